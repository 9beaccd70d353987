package com.belrelor.android.app.questions.models

/**
 * The type of a question, with the name that the server gives it in a question's "type".
 */
enum class QuestionType(val value: String) {
    MULTIPLE_CHOICE("multiple_choice"),
    WORD("word"),
    NUMERIC("numeric"),
    SORTING("sorting"),
    MATCHING("matching"),
    CLICK_ON_TARGET("click_on_target"),
    FILL_IN_THE_BLANKS("fill_in_the_blanks"),
    LONG_ANSWER("long_answer"),
    UNKNOWN("unknown");

    companion object {
        /** A name that no type has gives UNKNOWN. */
        fun fromValue(value: String?): QuestionType = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
