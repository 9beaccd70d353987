/*
 * Binds QuestionViewBase to the multiple-choice question, answer, builder and answer-details types
 * and adds no members of its own. All behavior comes from the base class, which receives the
 * question view, question and meta item exactly as they are passed in.
 */
package unnamed

import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.questions.models.multiple_choice.MultipleChoiceAnswer
import com.belrelor.android.app.questions.models.multiple_choice.MultipleChoiceAnswerDetails
import com.belrelor.android.app.questions.models.multiple_choice.MultipleChoiceQuestion

class MultipleChoiceQuestionView(
    questionView: QuestionView<MultipleChoiceQuestion, MultipleChoiceAnswer, MultipleChoiceQuestion.MultipleChoiceQuestionBuilder, MultipleChoiceAnswerDetails>,
    question: MultipleChoiceQuestion,
    metaItem: MetaItem
) : QuestionViewBase<MultipleChoiceQuestion, MultipleChoiceAnswer, MultipleChoiceQuestion.MultipleChoiceQuestionBuilder, MultipleChoiceAnswerDetails>(
    questionView,
    question,
    metaItem
)
