/*
 * Shows a sorting question inline, on top of InlineQuestionView. It creates a SortQuestionViewV3
 * as its question view and gives that view a localized call-to-action whose font size is scaled
 * for that component. On bind it passes itself, the question and its meta item to an injector from
 * the app component.
 */
package unnamed

import android.content.Context
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.questions.models.sorting.SortingAnswer
import com.belrelor.android.app.questions.models.sorting.SortingAnswerDetails
import com.belrelor.android.app.questions.models.sorting.SortingQuestion
import com.belrelor.android.app.questions.ui.InlineQuestionFontSizeUtils
import com.belrelor.android.app.questions.ui.views.QuestionViewV2
import com.belrelor.android.app.questions.ui.views.sort.SortQuestionViewV3

class SortingQuestionPresenter(context: Context) :
    InlineQuestionView<SortingQuestion, SortingAnswer, SortingQuestion.SortingQuestionBuilder, SortingAnswerDetails>(
        context
    ) {

    override fun onPrepareViews() {
        // The size comes from the inherited fontSize, mapped for the CALL_TO_ACTION component.
        questionView.callToActionFontSize = InlineQuestionFontSizeUtils.getFontSize(
            fontSize,
            InlineQuestionFontSizeUtils.Companion.QuestionComponent.CALL_TO_ACTION
        )
        questionView.callToAction = context.getString(StringIds.question_sort_list_label)
        questionView.showCallToAction()
    }

    override fun bindQuestionData(question: SortingQuestion, metaItem: MetaItem) {
        // Each bind builds a fresh injector and attaches the result to this view.
        THApplication.appComponent.presenterComponent()
            .inject(SortQuestionPresenterInjector(this, question, metaItem))
            .attach(this)
    }

    override fun createQuestionView(context: Context): QuestionViewV2<SortingQuestion, SortingAnswer> {
        return SortQuestionViewV3(context)
    }
}
