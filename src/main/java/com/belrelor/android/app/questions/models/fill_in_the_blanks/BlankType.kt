package com.belrelor.android.app.questions.models.fill_in_the_blanks

/**
 * The kind of value a blank takes, with the name that the server gives it in a blank's "type".
 */
enum class BlankType(val serverName: String) {
    WORD("word"),
    NUMERIC("numeric");

    companion object {
        /** Null for a name that no type has. */
        @JvmStatic
        fun fromServerName(serverName: String): BlankType? = entries.firstOrNull { it.serverName == serverName }
    }
}
