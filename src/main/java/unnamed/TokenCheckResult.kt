package unnamed

/** A token check: whether the access token must be refreshed, and the token still fit to use (or null). */
class TokenCheckResult(private val refreshRequired: Boolean, private val token: AuthRequest?) {
    fun refreshRequired(): Boolean = refreshRequired

    fun token(): AuthRequest? = token
}
