/*
 * Shows a matching question inline by backing the generic InlineQuestionView with a
 * MatchingQuestionViewV2. bindQuestion stores the question, item metadata, listeners and font
 * size. It then injects this view through a component built from a MatchingBinder and calls
 * initialize(). updateCallToAction shows a fixed matching-list prompt whose size depends on the
 * stored fontSizeSetting.
 */
package com.belrelor.android.app.questions.ui.inline

import android.content.Context
import android.util.AttributeSet
import com.belrelor.android.app.R
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.api.model.json.tree.MetaItem
import com.belrelor.android.app.questions.models.matching.MatchingAnswer
import com.belrelor.android.app.questions.models.matching.MatchingAnswerDetails
import com.belrelor.android.app.questions.models.matching.MatchingQuestion
import com.belrelor.android.app.questions.ui.InlineQuestionFontSizeUtils
import com.belrelor.android.app.questions.ui.views.QuestionViewV2
import com.belrelor.android.app.questions.ui.views.matching.MatchingQuestionViewV2
import unnamed.FocusChangedListener
import unnamed.FullScreenListener
import unnamed.MatchingBinder

class MatchingInlineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : InlineQuestionView<MatchingQuestion, MatchingAnswer, MatchingQuestion.MatchingQuestionBuilder, MatchingAnswerDetails>(
    context,
    attrs,
    defStyle
) {
    /**
     * The child view is created with no further setup, so no Enter-to-submit listener is attached.
     */
    override fun createQuestionView(context: Context): QuestionViewV2<MatchingQuestion, MatchingAnswer> {
        return MatchingQuestionViewV2(context)
    }

    /**
     * The fields are stored before injection so that the injected code and initialize() see this
     * question's data. initialize() runs last.
     */
    fun bindQuestion(
        question: MatchingQuestion,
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
            .matchingComponent(MatchingBinder(this, question, metaItem))
            .inject(this)

        initialize()
    }

    /**
     * The font size is mapped from fontSizeSetting for the CALL_TO_ACTION component and applied
     * before the text is set and shown. The same label is used for every matching question.
     */
    override fun updateCallToAction() {
        questionView.setCallToActionFontSize(InlineQuestionFontSizeUtils.getFontSize(fontSizeSetting, InlineQuestionFontSizeUtils.Companion.QuestionComponent.CALL_TO_ACTION))
        questionView.setCallToAction(resources.getString(R.string.question_matching_list_label))
        questionView.showCallToAction()
    }
}
