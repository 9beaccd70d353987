package unnamed

/**
 * The claims of a decoded JWT access token: issued-at and expiry (seconds since the epoch), the
 * subject (the user's id), the data namespace and the course ids the token grants.
 */
class DecodedToken(
    val issuedAt: Long,
    val expiresAt: Long,
    val userId: String?,
    val namespace: String?,
    val courseIds: List<String>,
) {
    fun getExpiration(): Long = expiresAt

    fun getId(): String? = userId

    val subject: String? get() = userId

    /** The token's course access claim and its enrollment, both read as the enrolled course ids. */
    val courseAccess: DecodedToken get() = this
    val enrollment: DecodedToken get() = this

    fun toBuilder(): Builder = Builder().issuedAt(issuedAt).expiresAt(expiresAt).userId(userId)
        .namespace(namespace).courseIds(courseIds)

    override fun toString(): String =
        "DecodedToken(issuedAt=$issuedAt, expiresAt=$expiresAt, userId=$userId, namespace=$namespace, courseIds=$courseIds)"

    class Builder {
        private var issued = 0L
        private var expires = 0L
        private var subject: String? = null
        private var dataNamespace: String? = null
        private var courses: List<String> = emptyList()

        fun issuedAt(seconds: Long) = apply { issued = seconds }
        fun expiresAt(seconds: Long) = apply { expires = seconds }
        fun expiresAtSeconds(seconds: Long) = expiresAt(seconds)
        fun userId(id: String?) = apply { subject = id }
        fun namespace(value: String?) = apply { dataNamespace = value }
        fun courseIds(ids: List<String>) = apply { courses = ids }
        fun setIssuedAt(seconds: Long) = issuedAt(seconds)
        fun setExpiresAt(seconds: Long) = expiresAt(seconds)
        fun setNamespace(value: String?) = namespace(value)
        fun setEntries(ids: List<String>) = courseIds(ids)
        fun build() = DecodedToken(issued, expires, subject, dataNamespace, courses)
    }
}
