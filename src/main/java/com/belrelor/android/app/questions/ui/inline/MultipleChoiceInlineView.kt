/*
 * Shows a multiple-choice question inline by backing the generic InlineQuestionView with a
 * MultipleChoiceQuestionViewV2. bindQuestion stores the question, item metadata, listeners and
 * font size. It then injects this view through a component built from a MultipleChoiceBinder and
 * calls initialize(). Its call to action depends on the question's settings. Only questions
 * allowing multiple answers get a select-multiple prompt, sized from the stored fontSizeSetting.
 */
package com.belrelor.android.app.questions.ui.inline

import android.content.Context
import android.util.AttributeSet
import com.belrelor.android.app.R
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.api.model.json.tree.MetaItem
import com.belrelor.android.app.questions.models.multiple_choice.MultipleChoiceAnswer
import com.belrelor.android.app.questions.models.multiple_choice.MultipleChoiceAnswerDetails
import com.belrelor.android.app.questions.models.multiple_choice.MultipleChoiceQuestion
import com.belrelor.android.app.questions.ui.InlineQuestionFontSizeUtils
import com.belrelor.android.app.questions.ui.views.QuestionViewV2
import com.belrelor.android.app.questions.ui.views.multiple_choice.MultipleChoiceQuestionViewV2
import unnamed.FocusChangedListener
import unnamed.FullScreenListener
import unnamed.MultipleChoiceBinder

class MultipleChoiceInlineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : InlineQuestionView<MultipleChoiceQuestion, MultipleChoiceAnswer, MultipleChoiceQuestion.MultipleChoiceQuestionBuilder, MultipleChoiceAnswerDetails>(
    context,
    attrs,
    defStyle
) {
    /**
     * No Enter listener is attached, so answers are not submitted by pressing Enter through this
     * class.
     */
    override fun createQuestionView(context: Context): QuestionViewV2<MultipleChoiceQuestion, MultipleChoiceAnswer> {
        return MultipleChoiceQuestionViewV2(context)
    }

    /**
     * question is assigned here first, and updateCallToAction reads its settings, so that read
     * needs bindQuestion to have run.
     */
    fun bindQuestion(
        question: MultipleChoiceQuestion,
        metaItem: MetaItem,
        fullScreenListener: FullScreenListener?,
        fontSizeSetting: Int,
        focusChangedListener: FocusChangedListener?) {

        this.question = question
        this.metaItem = metaItem
        this.fullScreenListener = fullScreenListener
        this.fontSizeSetting = fontSizeSetting
        this.focusChangedListener = focusChangedListener

        THApplication.getInstance().getInjector()
            .multipleChoiceComponent(MultipleChoiceBinder(this, question, metaItem))
            .inject(this)

        initialize()
    }

    /**
     * If this runs before bindQuestion has set question, the settings lookup has no question to
     * read.
     */
    override fun updateCallToAction() {
        // A single-answer question leaves this method without setting text, size or visibility. A
        // question that allows several answers gets the select-multiple prompt.
        if (question.settings().allowsMultipleAnswers()) {
            questionView.setCallToActionFontSize(InlineQuestionFontSizeUtils.getFontSize(fontSizeSetting, InlineQuestionFontSizeUtils.Companion.QuestionComponent.CALL_TO_ACTION))
            questionView.setCallToAction(context.getString(R.string.question_multiple_choice_select_multiple))
            questionView.showCallToAction()
        }
    }
}
