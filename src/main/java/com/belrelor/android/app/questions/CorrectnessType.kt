package com.belrelor.android.app.questions

import com.belrelor.android.app.questions.ui.views.AnswerFeedback

/**
 * How a submitted answer was graded. NO_CORRECT_ANSWER is for questions that have no correct
 * answer to grade against.
 */
enum class CorrectnessType {
    CORRECT,
    PARTIALLY_CORRECT,
    INCORRECT,
    NO_CORRECT_ANSWER,
}

/** The feedback an answer section shows for a grade; an ungraded answer shows none. */
fun CorrectnessType.toAnswerFeedback(): AnswerFeedback = when (this) {
    CorrectnessType.CORRECT -> AnswerFeedback.CORRECT
    CorrectnessType.PARTIALLY_CORRECT -> AnswerFeedback.PARTIALLY_CORRECT
    CorrectnessType.INCORRECT -> AnswerFeedback.INCORRECT
    CorrectnessType.NO_CORRECT_ANSWER -> AnswerFeedback.NONE
}
