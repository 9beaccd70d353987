/*
 * Pairs each role with the string the server uses for it; lookup by that string returns null when
 * nothing matches.
 */
package com.belrelor.android.app.session.user.models

enum class Role(val serverName: String) {
    STUDENT("student"),
    TEACHER("teacher");

    companion object {

        @JvmStatic
        fun fromServerName(serverName: String?) = entries.find { it.serverName == serverName }
    }
}
