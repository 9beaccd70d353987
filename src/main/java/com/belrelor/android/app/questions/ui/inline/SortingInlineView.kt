/*
 * Shows a sorting question inline by backing the generic InlineQuestionView with a
 * SortQuestionViewV2. bindQuestion stores the question, item metadata, listeners and font size. It
 * then injects this view through a component built from a SortingBinder and calls initialize().
 * updateCallToAction shows a fixed sort-list prompt sized from the stored fontSizeSetting.
 */
package com.belrelor.android.app.questions.ui.inline

import android.content.Context
import android.util.AttributeSet
import com.belrelor.android.app.R
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.api.model.json.tree.MetaItem
import com.belrelor.android.app.questions.models.sorting.SortingAnswer
import com.belrelor.android.app.questions.models.sorting.SortingAnswerDetails
import com.belrelor.android.app.questions.models.sorting.SortingQuestion
import com.belrelor.android.app.questions.ui.InlineQuestionFontSizeUtils
import com.belrelor.android.app.questions.ui.views.QuestionViewV2
import com.belrelor.android.app.questions.ui.views.sort.SortQuestionViewV2
import unnamed.FocusChangedListener
import unnamed.FullScreenListener
import unnamed.SortingBinder

class SortingInlineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : InlineQuestionView<SortingQuestion, SortingAnswer, SortingQuestion.SortingQuestionBuilder, SortingAnswerDetails>(
    context,
    attrs,
    defStyle
) {
    /**
     * The child view is created with no extra setup and no Enter listener.
     */
    override fun createQuestionView(context: Context): QuestionViewV2<SortingQuestion, SortingAnswer> {
        return SortQuestionViewV2(context)
    }

    /**
     * All five fields are set before the component is built, and initialize() runs last.
     */
    fun bindQuestion(
        question: SortingQuestion,
        metaItem: MetaItem,
        fullScreenListener: FullScreenListener?,
        fontSizeSetting: Int,
        focusChangedListener: FocusChangedListener?) {

        this.question = question
        this.metaItem = metaItem
        this.fullScreenListener = fullScreenListener
        this.fontSizeSetting = fontSizeSetting
        this.focusChangedListener = focusChangedListener

        // The binder carries this view, the question and metaItem into the new component, which
        // then injects this view.
        THApplication.getInstance().getInjector()
            .sortingComponent(SortingBinder(this, question, metaItem))
            .inject(this)

        initialize()
    }

    /**
     * fontSizeSetting is mapped for the CALL_TO_ACTION component and applied before the text. The
     * label is the same for every sorting question.
     */
    override fun updateCallToAction() {
        questionView.setCallToActionFontSize(InlineQuestionFontSizeUtils.getFontSize(fontSizeSetting, InlineQuestionFontSizeUtils.Companion.QuestionComponent.CALL_TO_ACTION))
        questionView.setCallToAction(resources.getString(R.string.question_sort_list_label))
        questionView.showCallToAction()
    }
}
