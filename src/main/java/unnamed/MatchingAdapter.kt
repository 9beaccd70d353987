/*
 * Shows a matching question as a two-column RecyclerView whose even positions are premises and odd
 * positions are choices, so row r holds positions 2r and 2r+1. Display runs in phases: while
 * layoutState is unmeasured, four placeholder rows are bound and their frames report the premise
 * and choice column widths. refresh then builds one Flexbox view per item at those widths, and
 * submitItems switches to the real items once the views are built and the list is not mid-layout.
 * Bound holders borrow those pre-built views by item id. Choices are reordered only by dragging
 * their handles, which swaps choices between rows, recomputes per-row correctness and feeds the
 * styling chosen by feedbackState.
 */
package unnamed

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.fullstory.FS
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.belrelor.android.app.questions.ui.views.AnswerFeedback
import com.belrelor.android.app.questions.ui.views.common.answer_section.matching.CorrectnessState
import com.belrelor.android.app.questions.ui.views.common.answer_section.matching.ItemState
import com.belrelor.android.app.questions.ui.views.common.answer_section.matching.MatchingItemType
import com.belrelor.android.app.util.ui.TouchView
import java.util.Collections

/**
 * config supplies the text colour, font size, line count, maximum item height and one style per
 * ItemState; rendererPool turns item text into the views placed in each Flexbox.
 */
class MatchingAdapter(private val config: AdapterConfig, private val rendererPool: ContentViewFactory) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Maps premise text to its expected choice text. The setter runs before the field is stored,
     * so it passes the new map to computeCorrectness explicitly.
     */
    var correctMatches: Map<String, String>? = null
        set(value) {
            if (field != value) computeCorrectness(items, value)
            field = value
        }
    /**
     * Under SHOW_CORRECT, true styles every non-empty row as correct instead of using the computed
     * correctness.
     */
    var showCorrect: Boolean = false
    var moveListener: ItemMatchListener? = null
    var selectionListener: SeeMoreCallback? = null
    /**
     * One entry per row, in premise order; rebuilt when items or correctMatches change and after
     * each drag swap.
     */
    private lateinit var correctnessState: List<CorrectnessState>
    /**
     * Assigned in onAttachedToRecyclerView; building, posting, binding and resource lookups all
     * need the adapter attached first.
     */
    private lateinit var recyclerView: RecyclerView
    /**
     * Four view types: premise or choice, each with or without a "see more" button. The
     * placeholder rows show each type once.
     */
    private val premiseType = 0
    private val premiseButtonType = premiseType + 1
    private val choiceType = premiseButtonType + 1
    private val choiceButtonType = choiceType + 1

    /**
     * Like correctMatches, recomputes correctness with the incoming value before the field is
     * replaced.
     */
    var items: MatchingItems = MatchingItems()
        set(value) {
            if (field != value) computeCorrectness(value, correctMatches)
            field = value
        }
    var previewItems: MatchingItems = MatchingItems()
    /**
     * Read when a drag handle is touched; false stops new drags from starting.
     */
    var interactive = true
    /**
     * Set once buildLayouts has made the item views; submitItems and updateViewCache wait for it.
     */
    private var built = false

    var feedbackState = AnswerFeedback.NONE

    /**
     * Holds the measured column widths and the isMeasured and isInitialized flags that select the
     * phase; it is replaced by copies here.
     */
    private var layoutState = MeasuredConfig()

    /**
     * Item id to the built Flexbox view currently assigned to that item; onBindViewHolder moves
     * this view into the holder.
     */
    private val itemViews = mutableMapOf<String, View>()
    /**
     * Every built view grouped by item text in build order, so items with equal text can be
     * reassigned after reordering.
     */
    private val textViewsByText = mutableMapOf<String, MutableList<View>>()

    /**
     * ViewMeasurer's result per item text, compared with maxItemHeightPx to pick a button layout.
     * Items sharing a text share the entry written last.
     */
    private val widthsByText = mutableMapOf<String, Int>()

    init {
        // Ids come from the item id's hash in getItemId.
        setHasStableIds(true)
    }

    // placeholder rows shown while the column widths are being measured
    private val placeholderItems: MatchingItems = run {
        // Two premise/choice rows give positions 0 to 3, which getItemViewType maps to the four
        // view types during measuring.
        val choices = mutableListOf<MatchingItem>()
        val premises = mutableListOf<MatchingItem>()
        premises.add(MatchingItem(MatchingItemType.Premise, "1", "0"))
        choices.add(MatchingItem(MatchingItemType.Choice, "A", "1"))
        premises.add(MatchingItem(MatchingItemType.Premise, "2", "2"))
        choices.add(MatchingItem(MatchingItemType.Choice, "B", "3"))
        MatchingItems(premises, choices)
    }

    /**
     * Allows vertical drags only, with no swipes. Each time the dragged choice passes over another
     * row, its choice is swapped immediately.
     */
    private val dragCallback = object : ItemTouchHelper.Callback() {

        private var targetPosition = -1

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // no op
        }

        override fun clearView(recyclerView: RecyclerView, holder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, holder)
            //refresh the correctness styling of the visible holders
            refreshAllHolders()
        }

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        }

        // Drags begin only through startDrag, called from a choice's handle.
        override fun isLongPressDragEnabled(): Boolean = false

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // Positions are interleaved, so dragging the choice at 5 over position 1 swaps the
            // choices of rows 2 and 0.
            val from = viewHolder.adapterPosition
            val to = target.adapterPosition
            FS.log_d("recycler", "from: $from, to: $to")
            moveItemPosition(from, to)
            // The swap changes the choices and correctness of two rows, so every row is rebound.
            this@MatchingAdapter.notifyDataSetChanged()
            targetPosition = to
            moveListener?.onItemsMatched(items, from, to)
            return true
        }
    }

    private val touchHelper: ItemTouchHelper = ItemTouchHelper(dragCallback)

    /**
     * Compares row by row: the premise text is looked up in correctMatches and checked against the
     * choice at the same index, so choices must number at least as many as premises. With {"x":
     * "B"}, premise x beside choice B is Correct and beside choice C is Incorrect. Unmapped
     * premises are Unknown when EmptyPremise and Incorrect otherwise.
     */
    private fun computeCorrectness(items: MatchingItems, correctMatches: Map<String, String>?) {
        val count = items.premises.count()
        this@MatchingAdapter.correctnessState = (0 until count).map {
            when {
                correctMatches?.get(items.premises[it].text) != null -> {
                    if (correctMatches[items.premises[it].text] == items.choices[it].text) {
                        CorrectnessState.Correct
                    } else {
                        CorrectnessState.Incorrect
                    }
                }
                items.premises[it].type == MatchingItemType.EmptyPremise -> CorrectnessState.Unknown
                else -> CorrectnessState.Incorrect
            }
        }
    }

    private fun getItemState(itemIndex: Int): ItemState {
        return when (this.feedbackState) {
            AnswerFeedback.NONE -> ItemState.Neutral
            AnswerFeedback.SUBMITTED -> ItemState.Submitted
            AnswerFeedback.SHOW_CORRECT -> {
                if (!showCorrect) {
                    // Both cells of a row share one entry; positions 4 and 5 both read row 2.
                    val index = itemIndex / 2
                    if (this.correctnessState[index] == CorrectnessState.Correct) {
                        ItemState.Correct
                    } else if (this.correctnessState[index] == CorrectnessState.Incorrect) {
                        ItemState.Incorrect
                    } else {
                        ItemState.Neutral
                    }
                } else {
                    // Reads the item one position earlier; for a choice at 3 this is the premise
                    // at 2 in the same row.
                    val item = this.items.itemAt(itemIndex - 1)
                    if (item?.type == MatchingItemType.EmptyPremise) {
                        ItemState.Neutral
                    } else {
                        ItemState.Correct
                    }
                }
            }
            else -> ItemState.Neutral
        }
    }

    private fun notifySelected(item: MatchingItem) {
        // The listener receives only the item's text.
        selectionListener?.run { onSeeMore(item.text) }
    }

    /**
     * Switches from placeholders to real items once. If the views are not built yet or
     * RecyclerView is computing a layout, it retries every 250 ms until it succeeds.
     */
    private fun submitItems(items: MatchingItems) {
        if (layoutState.isInitialized) {
            return
        }
        if (!recyclerView.isComputingLayout && built) {
            placeholderItems.reset()

            // Discards pooled holders and detaches the current children, so holders filled with
            // placeholder text are not reused for real items.
            recyclerView.recycledViewPool.clear()

            recyclerView.removeAllViewsInLayout()
            notifyDataSetChanged()

            // From here getItemCount, getItemViewType and onBindViewHolder use the real items.
            layoutState = layoutState.copy(isInitialized = true)
            notifyDataSetChanged()
            return
        }
        recyclerView.postDelayed({ submitItems(items) }, 250)
    }

    private fun buildLayouts() {
        // Premises take the premise column width and choices the choice column width, so
        // layoutState must already hold both widths.
        for (k in 0 until items.size) {
            val isPremise: Boolean = k % 2 == 0
            val item = items.itemAt(k)!!
            val views = rendererPool.createTextViews(
                recyclerView.context,
                item.text,
                config.rendererColour,
                config.fontSizePx
            )
            val flexView = FlexboxLayout(recyclerView.context)
            val viewWidth = if (isPremise) layoutState.widthPremiseViewPx else layoutState.widthChoiceViewPx
            val lp = FrameLayout.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.leftMargin = recyclerView.context.resources.getDimensionPixelOffset(R.dimen.matching_text_left_padding)
            flexView.layoutParams = lp
            //wrap the text as needed
            flexView.flexWrap = FlexWrap.WRAP

            views.forEach { flexView.addView(it) }
            // Every built view is kept by text, including views for repeated texts, for later
            // reassignment in updateViewCache.
            textViewsByText.getOrPut(item.text) { mutableListOf() }.add(flexView)
            itemViews[item.id] = flexView
            // The measured value decides in getItemViewType whether this item gets a "see more"
            // layout.
            val width = ViewMeasurer.measure(
                flexView,
                if (isPremise) layoutState.widthPremiseViewPx else layoutState.widthChoiceViewPx
            )
            widthsByText[item.text] = width
        }

        this.built = true

        this@MatchingAdapter.updateViewCache(items)
    }

    /**
     * Only choices move; premises stay fixed, and both positions map to their rows by halving.
     */
    private fun moveItemPosition(from: Int, to: Int) {
        val choicePosition = from / 2
        val destPosition = to / 2

        Collections.swap(this@MatchingAdapter.items.choices, choicePosition, destPosition)

        computeCorrectness(this@MatchingAdapter.items, this.correctMatches)
    }

    /**
     * Off-screen positions give a null holder, which bindCorrectness ignores.
     */
    private fun refreshAllHolders() {
        for (index in 0 until this@MatchingAdapter.items.size) {
            val holder: RecyclerView.ViewHolder? = recyclerView.findViewHolderForAdapterPosition(index)

            bindCorrectness(holder, index)
        }
    }

    private fun startDrag(holder: RecyclerView.ViewHolder) {
        this.touchHelper.startDrag(holder)
    }

    /**
     * Does nothing once initialized. After measuring, it builds the item views once and then hands
     * off to submitItems. Calling it earlier leaves submitItems polling until the views are built.
     */
    fun refresh() {
        if (layoutState.isInitialized) return
        if (layoutState.isMeasured && !built) {
            buildLayouts()
        }
        submitItems(items)
    }

    override fun getItemCount(): Int {
        return if (layoutState.isInitialized) {
            this.items.size
        } else {
            placeholderItems.size
        }
    }

    /**
     * Reads the real items even while placeholders are shown; positions with no item get id 0.
     */
    override fun getItemId(position: Int): Long {
        return this.items.itemAt(position)?.id?.hashCode()?.toLong() ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        if (!layoutState.isInitialized) {
            return when (position) {
                0 -> premiseType
                1 -> choiceType
                2 -> premiseButtonType
                3 -> choiceButtonType
                else -> premiseType
            }
        }

        // Both lookups below need buildLayouts to have stored a value for this item's text.
        val isPremise: Boolean = position % 2 == 0

        // items whose measured text reaches the maximum height get a "see more" button
        val textHeight = this.widthsByText[this.items.itemAt(position)!!.text]!!
        val isButton = textHeight >= this.config.maxItemHeightPx

        if (isPremise && !isButton) {
            return premiseType
        } else if (isPremise && isButton) {
            return premiseButtonType
        } else if (!isPremise && !isButton) {
            return choiceType
        } else if (!isPremise && isButton) {
            return choiceButtonType
        }

        return premiseType
    }

    /**
     * Gives each item, in order, the first unused built view with its text. With texts [a, b, a]
     * and views a:[v0, v2], b:[v1], the first a gets v0, b gets v1 and the second a gets v2. It
     * works on copied lists so textViewsByText keeps every view.
     */
    fun updateViewCache(items: MatchingItems) {
        if (!built) {
            return
        }
        //reassign the built views to the item ids by text, in the current item order

        val itemsCopy = mutableMapOf<String, MutableList<View>>()
        textViewsByText.forEach { (t, u) -> u.forEach { itemsCopy.getOrPut(t) { mutableListOf() }.add(it) } }

        this.itemViews.clear()

        for (i in 0 until items.size) {
            val item = items.itemAt(i) ?: continue
            val t = item.text
            val iC = itemsCopy[t] ?: continue
            itemViews[item.id] = iC.removeAt(0)

            if (iC.isEmpty()) {
                itemsCopy.remove(t)
            }
        }
    }

    /**
     * Redraws the list once it is initialized and not mid-layout; until then it polls every 200
     * ms.
     */
    fun scheduleRefresh() {
        if (layoutState.isInitialized) {
            if (!recyclerView.isComputingLayout) {
                notifyDataSetChanged()
                return
            }
        }

        recyclerView.postDelayed({ scheduleRefresh() }, 200)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // Drags can only start after the helper is attached here.
        touchHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * Has three paths: measuring binds placeholder text and records column widths, the
     * measured-but-not-submitted phase leaves the frame as it is, and the initialized phase moves
     * the item's built view into the holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: MatchingItem = if (this.layoutState.isInitialized) {
            items.itemAt(position)!!
        } else {
            this.placeholderItems.itemAt(position)!!
        }

        val frame = when (holder) {
            is PremiseViewHolder -> holder.frame
            is PremiseWithButtonViewHolder -> holder.frame
            is ChoiceViewHolder -> holder.frame
            is ChoiceWithButtonViewHolder -> holder.frame
            else -> throw IllegalStateException("recycler view holder type is unknown")
        }

        if (!layoutState.isMeasured) {
            if (frame.isLaidOut && !frame.isLayoutRequested) {
                // Inner width without padding, stored as the premise or choice column width
                // depending on this position's view type.
                val newWidth = frame.width - frame.paddingStart - frame.paddingEnd

                val viewType = getItemViewType(position)
                layoutState = if (viewType == premiseType || viewType == premiseButtonType) {
                    layoutState.copy(widthPremiseViewPx = newWidth)
                } else {
                    layoutState.copy(widthChoiceViewPx = newWidth)
                }
            } else {
                // The frame has no final size yet, so a listener records the width after the next
                // layout and then removes itself.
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
                        v.removeOnLayoutChangeListener(this)
                        val width = v.width - v.paddingStart - v.paddingEnd
                        val viewType = getItemViewType(position)
                        val isPremise = viewType == premiseType || viewType == premiseButtonType
                        layoutState = layoutState.run {
                            if (isPremise) copy(widthPremiseViewPx = width) else copy(widthChoiceViewPx = width)
                        }
                    }
                })
            }

            val unmeasuredTextView = TextView(recyclerView.context)
            unmeasuredTextView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
            )
            unmeasuredTextView.setLines(config.maxLineCount)
            unmeasuredTextView.ellipsize = TextUtils.TruncateAt.END
            unmeasuredTextView.text = item.text
            frame.addView(unmeasuredTextView)
            return
        }

        if (!layoutState.isInitialized) return

        // Clears whatever view the recycled holder showed before.
        frame.removeAllViews()
        if (item.type != MatchingItemType.EmptyPremise) {
            // move the built view of this item into the holder's frame
            val view = this.itemViews[item.id]
            if (view != null) {
                (view.parent as? ViewGroup)?.removeView(view)
                if (view.parent == null) {
                    frame.addView(view)
                }
            }

            // Replaces the logging listener set in onCreateViewHolder with one that reports this
            // item's text.
            if (holder is ChoiceWithButtonViewHolder) {
                holder.seeMoreButton.setOnClickListener { notifySelected(item) }
            } else if (holder is PremiseWithButtonViewHolder) {
                holder.seeMoreButton.setOnClickListener { notifySelected(item) }
            }
        }
        bindCorrectness(holder, position)
    }

    /**
     * Premise holders do not extend BaseViewHolder, so only choice rows get a correctness icon and
     * background.
     */
    private fun bindCorrectness(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder !is BaseViewHolder) return

        val icon = holder.icon
        val container = holder.container

        val itemState = this.getItemState(position)
        // itemStateStyles must contain every ItemState, otherwise this throws.
        val style = this.config.itemStateStyles[itemState]!!

        when (itemState) {
            ItemState.Neutral, ItemState.Submitted -> {
                icon.visibility = View.INVISIBLE
            }
            ItemState.Correct, ItemState.Incorrect -> {
                icon.visibility = View.VISIBLE
            }
        }
        icon.background = style.background
        container.background = DrawableResources.getDrawable(
            recyclerView.resources,
            style.backgroundResId,
            recyclerView.context.theme
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            premiseType -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.premise_view, parent, false)
                PremiseViewHolder(view)
            }
            premiseButtonType -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.premise_view_with_button, parent, false)
                PremiseWithButtonViewHolder(view).apply {
                    seeMoreButton.setOnClickListener { FS.log_d("", "clicked premise 'see more'") }
                }
            }
            choiceType -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.choice_view, parent, false)
                ChoiceViewHolder(view).apply {
                    // The handle ignores touches while interactive is false.
                    dragHandle.setTouchHandler { if (interactive) startDrag(this) }
                }
            }
            choiceButtonType -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.choice_view_with_button, parent, false)
                ChoiceWithButtonViewHolder(view).apply {
                    dragHandle.setTouchHandler { if (interactive) startDrag(this) }
                    seeMoreButton.setOnClickListener { FS.log_d("", "clicked choice 'see more'") }
                }
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.premise_view, parent, false)
                PremiseViewHolder(view)
            }
        }
    }

    /**
     * container must be assigned in each subclass's init before bindCorrectness reads it.
     */
    open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val frame: ViewGroup = view.findViewById(R.id.frame)
        lateinit var container: ViewGroup
        val icon: ImageView = view.findViewById(R.id.correctnessIcon)
    }

    class ChoiceViewHolder(view: View) : BaseViewHolder(view) {

        val dragHandle: TouchView = view.findViewById(R.id.dragHandle)

        init {
            // Without a button layout, the frame itself takes the correctness background.
            this.container = this.frame
        }
    }

    class ChoiceWithButtonViewHolder(view: View) : BaseViewHolder(view) {

        val seeMoreButton: TextView = view.findViewById(R.id.seeMoreButton)
        val dragHandle: TouchView = view.findViewById(R.id.dragHandle)

        init {
            this.container = view.findViewById(R.id.container)
        }
    }

    /**
     * Does not extend BaseViewHolder, so it has no icon or container and bindCorrectness skips it.
     */
    class PremiseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val frame: FrameLayout = view.findViewById(R.id.frame)
    }

    class PremiseWithButtonViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val frame: FrameLayout = view.findViewById(R.id.frame)
        val seeMoreButton: TextView = view.findViewById(R.id.seeMoreButton)
    }

    companion object {
        /** The matching answer view's name for the renderer. */
        operator fun invoke(config: AdapterConfig, renderer: ContentViewFactory) = MatchingAdapter(config, renderer)
    }
}

/** The matching and sorting adapters' form of setting a drag handle's touch handler. */
fun TouchView.setTouchHandler(handler: () -> Unit) {
    touchHandler = handler
}
