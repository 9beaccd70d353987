/*
 * Carries the attachment state, path and error details of two status listeners, a primary one and
 * an override one, and flattens them into a map with fixed snake_case string keys.
 */
package unnamed

data class FirestoreStatusMetrics(
    private val isStatusListenerAttached: Boolean,
    private val isStatusOverrideListenerAttached: Boolean,
    private val statusPath: String,
    private val overrideStatusPath: String,
    private val errorMessage: String,
    private val errorReason: String,
) {
    /** The form ModuleItemStatusManager builds it in: whether each listener is attached, and its path. */
    constructor(
        statusEventDelivered: Boolean,
        overrideEventDelivered: Boolean,
        statusPath: String,
        overridePath: String,
        errorMessage: String,
        errorReason: String,
        u1: Unit = Unit,
    ) : this(statusEventDelivered, overrideEventDelivered, statusPath, overridePath, errorMessage, errorReason)

    /**
     * Builds a new mutable map on each call, so callers can add entries without touching this
     * instance; all six keys are always present and every value is non-null.
     */
    fun toMap(): MutableMap<String, Any> {
        val map = mutableMapOf<String, Any>()
        map["firestore_status_listener_attached"] = isStatusListenerAttached
        map["firestore_status_listener_attached_override"] = isStatusOverrideListenerAttached
        map["firestore_status_path"] = statusPath
        map["firestore_status_path_override"] = overrideStatusPath
        map["firestore_status_error_message"] = errorMessage
        map["firestore_status_error_reason"] = errorReason
        return map
    }
}
