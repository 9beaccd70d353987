/*
 * Four states for a matching item: neutral, submitted, correct, incorrect.
 */
package com.belrelor.android.app.questions.ui.views.common.answer_section.matching

enum class ItemState {
    Neutral, Submitted, Correct, Incorrect
}
