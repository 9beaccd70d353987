package unnamed

import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.questions.models.long_question.LongAnswer
import com.belrelor.android.app.questions.models.long_question.LongAnswerDetails
import com.belrelor.android.app.questions.models.long_question.LongQuestion

/**
 * The answer presenter of a long (written) question: the shared answer flow with the long
 * question's types.
 */
class LongAnswerPresenter(
    question: LongQuestion,
    metaItem: MetaItem,
    view: QuestionView<LongQuestion, LongAnswer, LongQuestion.LongQuestionBuilder, LongAnswerDetails>,
    dependencies: AnswerViewDependencies<LongAnswer>,
) : QuestionAnswerPresenter<LongQuestion, LongAnswer, LongQuestion.LongQuestionBuilder, LongAnswerDetails>(
    question, metaItem, view, dependencies
)
