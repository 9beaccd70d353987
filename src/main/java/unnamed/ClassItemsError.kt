package unnamed

/**
 * Contains any class IDs failed to load, and the original error message
 */
data class ClassItemsError(
    val ids: List<String>,
    val message: String,
    val treeNodeCount: Int,
    val elapsedTimeSec: Long
) {
    /**
     * Builds a new mutable map on every call, so callers may add keys freely.
     */
    fun toAnalyticsMap(): MutableMap<String, Any?> = mutableMapOf(
        "missing_class_ids" to ids,
        "missing_class_ids_count" to ids.size,
        "missing_class_error_message" to message,
        "tree_node_count" to treeNodeCount,
        "elapsed_time_sec" to elapsedTimeSec
    )
}
