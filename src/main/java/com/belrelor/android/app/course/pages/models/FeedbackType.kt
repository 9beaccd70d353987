package com.belrelor.android.app.course.pages.models

/**
 * The kind of a highlight or note on a page, as the student marks it: plain, important or
 * confusing. The server knows each by its serverName.
 */
enum class FeedbackType(val serverName: String, val reportableName: String) {
    NEUTRAL("neutral", "neutral"),
    IMPORTANT("important", "important"),
    CONFUSING("confusing", "confusing");

    companion object {
        /** The kind with this server name; anything else is NEUTRAL. */
        @JvmStatic
        fun fromString(name: String?): FeedbackType = values().find { it.serverName == name } ?: NEUTRAL

        @JvmStatic
        fun from(name: String?): FeedbackType = fromString(name)
    }
}

typealias PageNoteType = FeedbackType
