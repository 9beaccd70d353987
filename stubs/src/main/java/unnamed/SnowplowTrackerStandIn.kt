/*
 * Stand-in for Snowplow's Android tracker (not served), under the names that the app's copy of its
 * event classes (unnamed.WorkTrackingSource, unnamed.SchemaPayload) calls: the tracker that an event
 * is attached to, and a tracker payload's map. Called members only.
 */
package unnamed

/** A tracker that an event is attached to; the app's events only keep it. */
class Tracker

/** The name/value pairs of a tracker payload. */
class TrackerPayload(private val map: Map<String, Any?> = emptyMap()) {
    fun getMap(): Map<String, Any?> = map
}
