/*
 * Auth token with an identifier and expiry in milliseconds; toString labels it AuthToken.
 */
package unnamed

data class ExpiringAuthToken(
    val identifier: String,
    val token: String,
    val expirationDateMillis: Long
) {
    override fun toString(): String =
        "AuthToken(identifier=$identifier, token=$token, expirationDateMillis=$expirationDateMillis)"
}
