/*
 * Shows a numeric-answer question inline by backing the generic InlineQuestionView with a
 * NumericQuestionViewV2. bindQuestion stores the question, item metadata, listeners and font size.
 * It then injects this view through a component built from a NumericBinder and calls initialize().
 * Pressing Enter in the child view submits through the injected presenter. The call to action
 * switches its wording on whether the question uses scientific notation.
 */
package com.belrelor.android.app.questions.ui.inline

import android.content.Context
import android.util.AttributeSet
import com.belrelor.android.app.R
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.api.model.json.tree.MetaItem
import com.belrelor.android.app.questions.models.numeric.NumericAnswer
import com.belrelor.android.app.questions.models.numeric.NumericAnswerDetails
import com.belrelor.android.app.questions.models.numeric.NumericQuestion
import com.belrelor.android.app.questions.ui.InlineQuestionFontSizeUtils
import com.belrelor.android.app.questions.ui.views.QuestionViewV2
import com.belrelor.android.app.questions.ui.views.numeric.NumericQuestionViewV2
import unnamed.FocusChangedListener
import unnamed.FullScreenListener
import unnamed.NumericBinder

class NumericInlineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : InlineQuestionView<NumericQuestion, NumericAnswer, NumericQuestion.NumericQuestionBuilder, NumericAnswerDetails>(
    context,
    attrs,
    defStyle
) {


    /**
     * The child view gets an Enter listener that forwards to the presenter.
     */
    override fun createQuestionView(context: Context): QuestionViewV2<NumericQuestion, NumericAnswer> {
        return NumericQuestionViewV2(context).apply {
            // presenter is resolved when Enter is pressed, not when the view is created.
            setOnEnterPressedListener { presenter.submitAnswer() }
        }
    }

    /**
     * question must be stored here before updateCallToAction can read its settings. Injection and
     * initialize() follow the assignments.
     */
    fun bindQuestion(
        question: NumericQuestion,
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
            .numericComponent(NumericBinder(this, question, metaItem))
            .inject(this)

        initialize()
    }

    /**
     * Sets the size before the text and then shows the prompt. Unlike the multiple-choice view,
     * every numeric question shows a call to action.
     */
    override fun updateCallToAction() {
        questionView.setCallToActionFontSize(InlineQuestionFontSizeUtils.getFontSize(fontSizeSetting, InlineQuestionFontSizeUtils.Companion.QuestionComponent.CALL_TO_ACTION))
        // If the question's settings report scientific notation, it gets the scientific-notation
        // prompt; any other numeric question gets the plain numeric prompt.
        questionView.setCallToAction(if (question.settings().usesScientificNotation()) context.getString(R.string.question_cta_scientific_notation_numeric_answer) else context.getString(R.string.question_cta_numeric_answer))
        questionView.showCallToAction()
    }
}
