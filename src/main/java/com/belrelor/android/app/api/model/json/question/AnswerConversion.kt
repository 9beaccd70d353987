/*
 * Turns each concrete Answer subtype into the plain value put in an AnswerPayload's answer field,
 * choosing by a when on the runtime type. Click-on-target answers become coordinate pairs,
 * fill-in-the-blanks answers become a map from blank ID to text, and long, numeric, word and
 * learning-tool answers become a one-element string list.
 */
package com.belrelor.android.app.api.model.json.question

import com.belrelor.android.app.learning_tools.models.LearningToolAnswer
import com.belrelor.android.app.questions.models.Answer
import com.belrelor.android.app.questions.models.click_on_target.ClickOnTargetAnswer
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksAnswer
import com.belrelor.android.app.questions.models.fill_in_the_blanks.NumericFill
import com.belrelor.android.app.questions.models.fill_in_the_blanks.WordFill
import com.belrelor.android.app.questions.models.long_question.LongAnswer
import com.belrelor.android.app.questions.models.matching.MatchingAnswer
import com.belrelor.android.app.questions.models.multiple_choice.MultipleChoiceAnswer
import com.belrelor.android.app.questions.models.numeric.NumericAnswer
import com.belrelor.android.app.questions.models.sorting.SortingAnswer
import com.belrelor.android.app.questions.models.word.WordAnswer

/**
 * Converts an [Answer] to the answer object sent in an [AnswerPayload]
 */
fun Answer.toThmAnswerPayload(): Any {
    // The first matching branch wins, multiple-choice and sorting answers pass their own fields
    // through unchanged, and any other subtype throws with no message.
    return when (this) {
        is ClickOnTargetAnswer -> toClickOnTargetPayload()
        is FillInTheBlanksAnswer -> toFillInTheBlanksPayload()
        is LongAnswer -> toLongAnswerPayload()
        is MatchingAnswer -> toMatchingPayload()
        is MultipleChoiceAnswer -> choices
        is NumericAnswer -> toNumericPayload()
        is SortingAnswer -> sortedOrder
        is WordAnswer -> toWordPayload()
        is LearningToolAnswer -> toLearningToolPayload()
        else -> throw IllegalArgumentException()
    }
}

private fun ClickOnTargetAnswer.toClickOnTargetPayload(): List<List<Double>> {
    // Each target becomes a two-element [centerX, centerY] list, so one target centered at (0.5,
    // 0.25) gives [[0.5, 0.25]].
    return targets.map { listOf(it.centerX, it.centerY) }
}

private fun FillInTheBlanksAnswer.toFillInTheBlanksPayload(): Map<String, String?> {
    // If two blanks share an id, mapKeys keeps the later entry.
    return this.filledBlanks.mapKeys { it.key.id }
        .mapValues {
            // Only the first fill is sent, an empty fills list yields null, and other fill types
            // throw with their class name.
            when (val value = it.value) {
                is WordFill -> value.fills.firstOrNull()
                is NumericFill -> value.fills.firstOrNull()?.toString()
                else -> throw IllegalArgumentException("Unsupported fill type: ${value::class.java.simpleName}")
            }
        }
}

private fun LongAnswer.toLongAnswerPayload(): List<String> = listOf(answer)

/**
 * Only each pair's second element is sent, in pair order.
 */
private fun MatchingAnswer.toMatchingPayload(): List<String> = pairs.map { it.second }

private fun NumericAnswer.toNumericPayload(): List<String> = listOf(answer)

private fun WordAnswer.toWordPayload(): List<String> = listOf(answer)

private fun LearningToolAnswer.toLearningToolPayload(): List<String> = listOf(answer)
