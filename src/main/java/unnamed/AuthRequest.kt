package unnamed

/**
 * A JWT access token as the app holds it: the literal, its life span and the local time it
 * expires at (milliseconds), its subject and its decoded claims. [overridden] marks a token whose
 * expiry the developer override (JwtOverride) shortened.
 */
class AuthRequest(
    val token: String,
    private val lifeSpan: Long,
    private val expiresAtTime: Long,
    val userId: String?,
    private val decoded: DecodedToken,
    val dataNamespace: String?,
    val overridden: Boolean,
) {
    fun expiresAt(): Long = expiresAtTime
    fun expiresAtMillis(): Long = expiresAtTime
    fun lifetime(): Long = lifeSpan
    fun lifeSpanMillis(): Long = lifeSpan
    fun claims(): DecodedToken = decoded

    /** The server environment the token was issued for: its data namespace. */
    fun getEnvironmentName(): String? = dataNamespace

    fun toBuilder(): AuthRequestBuilder = AuthRequestBuilder().token(token).expiresIn(lifeSpan)
        .expiresAt(expiresAtTime).userId(userId).decodedToken(decoded).setDataNamespace(dataNamespace)
        .overridden(overridden)

    override fun toString(): String =
        "AuthRequest(userId=$userId, lifeSpan=$lifeSpan, expiresAt=$expiresAtTime, overridden=$overridden)"

    open class AuthRequestBuilder {
        private var literal = ""
        private var lifeSpan = 0L
        private var expiry = 0L
        private var subject: String? = null
        private var decoded: DecodedToken? = null
        private var namespace: String? = null
        private var isOverridden = false

        fun token(value: String) = apply { literal = value }
        fun expiresIn(millis: Long) = apply { lifeSpan = millis }
        fun expiresAt(millis: Long) = apply { expiry = millis }
        fun userId(id: String?) = apply { subject = id }
        fun decodedToken(value: DecodedToken?) = apply { decoded = value }
        fun expiresAtMillis(millis: Long) = expiresAt(millis)
        fun lifeSpanMillis(millis: Long) = expiresIn(millis)
        fun claims(value: DecodedToken?) = decodedToken(value)
        fun overridden(value: Boolean) = apply { isOverridden = value }
        fun setToken(value: String) = token(value)
        fun setWindowMillis(millis: Long) = expiresIn(millis)
        fun setExpiresAt(millis: Long) = expiresAt(millis)
        fun setSubject(id: String?) = userId(id)
        fun setDecodedToken(value: DecodedToken?) = decodedToken(value)
        fun setLiteral(value: String) = token(value)
        fun setLifeSpan(millis: Long) = expiresIn(millis)
        fun setExpiryTime(millis: Long) = expiresAt(millis)
        fun setDataNamespace(value: String?) = apply { namespace = value }
        fun setJatPayload(value: DecodedToken?) = decodedToken(value).userId(value?.userId)
        fun lifetimeMillis(millis: Long) = expiresIn(millis)
        fun subject(id: String?) = userId(id)

        /** The app holds no revocation mark: a token the server revoked is refused at its next use. */
        fun revoked(@Suppress("UNUSED_PARAMETER") value: Boolean) = this
        fun build() = AuthRequest(literal, lifeSpan, expiry, subject, decoded ?: DecodedToken.Builder().build(), namespace ?: decoded?.namespace, isOverridden)
    }

    /** The same builder under the name that the stored-token reader uses. */
    class Builder : AuthRequestBuilder()

    companion object {
        /** The builder, in the form the partner login's starter makes it (ContentReference.Builder()). */
        fun Builder(): AuthRequestBuilder = AuthRequestBuilder()
    }
}
