/*
 * Shows a fill-in-the-blanks question inline, backing the generic InlineQuestionView with a
 * FillInTheBlanksQuestionViewV2. bindQuestion stores the question, its item metadata, listeners
 * and font size. It then injects this view through a component built for that question and calls
 * initialize(). The child view submits through the injected presenter when Enter is pressed. The
 * call to action is a fixed prompt sized from the stored fontSizeSetting, and onReset is
 * overridden with an empty body.
 */
package com.belrelor.android.app.questions.ui.inline

import android.content.Context
import android.util.AttributeSet
import com.belrelor.android.app.R
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.api.model.json.tree.MetaItem
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksAnswer
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksAnswerDetails
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksQuestion
import com.belrelor.android.app.questions.ui.InlineQuestionFontSizeUtils
import com.belrelor.android.app.questions.ui.views.QuestionViewV2
import com.belrelor.android.app.questions.ui.views.fill_in_the_blanks.FillInTheBlanksQuestionViewV2
import unnamed.FocusChangedListener
import unnamed.FullScreenListener
import unnamed.FillInTheBlanksBinder

class FillInTheBlanksInlineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : InlineQuestionView<FillInTheBlanksQuestion, FillInTheBlanksAnswer, FillInTheBlanksQuestion.FillInTheBlanksQuestionBuilder, FillInTheBlanksAnswerDetails>(
    context, attrs, defStyle
) {

    /**
     * The empty override means this class adds no work of its own on reset.
     */
    override fun onReset() { /** NOOP **/ }

    override fun createQuestionView(context: Context): QuestionViewV2<FillInTheBlanksQuestion, FillInTheBlanksAnswer> {
        return FillInTheBlanksQuestionViewV2(context).apply {
            // The presenter is read when Enter is pressed, so it only has to be injected by then.
            setOnEnterPressedListener { presenter.submitAnswer() }
        }
    }

    /**
     * All five fields are assigned before injection and initialize(), which run in that order.
     */
    fun bindQuestion(
        question: FillInTheBlanksQuestion,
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
            .fillInTheBlanksComponent(FillInTheBlanksBinder(this, question, metaItem))
            .inject(this)

        initialize()
    }

    /**
     * The size comes from fontSizeSetting, mapped for the CALL_TO_ACTION component, and is set
     * before the text. The prompt text is the same for every fill-in-the-blanks question.
     */
    override fun updateCallToAction() {
        questionView.setCallToActionFontSize(InlineQuestionFontSizeUtils.getFontSize(fontSizeSetting, InlineQuestionFontSizeUtils.Companion.QuestionComponent.CALL_TO_ACTION))
        questionView.setCallToAction(resources.getString(R.string.fill_in_the_blanks_question))
        questionView.showCallToAction()
    }
}
