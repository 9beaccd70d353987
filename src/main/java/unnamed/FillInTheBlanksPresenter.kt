/*
 * Adapts the generic inline question base class to fill-in-the-blanks questions. It builds the
 * specific question view and sends that view's enter key to the shared interaction listener. It
 * injects dependencies once a question is bound and sets up the call-to-action line above the
 * question.
 */
package unnamed

import android.content.Context
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksAnswer
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksAnswerDetails
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksQuestion
import com.belrelor.android.app.questions.ui.InlineQuestionFontSizeUtils
import com.belrelor.android.app.questions.ui.views.QuestionViewV2
import com.belrelor.android.app.questions.ui.views.fill_in_the_blanks.FillInTheBlanksQuestionViewV2

class FillInTheBlanksPresenter constructor(context: Context) : InlineQuestionView<FillInTheBlanksQuestion, FillInTheBlanksAnswer, FillInTheBlanksQuestion.b, FillInTheBlanksAnswerDetails>(context) {

    override fun onPrepareViews() {
        // The call-to-action size comes from the inherited fontSize, mapped through
        // InlineQuestionFontSizeUtils for the CALL_TO_ACTION component.
        questionView.callToActionFontSize =
            InlineQuestionFontSizeUtils.getFontSize(
                fontSize,
                InlineQuestionFontSizeUtils.Companion.QuestionComponent.CALL_TO_ACTION
            )
        questionView.callToAction = context.getString(R.string.fill_in_the_blanks_question)
        questionView.showCallToAction()
    }

    override fun bindQuestion(question: FillInTheBlanksQuestion, metaItem: MetaItem) {
        // A subcomponent built from a QuestionModule holding this presenter, the question and its
        // metaItem fills the injected fields, so they are set only after this call.
        THApplication.getAppComponent().questionComponent()
                .plus(QuestionModule(this, question, metaItem)).inject(this)
    }

    override fun setupBodyContent() {
        /* Do nothing */
    }

    override fun createQuestionView(context: Context): QuestionViewV2<FillInTheBlanksQuestion, FillInTheBlanksAnswer> {
        val questionView = FillInTheBlanksQuestionViewV2(context)
        // Enter pressed in the blanks view is not handled here but passed on to
        // interactionListener.
        questionView.setOnEnterPressedListener { interactionListener.onEnterPressed() }
        return questionView
    }
}
