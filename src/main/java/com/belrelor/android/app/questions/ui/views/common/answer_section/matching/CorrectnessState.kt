/*
 * Correctness as three values, with Unknown beside Correct and Incorrect.
 */
package com.belrelor.android.app.questions.ui.views.common.answer_section.matching

enum class CorrectnessState {
    Correct, Incorrect, Unknown
}
