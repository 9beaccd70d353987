package unnamed

/**
 * Carries a partial user update in which each of the eleven fields is optional and null by
 * default. Construction fails with IllegalArgumentException unless at least one field is set.
 */
data class UpdateUserPayload(
    val username: String? = null,
    val email: String? = null,
    val password: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val studentId: String? = null,
    val phoneNumber: String? = null,
    val resourceUri: String? = null,
    val oldPassword: String? = null,
    val refreshToken: String? = null,
    val validatePassword: String? = null
) {
    /**
     * Runs on every construction, copy included, so both UpdateUserPayload() and a copy that sets
     * every field to null throw.
     */
    init {
        require(
            username != null || email != null || password != null
                    || firstName != null || lastName != null || studentId != null
                    || phoneNumber != null || resourceUri != null
                    || oldPassword != null || refreshToken != null
                    || validatePassword != null
        ) {
            "At least one field needs to be non null"
        }
    }
}
