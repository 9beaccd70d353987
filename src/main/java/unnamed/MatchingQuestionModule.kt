package unnamed

import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.questions.models.matching.MatchingAnswer
import com.belrelor.android.app.questions.models.matching.MatchingAnswerDetails
import com.belrelor.android.app.questions.models.matching.MatchingQuestion

/**
 * The matching question screen's module: its view, question and meta item, bound to the shared
 * question presenter. (MatchingQuestionPresenter is the inline matching view, another class under
 * the name the screen built this module by.)
 */
class MatchingQuestionModule(
    questionView: QuestionView<MatchingQuestion, MatchingAnswer, MatchingQuestion.MatchingQuestionBuilder, MatchingAnswerDetails>,
    question: MatchingQuestion,
    metaItem: MetaItem
) : QuestionViewBase<MatchingQuestion, MatchingAnswer, MatchingQuestion.MatchingQuestionBuilder, MatchingAnswerDetails>(
    questionView, question, metaItem
)
