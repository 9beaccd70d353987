package unnamed

import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.questions.models.numeric.NumericAnswer
import com.belrelor.android.app.questions.models.numeric.NumericAnswerDetails
import com.belrelor.android.app.questions.models.numeric.NumericQuestion

/**
 * The numeric question's module: its view, question and meta item, bound to the shared question
 * presenter. CourseComponent.provideStudentNumericCallbacks takes it.
 */
open class StudentNumericModule(
    questionView: QuestionView<NumericQuestion, NumericAnswer, NumericQuestion.NumericQuestionBuilder, NumericAnswerDetails>,
    question: NumericQuestion,
    metaItem: MetaItem
) : QuestionViewBase<NumericQuestion, NumericAnswer, NumericQuestion.NumericQuestionBuilder, NumericAnswerDetails>(
    questionView, question, metaItem
)

/**
 * The name the numeric question screen builds its module under.
 */
class NumericQuestionPresenter(
    questionView: QuestionView<NumericQuestion, NumericAnswer, NumericQuestion.NumericQuestionBuilder, NumericAnswerDetails>,
    question: NumericQuestion,
    metaItem: MetaItem
) : StudentNumericModule(questionView, question, metaItem)
