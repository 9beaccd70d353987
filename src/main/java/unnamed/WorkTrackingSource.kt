/*
 * Exposes an id, tags and extras, and lets trackers be added or removed.
 */
package unnamed

interface WorkTrackingSource {
    fun getId(): Long?
    fun getTags(): List<SchemaPayload>
    fun getExtras(): Map<String, Any>
    fun addTracker(tracker: Tracker)
    fun removeTracker(tracker: Tracker)
}
