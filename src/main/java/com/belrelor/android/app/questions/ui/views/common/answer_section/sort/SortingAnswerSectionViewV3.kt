/*
 * Sortable answer section: the question's items become rows in a one-column RecyclerView that the
 * user reorders by dragging, and the current row order is the answer. setQuestion must come first,
 * because it builds the adapter that most other methods use. Each move reports the new order to
 * the answer listener, while answers set in code go through setAnswerInternal, which detaches that
 * path. Feedback is split between the adapter, which gets a row state such as SHOW_CORRECT, and
 * the your-answer layout, which can show the response's own correctness instead.
 */
package com.belrelor.android.app.questions.ui.views.common.answer_section.sort

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrelor.android.app.questions.CorrectnessType
import com.belrelor.android.app.questions.toAnswerFeedback
import com.belrelor.android.app.questions.models.sorting.SortingAnswer
import com.belrelor.android.app.questions.models.sorting.SortingAnswerDetails
import com.belrelor.android.app.questions.models.sorting.SortingQuestion
import com.belrelor.android.app.questions.ui.InlineQuestionFontSizeUtils
import com.belrelor.android.app.questions.ui.views.AnswerFeedback
import com.belrelor.android.app.questions.ui.views.AnswerSectionView
import com.belrelor.android.app.questions.ui.views.common.answer_section.matching.ItemState
import unnamed.AdapterConfig
import unnamed.AnswerChangeListener
import unnamed.AnswerFeedbackViews
import unnamed.AnswerResponse
import unnamed.AttrRes
import unnamed.ContentViewFactory
import unnamed.DimenIds
import unnamed.DrawableLoader
import unnamed.DrawableResources
import unnamed.IntegerResources
import unnamed.ItemReorderer
import unnamed.ItemStyle
import unnamed.LayoutIds
import unnamed.ResourceIds
import unnamed.SortingAdapter
import unnamed.SortingItems
import unnamed.SortingRecyclerItem
import unnamed.ThemeUtils

class SortingAnswerSectionViewV3 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AnswerSectionView<SortingQuestion, SortingAnswer>(context, attrs, defStyleAttr) {

    /**
     * Inflation has to come before the findViewById properties below, because Kotlin runs init
     * blocks and property initializers in declaration order.
     */
    init {
        LayoutInflater.from(context).inflate(LayoutIds.view_matching_answer_section_v3_1, this, true)
    }

    private val yourAnswerText: TextView =
        findViewById(ResourceIds.matching_question_your_answer_text)
    private val yourAnswerContainer: LinearLayout = findViewById(ResourceIds.your_answer_container)
    private val feedbackImage: ImageView =
        findViewById(ResourceIds.matching_question_feedback_image)
    private val recycler: RecyclerView = findViewById(ResourceIds.matching_recycler)

    private lateinit var question: SortingQuestion
    private lateinit var adapter: SortingAdapter
    private lateinit var renderer: ContentViewFactory
    private var answerChangeListener: AnswerChangeListener<SortingAnswer>? = null
    private lateinit var adapterConfig: AdapterConfig
    /**
     * Set by setReadOnly and passed to the feedback layout on each applyFeedbackView.
     */
    private var showAnswer = false

    /**
     * Reports the whole current order, read back from the adapter, rather than the single move.
     */
    private val itemMoveListener = object : ItemReorderer {
        override fun onItemMoved(sortingItems: SortingItems, from: Int, to: Int) {
            answerChangeListener?.onAnswerChanged(answer)
        }
    }
    private val seeMoreLauncher = SeeMoreLauncher(context)

    /**
     * Runs after recycler is assigned, and the adapter itself is attached later in setupAdapter.
     */
    init {
        setupRecycler()
    }

    private fun getSortingAnswerFromQuestion(): SortingAnswer {
        return SortingAnswer(question.answerDetails.itemsToSort)
    }

    /**
     * Gives each row a key built from the choice text and a countdown of its remaining copies, so
     * repeated texts still get distinct keys. For [A, B, A] the counts are A=2 and B=1, giving the
     * keys key:2:A, key:1:B and key:1:A.
     */
    private fun buildSortingItems(choices: List<String>): SortingItems {
        val list = mutableListOf<SortingRecyclerItem>()

        val uniqueChoicesToCount = mutableMapOf<String, Int>()

        for (choice in choices) {
            val count = uniqueChoicesToCount[choice]?.let { it + 1 } ?: 1
            uniqueChoicesToCount[choice] = count
        }

        for (choice in choices) {
            // Never null here, since the first loop counted every choice.
            val left = uniqueChoicesToCount[choice]!!
            if (left > 1) {
                uniqueChoicesToCount[choice] = left - 1
            } else {
                uniqueChoicesToCount[choice] = 0
            }
            val key = "key:$left:$choice"
            list.add(SortingRecyclerItem(SortingItemType.Choice, choice, key))
        }
        return SortingItems(list)
    }

    private fun buildItemsFromQuestion(question: SortingQuestion): SortingItems {
        return buildItems(
            SortingAnswer(
                question.answerDetails.itemsToSort
            )
        )
    }

    /**
     * Copies the answer's order unchanged into row items.
     */
    private fun buildItems(answer: SortingAnswer): SortingItems {
        val list = mutableListOf<String>()
        for (choice in answer.sortedOrder) {
            list.add(choice)
        }
        return buildSortingItems(list)
    }

    // region Adapter/Recycler

    private fun setupRecycler() {
        recycler.setHasFixedSize(false)
        // A one-span vertical grid, so rows stack as a single column.
        val oldLayoutManager = object : GridLayoutManager(context, 1, RecyclerView.VERTICAL, false) {

            override fun onLayoutCompleted(state: RecyclerView.State?) {
                super.onLayoutCompleted(state)
                // Tells the adapter after each finished layout pass. In setupAdapter the adapter
                // field is assigned before the recycler receives it.
                adapter.onLayoutFinished()
            }
        }

        recycler.layoutManager = oldLayoutManager
    }

    /**
     * Stores the question, maps each item state to a background and an optional icon, and builds
     * the adapter from the resource-based config and the renderer, which setQuestion must assign
     * first. The adapter starts with the question's items in their given order.
     */
    private fun setupAdapter(question: SortingQuestion, fontSizePx: Int) {
        this.question = question

        val unselectedBackground = DrawableResources.matching_choice_neutral_background

        val selectedBackground = DrawableResources.matching_choice_submitted_background

        val highlightedCorrectBackground = DrawableResources.matching_choice_correct_background
        val highlightedCorrectIcon = DrawableLoader.getDrawable(
            resources,
            DrawableResources.matching_item_green_check,
            context.theme
        )

        val highlightedWrongBackground = DrawableResources.matching_choice_incorrect_background
        val highlightedWrongIcon = DrawableLoader.getDrawable(
            resources,
            DrawableResources.matching_item_red_cross,
            context.theme
        )

        // Only Correct and Incorrect rows carry an icon, a check or a cross, while Neutral and
        // Submitted differ just by background.
        val stateStyleMap = mapOf(
            ItemState.Neutral to ItemStyle(unselectedBackground, null),
            ItemState.Submitted to ItemStyle(selectedBackground, null),
            ItemState.Correct to ItemStyle(highlightedCorrectBackground, highlightedCorrectIcon),
            ItemState.Incorrect to ItemStyle(highlightedWrongBackground, highlightedWrongIcon)
        )

        val textColor = ThemeUtils.resolveThemeAttribute(context, AttrRes.colorOnSurface)

        val textMaxLines = resources.getInteger(IntegerResources.recycler_item_max_lines)
        val itemDragHandleWidth = resources.getDimensionPixelSize(
            DimenIds.recycler_drag_handle_width
        )
        val itemMaxHeight = resources.getDimensionPixelSize(DimenIds.recycler_max_item_height)

        adapterConfig =
            AdapterConfig(
                textMaxLines,
                itemDragHandleWidth,
                itemMaxHeight,
                fontSizePx,
                textColor,
                stateStyleMap
            )

        adapter = SortingAdapter(adapterConfig, renderer)
        adapter.setItemReorderer(itemMoveListener)
        adapter.setSeeMoreCallback(seeMoreLauncher)
        val items = buildItemsFromQuestion(question)
        adapter.setItems(items)
        recycler.adapter = adapter
    }

    private fun updateFeedback(
        adapterFeedback: AnswerFeedback,
        answerFeedback: AnswerFeedback? = null
    ) {
        // Runs when the adapter's feedback changes, or for a response's own answerFeedback, so a
        // later response (INCORRECT after CORRECT, both SHOW_CORRECT) replaces the earlier one's.
        if (adapter.currentFeedback != adapterFeedback || answerFeedback != null) {
            adapter.setFeedback(adapterFeedback)
            // The layout shows answerFeedback when it is given, so an INCORRECT response shows
            // INCORRECT there while the rows get SHOW_CORRECT.
            applyFeedbackView(answerFeedback ?: adapterFeedback)
            adapter.notifyDataChanged()
        }
    }

    private fun applyFeedbackView(answerFeedback: AnswerFeedback) {
        AnswerFeedbackViews.updateFeedbackLayout(
            answerFeedback,
            yourAnswerContainer,
            yourAnswerText,
            feedbackImage,
            showAnswer
        )
    }

    private fun disableDragging() {
        adapter.setDragEnabled(false)
    }

    private fun enableDragging() {
        adapter.setDragEnabled(true)
    }

    /**
     * Replaces the rows with the answer's order. The reorderer is detached while the items are
     * reset and set, so a move callback fired then doesn't reach the answer listener, and it is
     * reattached afterwards.
     */
    private fun setAnswerInternal(answer: SortingAnswer) {
        val items = buildItems(answer)
        adapter.setItemReorderer(null)
        adapter.resetItems(items)
        adapter.setItems(items)
        adapter.notifyDataChanged()
        adapter.setItemReorderer(itemMoveListener)
    }

    override fun clearFeedback() {
        // Does nothing when the adapter already holds NONE.
        updateFeedback(AnswerFeedback.NONE)
    }

    // region base class overrides

    override fun clearAnswer() {
        // Shows the first correct answer in iteration order with SHOW_CORRECT. With no correct
        // answers it returns and leaves everything as it is.
        val correctAnswers = question.answerDetails.correctAnswers
        if (correctAnswers.isEmpty()) {
            return
        }
        adapter.setShowCorrectAnswers(true)
        val answer = correctAnswers.iterator().next()
        setAnswerInternal(answer)

        updateFeedback(AnswerFeedback.SHOW_CORRECT)
    }

    override fun setReadOnly(isReadOnly: Boolean) {
        // Only stored here, and it takes effect at the next applyFeedbackView.
        showAnswer = isReadOnly
    }

    override fun setQuestion(
        question: SortingQuestion,
        isInline: Boolean,
        fontSizeSetting: Int,
        renderer: ContentViewFactory
    ) {
        val fontSizePx = InlineQuestionFontSizeUtils.getPixelSize(
            fontSizeSetting,
            InlineQuestionFontSizeUtils.Companion.QuestionComponent.ANSWER_SECTION,
            context
        )
        // Assigned before setupAdapter, which passes it into the adapter.
        this.renderer = renderer
        setupAdapter(question, fontSizePx)
        // Resets the order to the question's items through setAnswerInternal, which also redraws
        // the rows.
        setAnswerInternal(getSortingAnswerFromQuestion())
    }

    override fun setAnswerChangedListener(listener: AnswerChangeListener<SortingAnswer>?) {
        answerChangeListener = listener
    }

    override fun setAnswerFeedback(response: AnswerResponse<SortingAnswer>?) {
        if (response != null) {
            showFeedback(response)
        } else {
            // With no response, the rows and the layout go to SUBMITTED.
            updateFeedback(AnswerFeedback.SUBMITTED)
        }
    }

    override fun setAnswerSubmissionEnabled(isEnabled: Boolean) {
        // Skips repeat calls, so the drag state changes only on a real switch.
        if (this.isEnabled == isEnabled) {
            return
        }
        this.isEnabled = isEnabled
        if (isEnabled) {
            enableDragging()
        } else {
            disableDragging()
        }
    }

    override fun showFeedback(response: AnswerResponse<SortingAnswer>) {
        // Passes null when the response has no feedback. In that case correctnessType is null too,
        // and the else branch clears the feedback.
        adapter.setCorrectAnswerIds(response.feedback?.correctAnswerIds)
        val correctnessType = response.feedback?.correctnessType
        when (correctnessType) {
            CorrectnessType.CORRECT,
            CorrectnessType.PARTIALLY_CORRECT,
            CorrectnessType.INCORRECT -> {
                // All three outcomes mark the rows SHOW_CORRECT, and the layout gets the outcome's
                // own feedback from toAnswerFeedback.
                updateFeedback(
                    AnswerFeedback.SHOW_CORRECT,
                    correctnessType?.toAnswerFeedback()
                )
            }
            else -> {
                clearFeedback()
            }
        }
    }

    override fun hideCorrectAnswer() {
        // The correct order that clearAnswer showed goes back to the listed order; an order moved
        // since (the hide also comes on each move) stays.
        if (adapter.showCorrect && answer in question.answerDetails.correctAnswers) refreshAnswer()
        // Runs whether or not the order was reset, so the correct-answer display and the feedback
        // end up off either way.
        adapter.setShowCorrectAnswers(false)
        clearFeedback()
    }

    override fun refreshAnswer() {
        // Always rebuilds from itemsToSort and discards the user's current order.
        setAnswerInternal(getSortingAnswerFromQuestion())
    }

    override fun getAnswer(): SortingAnswer {
        // Builds the answer from the rows' texts in their current order, so a duplicate appears as
        // often as it is listed.
        val items = adapter.getCurrentItems()
        val result = mutableListOf<String>()
        for (item in items.choices) {
            result.add(item.text)
        }
        return SortingAnswer(result)
    }

    override fun setAnswer(newAnswer: SortingAnswer?) {
        // An equal answer is skipped so the rows aren't reset, and a null answer leaves them
        // unchanged.
        if (this.answer == newAnswer) {
            return
        }
        newAnswer?.let {
            setAnswerInternal(it)
        }
    }

    // endregion base class overrides
}
