package unnamed

data class FirestoreStatusMetrics(
    private val isStatusListenerAttached: Boolean,
    private val isStatusOverrideListenerAttached: Boolean,
    private val statusPath: String,
    private val overrideStatusPath: String,
    private val errorMessage: String,
    private val errorReason: String,
) {
    /**
     * Returns a new map on each call. All six keys are always present, since no field is nullable;
     * empty strings are kept as values.
     */
    fun toMap(): Map<String, Any> {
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
