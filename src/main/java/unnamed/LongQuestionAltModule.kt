package unnamed

import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.questions.models.word.WordAnswer
import com.belrelor.android.app.questions.models.word.WordAnswerDetails
import com.belrelor.android.app.questions.models.word.WordQuestion

/**
 * The word-answer question's module (a short typed answer, the long question's short sibling):
 * its view, question and meta item, bound to the shared question presenter.
 */
open class LongQuestionAltModule(
    questionView: QuestionView<WordQuestion, WordAnswer, WordQuestion.WordQuestionBuilder, WordAnswerDetails>,
    question: WordQuestion,
    metaItem: MetaItem
) : QuestionViewBase<WordQuestion, WordAnswer, WordQuestion.WordQuestionBuilder, WordAnswerDetails>(
    questionView, question, metaItem
)

/**
 * The name the word question screen builds its module under.
 */
class WordQuestionPresenter(
    questionView: QuestionView<WordQuestion, WordAnswer, WordQuestion.WordQuestionBuilder, WordAnswerDetails>,
    question: WordQuestion,
    metaItem: MetaItem
) : LongQuestionAltModule(questionView, question, metaItem)
