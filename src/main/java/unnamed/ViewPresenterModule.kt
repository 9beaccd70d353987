package unnamed

import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksAnswer
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksAnswerDetails
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksQuestion

/**
 * The fill-in-the-blanks question's module: its view, question and meta item, bound to the shared
 * question presenter.
 */
open class ViewPresenterModule(
    questionView: QuestionView<FillInTheBlanksQuestion, FillInTheBlanksAnswer, FillInTheBlanksQuestion.FillInTheBlanksQuestionBuilder, FillInTheBlanksAnswerDetails>,
    question: FillInTheBlanksQuestion,
    metaItem: MetaItem
) : QuestionViewBase<FillInTheBlanksQuestion, FillInTheBlanksAnswer, FillInTheBlanksQuestion.FillInTheBlanksQuestionBuilder, FillInTheBlanksAnswerDetails>(
    questionView, question, metaItem
)

/**
 * The name the fill-in-the-blanks question screen builds its module under.
 */
class FillInTheBlanksQuestionModule(
    questionView: QuestionView<FillInTheBlanksQuestion, FillInTheBlanksAnswer, FillInTheBlanksQuestion.FillInTheBlanksQuestionBuilder, FillInTheBlanksAnswerDetails>,
    question: FillInTheBlanksQuestion,
    metaItem: MetaItem
) : ViewPresenterModule(questionView, question, metaItem)
