/*
 * Holds a session token and its role; by default, tokens built with the constructor are valid and
 * have no failure reason.
 */
package com.belrelor.android.app.virtual_class.token.models

data class OpenTokToken(
    val token: String,
    val tokenType: Companion.TokenType,
    val isObjectValid: Boolean = true,
    val reasonIfInvalid: Throwable? = null
) {
    companion object {
        /**
         * Placeholder with an empty token string, the subscriber role, isObjectValid false and the
         * optional cause kept in reasonIfInvalid.
         */
        fun invalidToken(reason: Throwable? = null) = OpenTokToken(
            token = "",
            tokenType = TokenType.SUBSCRIBER,
            isObjectValid = false,
            reasonIfInvalid = reason

        )

        enum class TokenType {
            PUBLISHER,
            SUBSCRIBER
        }
    }
}
