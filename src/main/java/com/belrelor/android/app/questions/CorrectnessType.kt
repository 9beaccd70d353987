package com.belrelor.android.app.questions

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
