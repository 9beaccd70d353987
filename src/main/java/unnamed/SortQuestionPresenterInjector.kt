package unnamed

import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.questions.models.sorting.SortingAnswer
import com.belrelor.android.app.questions.models.sorting.SortingAnswerDetails
import com.belrelor.android.app.questions.models.sorting.SortingQuestion

/**
 * The sorting question's module: its view, question and meta item, bound to the shared question
 * presenter.
 */
class SortQuestionPresenterInjector(
    questionView: QuestionView<SortingQuestion, SortingAnswer, SortingQuestion.SortingQuestionBuilder, SortingAnswerDetails>,
    question: SortingQuestion,
    metaItem: MetaItem
) : QuestionViewBase<SortingQuestion, SortingAnswer, SortingQuestion.SortingQuestionBuilder, SortingAnswerDetails>(
    questionView, question, metaItem
)
