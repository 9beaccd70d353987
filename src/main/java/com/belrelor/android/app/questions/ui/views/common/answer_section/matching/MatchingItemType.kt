/*
 * Kinds of grid cell; EmptyPremise marks a premise with empty text.
 */
package com.belrelor.android.app.questions.ui.views.common.answer_section.matching

enum class MatchingItemType {
    Premise,
    Choice,
    EmptyPremise
}
