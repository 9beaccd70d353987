package unnamed

/**
 * A Snowplow self-describing event: the schema payload of an analytics event and the time it
 * happened, which the Snowplow tracker tracks.
 */
class SnowplowEventBuilder(private val payload: SchemaPayload) : WorkTrackingSource {
    private var timestamp: Long? = null
    private val trackers = mutableListOf<Tracker>()

    /** The time the event happened (milliseconds since the epoch), sent in place of the time it is tracked. */
    fun withTimestamp(timestamp: Long): SnowplowEventBuilder = apply { this.timestamp = timestamp }

    override fun getId(): Long? = timestamp

    override fun getTags(): List<SchemaPayload> = listOf(payload)

    override fun getExtras(): Map<String, Any> = timestamp?.let { mapOf("ttm" to it) } ?: emptyMap()

    override fun addTracker(tracker: Tracker) {
        trackers += tracker
    }

    override fun removeTracker(tracker: Tracker) {
        trackers -= tracker
    }
}
