/*
 * Inline question view for matching questions: it supplies a MatchingQuestionViewV3, injects its
 * dependencies through a per-question module, and sets the call-to-action label and its size.
 */
package unnamed

import android.content.Context
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.questions.models.matching.MatchingAnswer
import com.belrelor.android.app.questions.models.matching.MatchingAnswerDetails
import com.belrelor.android.app.questions.models.matching.MatchingQuestion
import com.belrelor.android.app.questions.ui.InlineQuestionFontSizeUtils
import com.belrelor.android.app.questions.ui.views.QuestionViewV2
import com.belrelor.android.app.questions.ui.views.matching.MatchingQuestionViewV3

class MatchingQuestionPresenter(context: Context) :
    InlineQuestionView<
        MatchingQuestion,
        MatchingAnswer,
        MatchingQuestion.MatchingQuestionBuilder,
        MatchingAnswerDetails,
        >(context) {

    override fun onPrepareViews() {
        // The size is derived from the view's base fontSize for the call-to-action component.
        val callToActionFontSize = InlineQuestionFontSizeUtils.getFontSize(
            fontSize,
            InlineQuestionFontSizeUtils.Companion.QuestionComponent.CALL_TO_ACTION,
        )
        questionView.setCallToActionFontSize(callToActionFontSize)
        questionView.setCallToAction(
            context.getString(R.string.question_matching_list_label),
        )
        // Refreshed last, after both the size and the label are set.
        questionView.refreshCallToAction()
    }

    override fun loadQuestion(question: MatchingQuestion, metaItem: MetaItem) {
        // Builds a subcomponent from the app's questions component with this question and its
        // metadata, then injects into this presenter.
        THApplication.getAppComponent().questionsComponent()
            .plus(MatchingQuestionModule(this, question, metaItem))
            .inject(this)
    }

    override fun createQuestionView(context: Context): QuestionViewV2<MatchingQuestion, MatchingAnswer> {
        // Each call returns a new view bound to the given context.
        return MatchingQuestionViewV3(context)
    }
}
