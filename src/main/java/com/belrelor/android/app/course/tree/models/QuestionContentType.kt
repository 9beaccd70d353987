package com.belrelor.android.app.course.tree.models

/**
 * The kind of question a content item holds, by the name the server uses for it.
 */
enum class QuestionContentType(val serverName: String) {
    MULTIPLE_CHOICE("multiple_choice"),
    WORD_ANSWER("word_answer"),
    NUMERIC_ANSWER("numeric_answer"),
    MATCHING("matching"),
    SORTING("sorting"),
    CLICK_ON_TARGET("click_on_target"),
    LONG_ANSWER("long_answer"),
    FILL_IN_THE_BLANK("fill_in_the_blank"),
    UNKNOWN("unknown");

    companion object {
        /** Unknown or missing names give null. */
        @JvmStatic
        fun fromServerName(name: String?): QuestionContentType? = values().firstOrNull { it.serverName == name }
    }
}
