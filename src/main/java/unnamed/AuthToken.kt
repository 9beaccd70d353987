package unnamed

/**
 * A session's JWT credentials: the access token ([authRequest]), the refresh token and, once a
 * course was opened, the course's access token.
 */
class AuthToken(
    val authRequest: AuthRequest?,
    val refreshRequest: RefreshRequest?,
    val courseAuth: AuthRequest?,
) {
    fun accessToken(): AuthRequest? = authRequest

    /** The access token, under the name the learning-tool screen sends it to the tool's page by. */
    val contentReference: AuthRequest? get() = authRequest

    /** The login the token was issued to (its subject). */
    fun getLoginInfo(): UserSession.Label = UserSession.Label(claims?.userId.orEmpty())

    /** The access token's decoded claims. */
    val claims: DecodedToken? get() = authRequest?.claims()

    fun refreshToken(): String = refreshRequest?.literal.orEmpty()

    /** The refresh token, under the name the partner login's starter reads it by. */
    val tokenMetadata: RefreshRequest? get() = refreshRequest

    fun toBuilder(): AuthTokenBuilder =
        AuthTokenBuilder().setAuthRequest(authRequest).setRefreshRequest(refreshRequest).setCourseAuth(courseAuth)

    class AuthTokenBuilder {
        private var access: AuthRequest? = null
        private var refresh: RefreshRequest? = null
        private var course: AuthRequest? = null

        fun setAuthRequest(value: AuthRequest?) = apply { access = value }
        fun accessToken(value: AuthRequest?) = setAuthRequest(value)
        fun setRefreshRequest(value: RefreshRequest?) = apply { refresh = value }
        fun setCourseAuth(value: AuthRequest?) = apply { course = value }
        fun contentReference(value: AuthRequest?) = setAuthRequest(value)
        fun tokenMetadata(value: RefreshRequest?) = setRefreshRequest(value)
        fun build() = AuthToken(access, refresh, course)
    }

    companion object {
        /** The builder, in the form the partner login's starter makes it (AuthCredential2.Builder()). */
        fun Builder() = AuthTokenBuilder()
    }
}
