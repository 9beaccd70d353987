/*
 * Connects long-question types to the generic inline question view. It renders the question
 * through a LongQuestionViewV2 and, whenever question data is bound, builds a
 * LongQuestionPresenter for this view, that question and its metaItem, then injects this object
 * from the user component.
 */
package unnamed

import android.content.Context

import com.belrelor.android.app.THApplication
import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.questions.models.long_question.LongAnswer
import com.belrelor.android.app.questions.models.long_question.LongAnswerDetails
import com.belrelor.android.app.questions.models.long_question.LongQuestion
import com.belrelor.android.app.questions.ui.views.QuestionViewV2
import com.belrelor.android.app.questions.ui.views.long_question.LongQuestionViewV2

class LongQuestionPresenter2 constructor(
    context: Context
) : InlineQuestionView<LongQuestion, LongAnswer, LongQuestion.LongQuestionBuilder, LongAnswerDetails>(
    context
) {
    override fun bindQuestionData(question: LongQuestion, metaItem: MetaItem) {
        // Each bind creates a fresh LongQuestionPresenter and injects this view again, so injected
        // members reflect the most recently bound question and metaItem.
        THApplication.getAppComponent().userComponent().plus(LongQuestionPresenter(this, question, metaItem)).inject(this)
    }

    override fun createQuestionView(context: Context): QuestionViewV2<LongQuestion, LongAnswer> {
        return LongQuestionViewV2(context)
    }
}
