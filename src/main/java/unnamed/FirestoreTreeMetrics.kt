/*
 * Holds the state of a tree listener and flattens it into a string-keyed map for metrics
 * reporting.
 */
package unnamed

data class FirestoreTreeMetrics(val isTreeListenerAttached: Boolean, val treePath: String, val errorMessage: String, val errorReason: String) {
    /**
     * Builds a new mutable map on each call with exactly these four keys, and none of the values
     * can be null.
     */
    fun toMap(): MutableMap<String, Any> {
        val map = mutableMapOf<String, Any>()

        map["firestore_tree_listener_attached"] = isTreeListenerAttached
        map["firestore_tree_path"] = treePath
        map["firestore_tree_error_message"] = errorMessage
        map["firestore_tree_error_reason"] = errorReason

        return map
    }
}
