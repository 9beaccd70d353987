/*
 * Maps a practice answer's correctness to its reported string: true gives "correct", false gives
 * "incorrect".
 */
package com.belrelor.android.app.util.metrics.helios.enums

/**
 * How a practice answer is reported.
 */
enum class PracticeAnswerType(val value: String) {
    CORRECT("correct"),
    INCORRECT("incorrect");

    companion object {
        fun fromAnswer(answeredCorrect: Boolean): String = (if (answeredCorrect) CORRECT else INCORRECT).value
    }
}
