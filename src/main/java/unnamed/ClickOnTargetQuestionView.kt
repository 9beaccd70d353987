/*
 * Specializes QuestionViewBase for click-on-target questions, fixing its question, answer, builder
 * and answer-details types and passing the question view, question and meta item straight to the
 * base constructor, with no behaviour of its own.
 */
package unnamed

import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.questions.models.click_on_target.ClickOnTargetAnswer
import com.belrelor.android.app.questions.models.click_on_target.ClickOnTargetAnswerDetails
import com.belrelor.android.app.questions.models.click_on_target.ClickOnTargetQuestion

class ClickOnTargetQuestionView(
    questionView: QuestionView<ClickOnTargetQuestion, ClickOnTargetAnswer, ClickOnTargetQuestion.ClickOnTargetQuestionBuilder, ClickOnTargetAnswerDetails>,
    clickOnTargetQuestion: ClickOnTargetQuestion,
    metaItem: MetaItem
) : QuestionViewBase<ClickOnTargetQuestion, ClickOnTargetAnswer, ClickOnTargetQuestion.ClickOnTargetQuestionBuilder, ClickOnTargetAnswerDetails>(
    questionView, clickOnTargetQuestion, metaItem
)
