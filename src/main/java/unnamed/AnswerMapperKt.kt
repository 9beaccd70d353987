/*
 * Maps stored answer payloads into typed answer and feedback models. toResponse and
 * toLearningToolResponse build an AnswerResponse from the payload's answer value, submission time
 * and feedback. toAnswer picks a converter by pairing the question's runtime type with the
 * payload's value shape, and some converters read the question's answer details to resolve ids.
 * Feedback conversion derives correctness from two flags and, for fill-in-the-blanks questions,
 * lists the blank ids that the answer lacks.
 */
package unnamed

import com.belrelor.android.app.learning_tools.models.LearningToolAnswer
import com.belrelor.android.app.questions.CorrectnessType
import com.belrelor.android.app.questions.models.Answer
import com.belrelor.android.app.questions.models.Question
import com.belrelor.android.app.questions.models.click_on_target.ClickOnTargetAnswer
import com.belrelor.android.app.questions.models.click_on_target.ClickOnTargetQuestion
import com.belrelor.android.app.questions.models.click_on_target.ClickTarget
import com.belrelor.android.app.questions.models.fill_in_the_blanks.BlankType
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksAnswer
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksAnswerDetails
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksQuestion
import com.belrelor.android.app.questions.models.fill_in_the_blanks.NumericFill
import com.belrelor.android.app.questions.models.fill_in_the_blanks.WordFill
import com.belrelor.android.app.questions.models.long_question.LongAnswer
import com.belrelor.android.app.questions.models.long_question.LongQuestion
import com.belrelor.android.app.questions.models.matching.MatchingAnswer
import com.belrelor.android.app.questions.models.matching.MatchingAnswerDetails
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
 * Converts webservice response model to domain model for Answer
 */
internal fun <A : Answer> AnswerPayload.toResponse(question: Question<A, *, *, *>): AnswerResponse<A> {

    // A missing answer or missing feedback stays null, and a missing submission time becomes an
    // empty string.
    return AnswerResponse(
        answer = this.answer?.toAnswer(question),
        submittedAt = this.submittedAt ?: "",
        gradedAnswer = this.feedback?.toGradedAnswer(question),
        0
    )
}

/**
 * Converts webservice response model to domain model for LearningToolAnswer
 */
internal fun AnswerPayload.toLearningToolResponse(): AnswerResponse<LearningToolAnswer> {
    // Only a string value becomes a learning tool answer, and any other shape gives a null answer.
    // Feedback is converted with no question, so no missing blank ids are computed.
    return AnswerResponse(
        answer = (answer as? AnswerPayload.AnswerValue.StringValue)?.toLearningToolAnswer(),
        submittedAt = this.submittedAt ?: "",
        gradedAnswer = this.feedback?.toGradedAnswer(null),
        0
    )
}

/**
 * Converts webservice response model to domain model for Answer
 */
private fun <A : Answer> AnswerPayload.AnswerValue.toAnswer(question: Question<A, *, *, *>): A? =
    when {
        // Each branch needs both the question type and the payload shape to agree. For example, a
        // WordQuestion with a ListValue falls through to else and gives null. The cast to A
        // depends on this pairing.
        question is WordQuestion && this is AnswerPayload.AnswerValue.StringValue -> this.toWordAnswer() as A?
        question is NumericQuestion && this is AnswerPayload.AnswerValue.StringValue -> this.toNumericAnswer() as A?
        question is MultipleChoiceQuestion && this is AnswerPayload.AnswerValue.ListValue -> this.toMultipleChoiceAnswer() as A?
        question is MatchingQuestion && this is AnswerPayload.AnswerValue.ListValue -> this.toMatchingAnswer(
            question
        ) as A?
        question is SortingQuestion && this is AnswerPayload.AnswerValue.ListValue -> this.toSortingAnswer() as A?
        question is ClickOnTargetQuestion && this is AnswerPayload.AnswerValue.TargetsValue -> this.toClickOnTargetAnswer() as A?
        question is FillInTheBlanksQuestion && this is AnswerPayload.AnswerValue.MapValue -> this.toFillInTheBlanksAnswer(
            question
        ) as A?
        question is LongQuestion && this is AnswerPayload.AnswerValue.StringValue -> this.toLongAnswer() as A?
        else -> null
    }

private fun AnswerPayload.AnswerValue.TargetsValue.toClickOnTargetAnswer(): ClickOnTargetAnswer? {
    // The first two entries of each target become its x and y fractions, with a radius of 0.0, so
    // every target needs at least two entries. Repeated points collapse in the set, and an empty
    // list gives null.
    return this.value.takeIf { it.isNotEmpty() }
        ?.map { ClickTarget(xFraction = it[0], yFraction = it[1], radius = 0.0) }
        ?.toSet()
        ?.let { ClickOnTargetAnswer(targets = it) }
}

private fun AnswerPayload.AnswerResponse.toCorrectness(): CorrectnessType {
    // The partial flag is checked first, so correct and partiallyCorrect both true gives
    // PARTIALLY_CORRECT. A null flag counts as not true.
    return when {
        partiallyCorrect == true -> CorrectnessType.PARTIALLY_CORRECT
        correct == true -> CorrectnessType.CORRECT
        else -> CorrectnessType.INCORRECT
    }
}

private fun AnswerPayload.AnswerValue.MapValue.toFillInTheBlanksAnswer(question: FillInTheBlanksQuestion): FillInTheBlanksAnswer? {
    return when (this.value.isEmpty()) {
        true -> null
        false -> {
            // Every key must equal some blank id, or first throws NoSuchElementException, and
            // every value must be a StringValue, or the cast throws. Numeric blanks parse the
            // text, so "3.5" becomes 3.5 and unparsable text becomes 0.0.
            this.value
                .mapKeys { (id, _) -> question.answerDetails.blanks.first { it.id == id } }
                .mapValues { (blank, jsonValue) ->
                    val value = (jsonValue as AnswerPayload.AnswerValue.StringValue).value
                    when (blank.type) {
                        BlankType.WORD -> WordFill(value)
                        BlankType.NUMERIC -> NumericFill(value.toDoubleOrNull() ?: 0.0)
                    }
                }
                .let { FillInTheBlanksAnswer(it) }
        }
    }
}

private fun AnswerPayload.AnswerValue.StringValue.toLearningToolAnswer(): LearningToolAnswer? {
    return this.value.takeIf { it.isNotEmpty() }
        ?.let { LearningToolAnswer(it) }
}

private fun AnswerPayload.AnswerResponse.toGradedAnswer(question: Question<*, *, *, *>?): QuestionFeedback {
    val interimAnswer = this.answer
    val missingIds =
        if (question is FillInTheBlanksQuestion && interimAnswer is AnswerPayload.AnswerValue.ListValue) {
            val blanks = question.answerDetails.blanks
            // The result keeps blank order: blanks a, b, c with the answer [a, c] give [b]. Other
            // question types or value shapes give null.
            blanks.map { it.id }.minus(interimAnswer.value.toSet())
        } else null

    val feedback = this.feedbackMessage
    return QuestionFeedback(this.toCorrectness(), feedback, missingIds, null)
}

private fun AnswerPayload.AnswerValue.ListValue.toMatchingAnswer(question: MatchingQuestion): MatchingAnswer? {
    val answerDetails = question.answerDetails
    val choices = answerDetails.choices
    return when {
        // The conversion happens only when every answered id is a known choice and the answer has
        // exactly as many ids as there are premises.
        choices.containsAll(this.value) && answerDetails.premises.size == this.value.size -> {
            // This keeps the choices that the answer did not use, in choice order.
            val matches = answerDetails.choices.minus(this.value.toSet()).toMutableList()
            val remainingChoices = value.toMutableList()
            // Raw premises are walked in order. A non-empty premise takes the next answered id,
            // and an empty one takes the next unused choice. For example, choices A, B, C, the
            // answer [B, A] and raw premises p1, an empty premise, p2 give p1→B, empty→C, p2→A.
            // removeAt(0) throws if either list runs out first.
            val result = answerDetails.rawPremises.map { premise ->
                premise to (if (premise.isNotEmpty()) remainingChoices else matches).removeAt(0)
            }
            MatchingAnswer(choiceItems = result)
        }
        else -> null
    }
}

private fun AnswerPayload.AnswerValue.ListValue.toMultipleChoiceAnswer(): MultipleChoiceAnswer? {
    return when (value.isEmpty()) {
        true -> null
        // toSet drops repeated ids, so [a, a, b] becomes {a, b}.
        false -> MultipleChoiceAnswer(choiceIds = value.toSet())
    }
}

private fun AnswerPayload.AnswerValue.StringValue.toNumericAnswer(): NumericAnswer {
    // The text is kept unparsed, and an empty string still produces an answer.
    return NumericAnswer(value = this.value)
}

private fun AnswerPayload.AnswerValue.ListValue.toSortingAnswer(): SortingAnswer? {
    return when (value.isEmpty()) {
        true -> null
        // Order and repeated ids are kept as sent.
        false -> SortingAnswer(orderedChoiceIds = this.value)
    }
}

/**
 * An empty string gives null, and so does the long answer converter below.
 */
private fun AnswerPayload.AnswerValue.StringValue.toWordAnswer(): WordAnswer? {
    return this.value.takeIf { it.isNotEmpty() }
        ?.let { WordAnswer(value = it) }
}

private fun AnswerPayload.AnswerValue.StringValue.toLongAnswer(): LongAnswer? {
    return this.value.takeIf { it.isNotEmpty() }
        ?.let { LongAnswer(value = it) }
}
