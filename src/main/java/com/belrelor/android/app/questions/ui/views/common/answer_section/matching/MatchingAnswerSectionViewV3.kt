/*
 * Shows a matching question as a two-column grid RecyclerView of premises and choices, driven by a
 * MatchingAdapter, and reads the adapter's rows back into a MatchingAnswer. render must run first:
 * it stores the renderer, builds the adapter, and applies the question's own pairs; most other
 * overrides read the lateinit question and adapter it sets. Answers come in through applyAnswer,
 * which rebuilds the items while keeping choice ids stable. Answers go out through getAnswer, and
 * each move the adapter reports notifies the answer listener. Feedback calls set
 * adapter.feedbackState and the your-answer views, then schedule an adapter refresh.
 */
package com.belrelor.android.app.questions.ui.views.common.answer_section.matching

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
import com.belrelor.android.app.questions.models.matching.MatchingAnswer
import com.belrelor.android.app.questions.models.matching.MatchingAnswerDetails
import com.belrelor.android.app.questions.models.matching.MatchingQuestion
import com.belrelor.android.app.questions.ui.InlineQuestionFontSizeUtils
import com.belrelor.android.app.questions.ui.views.AnswerFeedback
import com.belrelor.android.app.questions.ui.views.AnswerSectionView
import unnamed.AdapterConfig
import unnamed.AnswerChangeListener
import unnamed.AnswerFeedbackViews
import unnamed.AnswerResponse
import unnamed.AttrRes
import unnamed.ContentViewFactory
import unnamed.ContextUtils
import unnamed.DimenIds
import unnamed.DrawableIds
import unnamed.ThemedDrawableLoader
import unnamed.IntegerResources
import unnamed.ItemMatchListener
import unnamed.ItemStyle
import unnamed.LayoutIds
import unnamed.MatchingAdapter
import unnamed.MatchingItem
import unnamed.MatchingItems
import unnamed.AppViewIds
import unnamed.SeeMoreCallback
import unnamed.ThemeUtils

class MatchingAnswerSectionViewV3 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AnswerSectionView<MatchingQuestion, MatchingAnswer>(context, attrs, defStyleAttr) {

    /**
     * Inflation must come before the findViewById property initializers below, since Kotlin runs
     * init blocks and initializers in declaration order.
     */
    init {
        LayoutInflater.from(context).inflate(LayoutIds.view_matching_answer_section_v3_1, this, true)
    }

    private val yourAnswerText: TextView = findViewById(AppViewIds.matching_question_your_answer_text)
    private val yourAnswerContainer: LinearLayout = findViewById(AppViewIds.your_answer_container)
    private val feedbackImage: ImageView = findViewById(AppViewIds.matching_question_feedback_image)
    private val recycler: RecyclerView = findViewById(AppViewIds.matching_recycler)

    /**
     * setupLayoutManager uses recycler, so this block has to follow recycler's initializer.
     */
    init {
        setupLayoutManager()
    }

    private lateinit var question: MatchingQuestion
    private lateinit var adapter: MatchingAdapter
    private lateinit var renderer: ContentViewFactory

    private var feedbackShown: Boolean = false

    /**
     * Reports the section's whole current answer rather than the moved indices; applyAnswer
     * detaches it so its own item rewrites are not reported as changes.
     */
    private val itemMoveListener = object : ItemMatchListener {
        override fun onItemsMatched(matchingItems: MatchingItems, from: Int, to: Int) {
            answerChangedListener?.onAnswerChanged(answer)
        }
    }

    private val seeMoreListener = SeeMoreListener(context)
    private lateinit var adapterConfig: AdapterConfig
    private var answerChangedListener: AnswerChangeListener<MatchingAnswer>? = null

    /**
     * The question's starting pairs: premise i of rawPremises beside choice i of choices.
     */
    private val matchingAnswerFromQuestion: MatchingAnswer
        get() {
            return (question.answerDetails as MatchingAnswerDetails).let {
                MatchingAnswer(it.rawPremises, it.choices)
            }
        }

    /**
     * Splits the ordered pairs into two parallel lists, so premise i and choice i share grid row
     * i.
     */
    private fun buildItemsFromAnswer(answer: MatchingAnswer): MatchingItems {
        val premises = answer.orderedPairs.map { it.first }
        val choices = answer.orderedPairs.map { it.second }
        return buildItems(premises, choices, adapter.items)
    }

    /**
     * Premise ids hold both text and index, so repeated texts stay distinct. Choice ids are taken
     * from previous choices with the same text, in first-come order, so a choice that only moved
     * keeps its id. Example: previous A(x), A(y), B(z) and new B, A, A, C give z, x, y and
     * "choice:C:3".
     */
    private fun buildItems(premises: List<String>, choices: List<String>, previous: MatchingItems): MatchingItems {
        val premiseItems = premises.mapIndexed { index, premise ->
            MatchingItem(
                type = if (premise.isEmpty()) MatchingItemType.EmptyPremise else MatchingItemType.Premise,
                text = premise,
                id = "premise:$premise:$index"
            )
        }
        // Reuse the ids of choices from the previous state, grouped by their text
        val choiceIds = previous.choices
            .groupBy({ it.text }, { it.id })
            .mapValues { entry -> entry.value.toMutableList() }
        val choiceItems = choices.mapIndexed { index, choice ->
            MatchingItem(
                type = MatchingItemType.Choice,
                text = choice,
                id = choiceIds[choice]?.removeFirstOrNull() ?: "choice:$choice:$index"
            )
        }
        return MatchingItems(
            premises = premiseItems.toMutableList(),
            choices = choiceItems.toMutableList()
        )
    }

    /**
     * Reads adapter.items through buildItemsFromAnswer, so the adapter must already be assigned.
     */
    private fun buildItemsFromQuestion(question: MatchingQuestion): MatchingItems {
        val answerFromQuestion = (question.answerDetails as MatchingAnswerDetails)
            .let { MatchingAnswer(it.rawPremises, it.choices) }
        return buildItemsFromAnswer(answerFromQuestion)
    }

    private fun setupLayoutManager() {
        recycler.setHasFixedSize(false)
        recycler.layoutManager = object : GridLayoutManager(
            context,
            2,
            RecyclerView.VERTICAL,
            false
        ) {
            // Runs after every layout pass and needs render to have set the adapter before the
            // first one.
            override fun onLayoutCompleted(state: RecyclerView.State) {
                super.onLayoutCompleted(state)

                adapter.refresh()
            }
        }
    }

    /**
     * The question is stored first because getAnswer, clearAnswer and hideCorrectAnswers read its
     * answerDetails. The Correct and Incorrect styles also carry a check or cross icon. The items
     * are built before the adapter is attached to the recycler.
     */
    private fun setUpAdapter(question: MatchingQuestion, fontSizePx: Int) {
        this.question = question
        val styles = mapOf(
            ItemState.Neutral to ItemStyle(
                drawableBackground = DrawableIds.matching_choice_neutral_background,
                correctIcon = null
            ),
            ItemState.Submitted to ItemStyle(
                drawableBackground = DrawableIds.matching_choice_submitted_background,
                correctIcon = null
            ),
            ItemState.Correct to ItemStyle(
                drawableBackground = DrawableIds.matching_choice_correct_background,
                correctIcon = ThemedDrawableLoader.getDrawable(
                    resources,
                    DrawableIds.matching_item_green_check,
                    context.theme
                )
            ),
            ItemState.Incorrect to ItemStyle(
                drawableBackground = DrawableIds.matching_choice_incorrect_background,
                correctIcon = ThemedDrawableLoader.getDrawable(
                    resources,
                    DrawableIds.matching_item_red_cross,
                    context.theme
                )
            ),
        )

        val maxLines = resources.getInteger(IntegerResources.recycler_item_max_lines)
        val dragHandleWidth = resources.getDimensionPixelSize(DimenIds.recycler_drag_handle_width)
        val maxItemHeight = resources.getDimensionPixelSize(DimenIds.recycler_max_item_height)
        val textColor = ThemeUtils.resolveThemeAttribute(
            context,
            AttrRes.colorOnSurface
        )

        adapterConfig = AdapterConfig(
            maxLines = maxLines,
            dragHandleWidth = dragHandleWidth,
            maxItemHeight = maxItemHeight,
            fontSizePx = fontSizePx,
            textColor = textColor,
            styles = styles
        )

        adapter = MatchingAdapter(
            config = adapterConfig,
            renderer = renderer,
        )
        adapter.moveListener = itemMoveListener
        adapter.selectionListener = seeMoreListener
        // The ids are seeded from this new adapter's initial items.
        adapter.items = buildItemsFromQuestion(question)
        recycler.adapter = adapter
    }

    /**
     * With isItemsFromQuestion set, both items and previewItems are replaced. Otherwise the answer
     * is applied only if each of its choice texts is found in previewItems.
     */
    private fun applyAnswer(
        answer: MatchingAnswer,
        isItemsFromQuestion: Boolean = false
    ) {
        val newItems = buildItemsFromAnswer(answer)
        // Detached so that writing the items does not fire onAnswerChanged.
        adapter.moveListener = null

        if (isItemsFromQuestion) {
            adapter.updateViewCache(newItems)
            adapter.items = newItems
            adapter.previewItems = newItems
        } else {
            // Counts each choice text in the preview. Example: preview A, A, B gives {A:2, B:1};
            // answer choices B, A, A pass, while any text such as C that is missing from the map
            // rejects the answer.
            val previewChoiceCounts = mutableMapOf<String, Int>()
            for (item in adapter.previewItems.choices) {
                previewChoiceCounts[item.text] = (previewChoiceCounts[item.text] ?: 0) + 1
            }

            // Only apply the answer when every choice of it is present in the preview
            var isSameMapping = true
            for (item in newItems.choices) {
                val count = previewChoiceCounts[item.text]
                if (count != null) {
                    previewChoiceCounts[item.text] = count - 1
                } else {
                    isSameMapping = false
                }
            }

            if (isSameMapping) {
                adapter.updateViewCache(newItems)
                adapter.items = newItems
            }
        }

        // Scheduled even when the answer was rejected, then the move listener is restored.
        adapter.scheduleRefresh()
        adapter.moveListener = itemMoveListener
    }

    /**
     * Nothing happens when the adapter state is unchanged, unless a response gives its own
     * answerFeedback: a CORRECT response followed by an INCORRECT one both map to SHOW_CORRECT, and
     * the second still replaces the first's views and marks.
     */
    private fun updateFeedback(adapterFeedback: AnswerFeedback, answerFeedback: AnswerFeedback? = null) {
        // Either a changed state or an explicit answerFeedback triggers the update.
        if (adapter.feedbackState != adapterFeedback || answerFeedback != null) {
            adapter.feedbackState = adapterFeedback
            applyFeedbackViews(answerFeedback ?: adapterFeedback)

            adapter.scheduleRefresh()
        }
    }

    /**
     * feedbackShown comes from setReadOnly.
     */
    private fun applyFeedbackViews(answerFeedback: AnswerFeedback) {
        AnswerFeedbackViews.updateFeedbackLayout(
            answerFeedback,
            yourAnswerContainer,
            yourAnswerText,
            feedbackImage,
            feedbackShown
        )
    }

    private fun disableItems() {
        adapter.interactive = false
    }

    private fun enableItems() {
        adapter.interactive = true
    }

    override fun clearFeedback() {
        updateFeedback(AnswerFeedback.NONE)
    }

    override fun render(
        question: MatchingQuestion,
        isInline: Boolean,
        fontSizeSetting: Int,
        renderer: ContentViewFactory
    ) {
        // The font size is resolved for the answer-section component.
        val fontSizePx = InlineQuestionFontSizeUtils.getPixelSize(
            fontSizeSetting,
            InlineQuestionFontSizeUtils.Companion.QuestionComponent.ANSWER_SECTION,
            context
        )
        // Must be set before setUpAdapter, whose MatchingAdapter constructor takes the renderer.
        this.renderer = renderer
        setUpAdapter(question, fontSizePx)
        applyAnswer(matchingAnswerFromQuestion, isItemsFromQuestion = true)
    }

    override fun setReadOnly(readOnly: Boolean) {
        feedbackShown = readOnly
    }

    /**
     * For each raw premise in question order, takes the first premise row with that text that is
     * not yet matched, and pairs it with the choice in the same row. Premises with no row are
     * dropped. Example: raw [P, P] with rows P/a, Q/b, P/c gives ([P, P], [a, c]).
     */
    override fun getAnswer(): MatchingAnswer {
        val items = adapter.items
        val premises = (question.answerDetails as MatchingAnswerDetails).rawPremises
        val matches = mutableListOf<MatchingItem>()
        val mappedChoices = mutableListOf<String>()

        val mappedPremises = premises.mapNotNull { premise ->
            items.premises.withIndex().firstOrNull {
                !matches.contains(it.value) && it.value.text == premise
            }?.run {
                matches.add(value)
                mappedChoices.add(items.choices[index].text)
                value
            }?.text // Take only text from premises that have a mapping with a choice.
        }

        return MatchingAnswer(mappedPremises, mappedChoices)
    }

    override fun setAnswer(newAnswer: MatchingAnswer?) {
        // Returns early when hasSameMappingAs reports the current answer equal to the new one; a
        // null answer applies nothing.
        if (answer.hasSameMappingAs(newAnswer)) return
        newAnswer?.let { applyAnswer(it) }
    }

    override fun setAnswerChangedListener(listener: AnswerChangeListener<MatchingAnswer>?) {
        answerChangedListener = listener
    }

    override fun setAnswerFeedback(answer: AnswerResponse<MatchingAnswer>?) {
        // A null response maps to the SUBMITTED state.
        if (answer == null) {
            updateFeedback(AnswerFeedback.SUBMITTED)
        } else {
            applyAnswerResponse(answer)
        }
    }

    override fun setAnswerSubmissionEnabled(isEnabled: Boolean) {
        // Does nothing when the enabled state is unchanged, so the adapter's interactive flag
        // follows only real changes.
        if (this.isEnabled == isEnabled) return
        setEnabled(isEnabled)
        if (isEnabled) {
            enableItems()
        } else {
            disableItems()
        }
    }

    override fun applyAnswerResponse(response: AnswerResponse<MatchingAnswer>) {
        // Set before updateFeedback so the refresh it schedules sees the matches.
        adapter.correctMatches = response.feedback?.correctMatches
        // A null feedback or any other correctness type clears the feedback.
        when (val correctnessType = response.feedback?.correctnessType) {
            CorrectnessType.CORRECT,
            CorrectnessType.PARTIALLY_CORRECT,
            CorrectnessType.INCORRECT -> updateFeedback(
                adapterFeedback = AnswerFeedback.SHOW_CORRECT,
                answerFeedback = correctnessType.toAnswerFeedback()
            )
            else -> clearFeedback()
        }
    }

    override fun clearAnswer() {
        // Returns early when there is no correct answer. Otherwise it shows the first correct
        // answer in iteration order. It goes through the preview check in applyAnswer, so it is
        // shown only if its choices fit the preview.
        val correctAnswers = (question.answerDetails as MatchingAnswerDetails).correctAnswers
        if (correctAnswers.isEmpty()) return
        // Set before applyAnswer so the scheduled refresh shows the correct styling.
        adapter.showCorrect = true
        val newAnswer = correctAnswers.iterator().next()
        applyAnswer(newAnswer)
        updateFeedback(AnswerFeedback.SHOW_CORRECT)
    }

    override fun resetAnswer() {
        // Has no isItemsFromQuestion flag, so previewItems stays as it is and the preview check
        // applies.
        applyAnswer(matchingAnswerFromQuestion)
    }

    override fun hideCorrectAnswers() {
        // The correct pairs that clearAnswer showed go back to the question's own pairs; pairs moved
        // since (the hide also comes on each move) stay.
        if (adapter.showCorrect && answer in (question.answerDetails as MatchingAnswerDetails).correctAnswers) resetAnswer()
        // Cleared after the reset check above, which needs the old flag.
        adapter.showCorrect = false
        clearFeedback()
    }

    /**
     * Opens a bottom sheet with the full item text; nothing opens when no activity is found for
     * the context.
     */
    private class SeeMoreListener(private val context: Context) : SeeMoreCallback {
        override fun onSeeMore(content: String) {
            ContextUtils.findActivity(context)?.supportFragmentManager?.let {
                MatchingSortingSeeMoreBottomSheet
                    .newInstance(content)
                    .show(it, "MatchingSortingSeeMoreBottomSheet")
            }
        }
    }
}
