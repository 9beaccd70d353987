/*
 * Converts a server QuestionResponse into an AnswerResponse built on the question's own answer
 * model. toAnswerResponse picks the conversion by question type in toAnswer and turns any
 * exception there into a null answer. convertLearningToolAnswer handles learning tools on their
 * own. Both copy feedback and attempts, and both use "" when createdAt is missing.
 */
package unnamed

import com.belrelor.android.app.api.model.json.question.QuestionResponse
import com.belrelor.android.app.learning_tools.models.LearningToolAnswer
import com.belrelor.android.app.questions.models.Answer
import com.belrelor.android.app.questions.models.Question
import com.belrelor.android.app.questions.models.click_on_target.ClickOnTargetAnswer
import com.belrelor.android.app.questions.models.click_on_target.ClickOnTargetQuestion
import com.belrelor.android.app.questions.models.click_on_target.ClickTarget
import com.belrelor.android.app.questions.models.fill_in_the_blanks.BlankType
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksAnswer
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksQuestion
import com.belrelor.android.app.questions.models.fill_in_the_blanks.NumericFill
import com.belrelor.android.app.questions.models.fill_in_the_blanks.WordFill
import com.belrelor.android.app.questions.models.long_question.LongQuestion
import com.belrelor.android.app.questions.models.long_question.LongAnswer
import com.belrelor.android.app.questions.models.matching.MatchingAnswer
import com.belrelor.android.app.questions.models.matching.MatchingQuestion
import com.belrelor.android.app.questions.models.multiple_choice.MultipleChoiceAnswer
import com.belrelor.android.app.questions.models.multiple_choice.MultipleChoiceQuestion
import com.belrelor.android.app.questions.models.numeric.NumericAnswer
import com.belrelor.android.app.questions.models.numeric.NumericQuestion
import com.belrelor.android.app.questions.models.sorting.SortingAnswer
import com.belrelor.android.app.questions.models.sorting.SortingQuestion
import com.belrelor.android.app.questions.models.word.WordAnswer
import com.belrelor.android.app.questions.models.word.WordQuestion

/**
 * Turns the server's answer response (the answer in its wire shape, per question type) back into
 * the question's own answer model, with the response's feedback and attempt count. An answer whose
 * shape doesn't fit the question gives a response without an answer.
 */
class AnswerResponseShim {

    fun <A : Answer> toAnswerResponse(response: QuestionResponse, question: Question<A, *, *, *>): AnswerResponse<A> {
        // The cast holds because toAnswer builds the answer class that matches the question's
        // type. For example, a numeric question whose list answer is empty throws at [0] inside
        // runCatching and gets a null answer.
        @Suppress("UNCHECKED_CAST")
        val answer = runCatching { toAnswer(response, question) }.getOrNull() as A?
        return AnswerResponse(answer, response.createdAt ?: "", response.feedback, response.attempts)
    }

    fun convertLearningToolAnswer(response: QuestionResponse): AnswerResponse<LearningToolAnswer> {
        // An empty learning-tool answer gives a null answer rather than an empty one.
        val answer = response.learningToolQuestionAnswer.takeIf { it.isNotEmpty() }?.let { LearningToolAnswer(it) }
        return AnswerResponse(answer, response.createdAt ?: "", response.feedback, response.attempts)
    }

    /**
     * Question types not listed here give null, so their responses carry no answer.
     */
    private fun toAnswer(response: QuestionResponse, question: Question<*, *, *, *>): Answer? = when (question) {
        is MultipleChoiceQuestion -> MultipleChoiceAnswer(response.stringListAnswer.toSet())
        is WordQuestion -> WordAnswer(response.wordQuestionAnswer)
        is NumericQuestion -> NumericAnswer(response.stringListAnswer[0])
        is SortingQuestion -> SortingAnswer(response.stringListAnswer)
        is LongQuestion -> LongAnswer(response.longQuestionAnswer)
        is MatchingQuestion -> {
            // The wire answer is one choice per premise, in the order of the raw premises; an empty
            // premise takes the next choice that no premise was given.
            val details = question.answerDetails
            // The copy lets removeAt consume the given choices in order without changing the
            // response.
            val given = response.stringListAnswer.toMutableList()
            // These are the choices that no given answer names, kept in the choices' order.
            val unused = details.choices.minus(given.toSet()).toMutableList()
            // Example: premises [a, "", b], given [x, y] and unused [z] give a→x, ""→z, b→y. If
            // the given list runs out, removeAt throws and the whole answer becomes null.
            MatchingAnswer(details.rawPremises.map { premise ->
                premise to (if (premise.isNotEmpty() || unused.isEmpty()) given else unused).removeAt(0)
            })
        }
        is ClickOnTargetQuestion -> ClickOnTargetAnswer(
            response.clickOnTargetQuestionAnswer.map { ClickTarget(it[0], it[1], 0.0) }.toSet()
        )
        is FillInTheBlanksQuestion -> {
            // Blanks are indexed by id so each wire entry finds its blank, and duplicate ids keep
            // the last blank.
            val blanks = question.answerDetails.blanks.associateBy { it.id }
            // An entry whose id matches no blank is dropped, while the rest of the answer is kept.
            FillInTheBlanksAnswer(response.fillInTheBlankQuestionAnswer.mapNotNull { (id, value) ->
                val blank = blanks[id] ?: return@mapNotNull null
                blank to when (blank.type) {
                    BlankType.WORD -> WordFill(value)
                    // A numeric value that doesn't parse, such as "1,5", drops only that entry.
                    BlankType.NUMERIC -> NumericFill(value.toDoubleOrNull() ?: return@mapNotNull null)
                }
            }.toMap())
        }
        else -> null
    }
}
