/*
 * Builds the inline view for a module's question and wires that view's callbacks into flows and
 * holders the caller owns. createQuestionView picks the view class from the question's type,
 * converts the module item into a MetaItemV2, and binds the question with a full-screen image
 * callback and, for text-entry types, a focus listener. Image taps are pushed out with tryEmit on
 * onFullScreenImage, while focus changes replace the value held in focusedEditText. Null data, or
 * a type outside the eight handled ones, yields no view.
 */
package unnamed

import android.app.Activity
import android.widget.EditText

import com.belrelor.android.app.questions.models.Answer
import com.belrelor.android.app.questions.models.QuestionType
import com.belrelor.android.app.questions.models.click_on_target.ClickOnTargetQuestion
import com.belrelor.android.app.questions.models.fill_in_the_blanks.BlankType
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksQuestion
import com.belrelor.android.app.questions.models.long_question.LongQuestion
import com.belrelor.android.app.questions.models.matching.MatchingQuestion
import com.belrelor.android.app.questions.models.multiple_choice.MultipleChoiceQuestion
import com.belrelor.android.app.questions.models.numeric.NumericQuestion
import com.belrelor.android.app.questions.models.sorting.SortingQuestion
import com.belrelor.android.app.questions.models.word.WordQuestion
import com.belrelor.android.app.api.model.json.MetaItemV2
import com.belrelor.android.app.questions.ui.inline.InlineQuestionView
import com.belrelor.android.app.questions.ui.inline.ClickOnTargetInlineView as ClickOnTargetView
import com.belrelor.android.app.questions.ui.inline.FillInTheBlanksInlineView as FillInTheBlanksView
import com.belrelor.android.app.questions.ui.inline.LongInlineView as LongQuestionPresenter2
import com.belrelor.android.app.questions.ui.inline.MatchingInlineView as MatchingQuestionPresenter
import com.belrelor.android.app.questions.ui.inline.MultipleChoiceInlineView as QuestionModule2
import com.belrelor.android.app.questions.ui.inline.NumericInlineView as NumericQuestionView
import com.belrelor.android.app.questions.ui.inline.SortingInlineView as SortingQuestionPresenter
import com.belrelor.android.app.questions.ui.inline.WordInlineView as WordQuestionView
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * focusedEditText is written on every focus change from a bound view, so whoever reads it sees the
 * field that currently has focus, or null when none does.
 */
class QuestionViewFactory(
  private val focusedEditText: MutableValue<EditTextHolder?>,
  private val onOpenLongText: MutableSharedFlow<String>,
  private val hasUnansweredQuestion: MutableValue<Boolean>,
  private val onFullScreenImage: MutableSharedFlow<FullScreenImage>,
  private val context: Activity,
) {

  /**
   * Returns a newly created view that is already bound to the question, or null. For example, a
   * WORD question yields a WordQuestionView bound with the focus listener, while a MATCHING
   * question yields a MatchingQuestionPresenter bound with null in that slot.
   */
  fun createQuestionView(
    data: BlockInlineModuleData?,
    textSize: Int,
  ): InlineQuestionView<*, Answer, *, *>? {
    // run makes data the receiver, so its question and metaItem are read directly below.
    return data?.run {
      // tryEmit never suspends; when the flow's buffer has no room, the image event is dropped and
      // its false result is ignored.
      val thumbnailLoader =
        FullScreenListener { imageView, thumbnailUrl, altText ->
          onFullScreenImage.tryEmit(FullScreenImage(imageView, thumbnailUrl, altText))
        }

      // Every text-entry view shares this listener, so whichever field last gained or lost focus
      // decides what focusedEditText holds.
      val inputEditTextListener: FocusChangedListener =
        FocusChangedListener { hasFocus, blankType, questionType, view ->
          updateFocusedEditText(hasFocus, blankType, questionType, view)
        }
      val onOpenLongTextListener = DataListener { onOpenLongText.tryEmit(it.text) }
      // The views take the item in the module tree's form.
      val metaItem = MetaItemV2.Builder().withId(metaItem.id).withModuleItemType(metaItem.moduleItemType.serverName)
        .withStatusString(metaItem.status.serverName).withDisplayName(metaItem.displayName).withDueDate(metaItem.localDateTime).build()
      // Each branch casts the question to the model class that matches its type tag, so a question
      // whose class disagrees with its type throws ClassCastException.
      when (question?.type) {
        // Multiple-choice, click-on-target, matching and sorting views get null as the last
        // argument, so their focus changes never touch focusedEditText.
        QuestionType.MULTIPLE_CHOICE ->
          QuestionModule2(context).apply {
            bindQuestion(
              question as MultipleChoiceQuestion,
              metaItem,
              thumbnailLoader,
              textSize,
              null,
            )
          }
        // Word, fill-in-the-blanks, numeric and long-answer views receive the focus listener, so
        // their text fields update focusedEditText.
        QuestionType.WORD ->
          WordQuestionView(context).apply {
            bindQuestion(
              question as WordQuestion,
              metaItem,
              thumbnailLoader,
              textSize,
              inputEditTextListener,
            )
          }
        QuestionType.FILL_IN_THE_BLANKS ->
          FillInTheBlanksView(context).apply {
            bindQuestion(
              question as FillInTheBlanksQuestion,
              metaItem,
              thumbnailLoader,
              textSize,
              inputEditTextListener,
            )
          }
        QuestionType.CLICK_ON_TARGET ->
          ClickOnTargetView(context).apply {
            bindQuestion(
              question as ClickOnTargetQuestion,
              metaItem,
              thumbnailLoader,
              textSize,
              null,
            )
          }
        QuestionType.NUMERIC ->
          NumericQuestionView(context).apply {
            bindQuestion(
              question as NumericQuestion,
              metaItem,
              thumbnailLoader,
              textSize,
              inputEditTextListener,
            )
          }
        QuestionType.MATCHING ->
          MatchingQuestionPresenter(context).apply {
            bindQuestion(
              question as MatchingQuestion,
              metaItem,
              thumbnailLoader,
              textSize,
              null,
            )
          }
        QuestionType.SORTING ->
          SortingQuestionPresenter(context).apply {
            bindQuestion(
              question as SortingQuestion,
              metaItem,
              thumbnailLoader,
              textSize,
              null,
            )
          }
        QuestionType.LONG_ANSWER ->
          LongQuestionPresenter2(context).apply {
            bindQuestion(
              question as LongQuestion,
              metaItem,
              thumbnailLoader,
              textSize,
              inputEditTextListener,
            )
          }
        else -> null
      } as InlineQuestionView<*, Answer, *, *>?
    }
  }

  /**
   * Stores a holder for the edit text that gained focus, or clears the holder when focus is lost
   * or no view is given. When focus is gained with a view, blankType and questionType must both be
   * non-null, or the !! assertions throw NullPointerException. For example, hasFocus true with a
   * view and both types stores a new EditTextHolder, while hasFocus false stores null whatever the
   * other arguments are.
   */
  private fun updateFocusedEditText(
    hasFocus: Boolean,
    blankType: BlankType?,
    questionType: QuestionType?,
    view: EditText?,
  ) {
    focusedEditText.value =
      if (hasFocus && view != null) {
        EditTextHolder(blankType!!, questionType!!, view)
      } else {
        null
      }
  }
}
