/*
 * Specializes QuestionPresenter for long questions and builds LongAnswerPresenter instances from
 * the same question, meta item and view. withPresenter returns the given presenter typed as the
 * generic QuestionAnswerPresenter, which compiles only if LongAnswerPresenter is a subtype of it.
 */
package unnamed

import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.questions.models.long_question.LongAnswer
import com.belrelor.android.app.questions.models.long_question.LongAnswerDetails
import com.belrelor.android.app.questions.models.long_question.LongQuestion

class LongQuestionPresenter(
  private val questionView: QuestionView<LongQuestion, LongAnswer, LongQuestion.LongQuestionBuilder, LongAnswerDetails>,
  private val longQuestion: LongQuestion,
  metaItem: MetaItem
) : QuestionPresenter<LongQuestion, LongAnswer, LongQuestion.LongQuestionBuilder,
  LongAnswerDetails>(
  questionView,
  longQuestion,
  metaItem
) {

  /**
   * metaItem here is the inherited property, because the constructor parameter of that name is not
   * a property of this class.
   */
  fun createAnswerPresenter(wrapper: AnswerViewDependencies<LongAnswer>) =
    LongAnswerPresenter(longQuestion, metaItem, questionView, wrapper)

  fun withPresenter(
    presenter: LongAnswerPresenter
  ): QuestionAnswerPresenter<LongQuestion, LongAnswer, LongQuestion.LongQuestionBuilder, LongAnswerDetails> = presenter
}
