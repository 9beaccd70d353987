package unnamed

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.fullstory.FS
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.belrelor.android.app.questions.ui.views.AnswerFeedback
import com.belrelor.android.app.questions.ui.views.common.answer_section.matching.CorrectnessState
import com.belrelor.android.app.questions.ui.views.common.answer_section.matching.ItemState
import com.belrelor.android.app.questions.ui.views.common.answer_section.sort.SortingItemType
import unnamed.MatchingAdapter.BaseViewHolder
import unnamed.MatchingAdapter.ChoiceViewHolder
import unnamed.MatchingAdapter.ChoiceWithButtonViewHolder

/**
 * Shows sortable choices. It binds two placeholder items first to measure the frame width, then
 * builds one cached view per choice and binds those views by key.
 */
class SortingAdapter
internal constructor(
    private val config: AdapterConfig,
    private val renderer: ContentViewFactory
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Set this to define the texts of the choices that are correct.
   */
  internal var correctItems: List<String>? = null
    set(value) {
      // Correctness is recomputed against the incoming value before it is stored, so the states
      // always match the current items and correct texts.
      if (field != value) {
        computeCorrectness(items, value)
      }
      field = value
    }

  /**
   * Set this to enable/disable drag interactions.
   */
  internal var interactive = true

  /**
   * Set this to show every item as correct when correct answers are shown.
   */
  internal var showCorrect = false

  /**
   * Facilitates callbacks for item reordering.
   */
  internal var itemReorderer: ItemReorderer? = null

  /**
   * Receives clicks on an item's 'see more' button.
   */
  internal var moveListener: SeeMoreCallback? = null

  /**
   * Correctness status of each item.
   */
  private lateinit var correctnessStates: List<CorrectnessState>

  /**
   * The recycler view this adapter is attached to.
   */
  private lateinit var recyclerView: RecyclerView

  /**
   * The sorting items being displayed.
   */
  internal var items: SortingItems = SortingItems()
    set(value) {
      // The incoming items are checked against the stored correct texts before the field changes,
      // so the states stay index-aligned with the new choices.
      if (field != value) {
        computeCorrectness(value, correctItems)
      }
      field = value
    }

  /**
   * Affects display of feedback states for items, i.e. 'correct', 'incorrect'.
   */
  internal var feedbackState: AnswerFeedback = AnswerFeedback.NONE

  /**
   * Tracks whether the initial measurement logic has been executed.
   */
  private var measuredConfig = MeasuredConfig()

  /**
   * Maps unique keys to rendered views.
   */
  private val viewsByKey = LinkedHashMap<String, View>()

  /**
   * Maps text to rendered views.
   */
  private val viewsByText = LinkedHashMap<String, MutableList<View>>()

  /**
   * Maps text to the measured size of its rendered view.
   */
  private val widthsByText = LinkedHashMap<String, Int>()

  /**
   * Various view-type identifiers recognized by the recycler view API.
   *
   * NOTE: These values are returned from [getItemViewType].
   */
  private val typeChoice = 2
  private val typeChoiceWithButton = 3

  /**
   * This helps us show 2 placeholders for measurement.
   */
  private val placeholderItems =
      SortingItems(
          mutableListOf(
              SortingRecyclerItem(
                  type = SortingItemType.Choice,
                  key = 0.toString(),
                  text = "A"),
              SortingRecyclerItem(
                  type = SortingItemType.Choice,
                  key = 1.toString(),
                  text = "B")))

  // Ids are key hashes (see getItemId), so each choice key should be unique for holders to follow
  // items as they move.
  init {
    setHasStableIds(true)
  }

  /**
   * How drag callbacks are implemented.
   */
  private val dragCallback =
      object : ItemTouchHelper.Callback() {

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
          // Items only move vertically, and swiping is turned off.
          val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
          val swipeFlags = 0 // disable swiping
          return makeMovementFlags(dragFlags, swipeFlags)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
          val fromPos = viewHolder.adapterPosition
          val toPos = target.adapterPosition
          FS.log_d(
              "recycler", "from: $fromPos, to: $toPos")
          // The swap comes first, so the reorderer receives items already in their new order.
          swapItems(fromPos, toPos)
          notifyItemMoved(fromPos, toPos)
          itemReorderer?.reorder(items, fromPos, toPos)
          return true
        }

        // Drags start only from a holder's drag handle through startDrag, and only while
        // interactive is true.
        override fun isLongPressDragEnabled(): Boolean {
          return false
        }

        /**
         * Required to be overridden but not actually used.
         */
        override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {
          // no operation
        }

        /**
         * This is the finalizer on drag action, and is used to restore any graphic settings.
         */
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
          super.clearView(recyclerView, viewHolder)
          // The swaps recomputed correctness for every position, so every visible holder is
          // restyled when the drop finishes.
          updateAllHolders()
        }
      }

  /**
   * How drag interactions are implemented.
   */
  private val touchHelper = ItemTouchHelper(dragCallback)

  /**
   * Recomputes the correctness status of every item.
   */
  private fun computeCorrectness(
      items: SortingItems,
      correctItems: List<String>?
  ) {
    // This builds one state per choice, aligned by index with items.choices. When correctItems is
    // null, every choice is Incorrect. Matching is by text, so every choice whose text is listed
    // counts as Correct.
    val correctnessStates = mutableListOf<CorrectnessState>()
    if (correctItems != null) {
      for (item in 0 until items.choiceCount) {
        if (correctItems.contains(items.choices[item].text)) {
          correctnessStates.add(CorrectnessState.Correct)
        } else {
          correctnessStates.add(CorrectnessState.Incorrect)
        }
      }
    } else {
      for (iterable in items.choices) {
        correctnessStates.add(CorrectnessState.Incorrect)
      }
    }
    this.correctnessStates = correctnessStates
  }

  private fun getItemState(itemIndex: Int): ItemState = when (feedbackState) {
    AnswerFeedback.NONE -> ItemState.Neutral
    AnswerFeedback.SUBMITTED -> ItemState.Submitted
    // When showCorrect is set, every item shows as Correct whatever its own state is.
    AnswerFeedback.SHOW_CORRECT -> {
      if (showCorrect) {
        ItemState.Correct
      } else {
        when (correctnessStates[itemIndex]) {
          CorrectnessState.Correct -> ItemState.Correct
          CorrectnessState.Incorrect -> ItemState.Incorrect
          else -> ItemState.Neutral
        }
      }
    }
    else -> ItemState.Neutral
  }

  private fun notifySelected(item: SortingRecyclerItem) {
    moveListener?.onItemClick(item.text)
  }

  /**
   * Switches from the placeholders to the real items once the recycler view is not computing a
   * layout and the views are built.
   */
  private fun refreshWhenLaidOut(items: SortingItems) {
    /**
     * If we have initialized, we do not come back.
     */
    if (measuredConfig.isInitialized) {
      return
    }
    /**
     * If it's not safe to change the dataset, go back again after a delay.
     */
    if (recyclerView.isComputingLayout || !viewsBuilt) {
      // This retries every 250 ms, with no limit, until layout is idle and the views are built.
      recyclerView.postDelayed({ refreshWhenLaidOut(items) }, 250)
      return
    }
    /**
     * Drop the placeholders and any recycled views.
     */
    placeholderItems.clearChoices()
    // This drops holders still bound to placeholder text views, so new holders get the cached
    // views.
    recyclerView.recycledViewPool.clear()
    recyclerView.removeAllViewsInLayout()
    notifyDataSetChanged()
    // From here on, counts, view types and binding use items instead of placeholders, and refresh
    // returns early.
    measuredConfig = measuredConfig.copy(isInitialized = true)
    /**
     * Notify the recycler view that data changes have occurred.
     */
    notifyDataSetChanged()
  }

  /**
   * Called when the maximum container width is determined.
   */
  private fun buildViews() {
    // This needs widthChoiceViewPx from the measuring bind. Choices that share a text each get
    // their own view.
    items.choices.forEach { choice ->
      val views = renderer.createTextViews(
          recyclerView.context, choice.text, config.rendererColour, config.fontSizePx)
      val itemView = FlexboxLayout(recyclerView.context).apply {
        layoutParams = FrameLayout.LayoutParams(measuredConfig.widthChoiceViewPx, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply {
              leftMargin = recyclerView.context.resources.getDimensionPixelOffset(DimenIds.matching_text_left_padding)
            }
        flexWrap = FlexWrap.WRAP
      }

      /**
       * Add the generated views to the item container.
       */
      views.forEach {
        itemView.addView(it)
      }

      /**
       * We count view-by-text to update after recycling runs.
       */
      viewsByText.getOrPut(choice.text) { mutableListOf() }.add(itemView)

      /**
       * Used for convenience and quick lookup.
       */
      viewsByKey[choice.key] = itemView

      /**
       * Measure the item view at the choice width.
       */
      widthsByText[choice.text] = ViewMeasurer.measure(itemView, measuredConfig.widthChoiceViewPx)
    }

    viewsBuilt = true

    // This runs after viewsBuilt is set, so the early-return guard in updateViewCache does not
    // skip it.
    updateViewCache(items)
  }

  private fun startDrag(viewHolder: RecyclerView.ViewHolder) {
    touchHelper.startDrag(viewHolder)
  }

  private fun swapItems(from: Int, to: Int) {
    // Callers pass positions within items.choices. The item moves to its new position and the ones
    // between shift over (a drop two rows on puts the row between above it, not where it was).
    // Correctness is recomputed because the states are indexed by position.
    items.choices.add(to, items.choices.removeAt(from))
    computeCorrectness(items, correctItems)
  }

  private fun updateAllHolders() {
    for (i in 0 until items.choiceCount) {
      // Off-screen positions yield null, and updateHolder ignores null.
      updateHolder(recyclerView.findViewHolderForAdapterPosition(i), i)
    }
  }

  /**
   * Updates the feedback styling of an item holder.
   */
  private fun updateHolder(holder: RecyclerView.ViewHolder?, itemIndex: Int) {
    if (holder is BaseViewHolder) {
      val state = getItemState(itemIndex)
      // config.itemStateStyles must have an entry for every ItemState, or this throws.
      val drawable = config.itemStateStyles[state]!!
      with(holder) {
        when (state) {
          ItemState.Neutral, ItemState.Submitted -> {
            icon.visibility = View.INVISIBLE
          }
          ItemState.Correct, ItemState.Incorrect -> {
            icon.visibility = View.VISIBLE
          }
        }
        icon.background = drawable.drawable
        container.background = ThemedDrawableLoader.resolveDrawable(recyclerView.resources, drawable.drawableRes, recyclerView.context.theme)
      }
    }
  }

  /**
   * Whether the choice views have been built.
   */
  private var viewsBuilt = false

  /**
   * Builds the choice views once measured and switches from the placeholders to the real items.
   */
  internal fun refresh() {
    if (measuredConfig.isInitialized) {
      return
    }
    // Views are built only after onBindViewHolder has recorded a width. Until then,
    // refreshWhenLaidOut keeps polling.
    if (measuredConfig.isMeasured && !viewsBuilt) {
      buildViews()
    }
    refreshWhenLaidOut(items)
  }

  // This gives each key a view by matching text, handing views out in order. For items "A","A","B"
  // with A→[v1,v2] and B→[v3], the keys map to v1, v2, v3. Each text must have at least as many
  // built views as it has occurrences, or the !! throws.
  internal fun updateViewCache(items: SortingItems) {
    if (!viewsBuilt) {
      return
    }
    /**
     * Copy the views per text so each can be handed out once.
     */
    val countedViewsByText =
        viewsByText.mapValues { it.value.toMutableList() }.toMutableMap()

    /**
     * Reset all current state.
     */
    viewsByKey.clear()

    /**
     * Rebuild the correspondence between views and unique keys.
     */
    for (i in 0 until items.choiceCount) {
      val item = items.getChoice(i)!!
      val itemText = item.text

      /**
       * Take the next available view for this text.
       */
      val uniqueView = countedViewsByText[itemText]!![0]
      viewsByKey[item.key] = uniqueView

      /**
       * Keep modifying the state until we run out of views.
       */
      countedViewsByText[itemText]!!.remove(uniqueView)
      if (countedViewsByText[itemText]!!.isEmpty()) {
        countedViewsByText.remove(itemText)
      }
    }
  }

  // Polls every 200 ms, with no limit. RecyclerView throws if notified while computing a layout.
  internal fun waitForLayout() {
    /**
     * Start work if the data we are referencing has been laid out.
     */
    if (measuredConfig.isInitialized && !recyclerView.isComputingLayout) {
      notifyDataSetChanged()
      return
    }
    /**
     * Otherwise, try again after a delay.
     */
    recyclerView.postDelayed({
      waitForLayout()
    }, 200)
  }

  /**
   * Get item count from [items], or from the placeholders until initialized.
   */
  override fun getItemCount(): Int =
    if (measuredConfig.isInitialized) {
      items.choiceCount
    } else {
      placeholderItems.choiceCount
    }

  override fun getItemId(position: Int): Long {
    // Positions beyond items get id 0.
    return items.getChoice(position)?.key?.hashCode()?.toLong() ?: 0
  }

  /**
   * Get type of view suitable to display item content.
   */
  override fun getItemViewType(position: Int): Int =
    if (!measuredConfig.isInitialized) {
      when (position) {
        1 -> typeChoice
        3 -> typeChoiceWithButton
        else -> typeChoice
      }
    } else {
      // The value measured for the text is compared with config.maxItemHeightPx. With a measured
      // 300 and a max of 240, the item gets the layout with the see-more button.
      val itemText = items.getChoice(position)!!.text
      val requiredHeight = widthsByText[itemText]!!
      val needsAction = requiredHeight >= config.maxItemHeightPx
      if (!needsAction) typeChoice else if (needsAction) typeChoiceWithButton else typeChoice
    }

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)

    /**
     * Keep a reference to current recycler view for later use.
     */
    this.recyclerView = recyclerView

    // startDrag has no effect until the helper is attached.
    touchHelper.attachToRecyclerView(recyclerView)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val choice = if (measuredConfig.isInitialized) {
      items.getChoice(position)!!
    } else {
      placeholderItems.getChoice(position)!!
    }

    /**
     * Get the frame that hosts the item content.
     */
    val frame = when (holder) {
      is ChoiceViewHolder -> {
        holder.frame
      }
      is ChoiceWithButtonViewHolder -> {
        holder.frame
      }
      else -> throw IllegalStateException("recycler view holder type is unknown")
    }

    /**
     * While not measured, record the frame's content width and show a placeholder text view.
     */
    if (!measuredConfig.isMeasured) {
      // A frame that is already laid out is read at once. Otherwise the width is read on its next
      // layout. Content width excludes padding: a width of 400 with 16 padding on each side gives
      // 368.
      if (frame.isLaidOut && !frame.isLayoutRequested) {
        val width = frame.width - frame.paddingStart - frame.paddingEnd
        measuredConfig =
            measuredConfig.copy(
                widthPremiseViewPx = width
            )
        measuredConfig = measuredConfig.copy(
            widthChoiceViewPx = width
        )
      } else {
        frame.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
          override fun onLayoutChange(
              v: View,
              left: Int,
              top: Int,
              right: Int,
              bottom: Int,
              oldLeft: Int,
              oldTop: Int,
              oldRight: Int,
              oldBottom: Int
          ) {
            // The listener removes itself, so later layouts do not overwrite the measured width.
            v.removeOnLayoutChangeListener(this)
            val width = v.width - v.paddingStart - v.paddingEnd
            measuredConfig =
                measuredConfig.copy(
                    widthPremiseViewPx = width
                )
            measuredConfig = measuredConfig.copy(
                widthChoiceViewPx = width
            )
          }
        })
      }

      /**
       * We use a dummy view to gauge measurements here.
       */
      val textView = TextView(recyclerView.context).apply {
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setLines(config.maxLineCount)
        ellipsize = TextUtils.TruncateAt.END
        text = choice.text
      }
      frame.addView(textView)
      // A placeholder bind ends here, without feedback styling or click handling.
      return
    }

    /**
     * Only bind the cached views once initialized.
     */
    if (!measuredConfig.isInitialized) {
      // Once measured but not yet initialized, nothing is bound.
      return
    }

    /**
     * Move the cached view for this key into the frame.
     */
    frame.removeAllViews()
    viewsByKey[choice.key]?.let {
      /**
       * Remove the view from the view group it is currently attached to.
       */
      (it.parent as? ViewGroup)?.removeView(it)

      // addView throws for a view that still has a parent.
      if (it.parent == null) {
        frame.addView(it)
      }
    }

    /**
     * Add any appropriate functionality for click and text.
     */
    if (holder is ChoiceWithButtonViewHolder) {
      // This replaces the listener set in onCreateViewHolder, so the click reports this choice's
      // text.
      holder.seeMoreButton.setOnClickListener {
        notifySelected(choice)
      }
    }

    updateHolder(holder, position)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return if (viewType == typeChoice) {
      ChoiceViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.choice_view_sort, parent, false)).also {
        it.dragHandle.setTouchHandler {
          if (interactive) {
            startDrag(it)
          }
        }
      }
    } else if (viewType == typeChoiceWithButton) {
      ChoiceWithButtonViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.choice_view_with_button_sort, parent, false)).also {
        it.dragHandle.setTouchHandler {
          if (interactive) {
            startDrag(it)
          }
        }
        it.seeMoreButton.setOnClickListener {
          FS.log_d("", "clicked choice 'see more'")
        }
      }
    } else {
      // Any other type gets the plain choice layout with no drag handler attached.
      ChoiceViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.choice_view, parent, false))
    }
  }

  // The calls of the sorting answer view, in its names.
  fun setItemReorderer(reorderer: ItemReorderer?) {
    itemReorderer = reorderer
  }

  fun setSeeMoreCallback(callback: SeeMoreCallback?) {
    moveListener = callback
  }

  fun setItems(items: SortingItems) {
    this.items = items
  }

  /** Gives the built views to the new items' keys, so that the rows keep their rendered text. */
  fun resetItems(items: SortingItems) = updateViewCache(items)

  fun getCurrentItems(): SortingItems = items

  val currentFeedback: AnswerFeedback get() = feedbackState

  fun setFeedback(feedback: AnswerFeedback) {
    feedbackState = feedback
  }

  fun setDragEnabled(enabled: Boolean) {
    interactive = enabled
  }

  fun setShowCorrectAnswers(show: Boolean) {
    showCorrect = show
  }

  fun setCorrectAnswerIds(correctTexts: List<String>?) {
    correctItems = correctTexts
  }

  /** Rebinds the rows once the real items show and no layout pass is running. */
  fun notifyDataChanged() = waitForLayout()

  /** The recycler finished a layout pass: measure, build the views, then show the real items. */
  fun onLayoutFinished() = refresh()
}
