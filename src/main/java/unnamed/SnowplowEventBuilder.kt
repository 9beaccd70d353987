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

    /** The event's entities (contexts): none. */
    override fun getTags(): List<SchemaPayload> = emptyList()

    /** The event's data: the schema payload (its schema and data). */
    override fun getExtras(): Map<String, Any> = payload.payload.filterValues { it != null }.mapValues { it.value!! }

    override fun addTracker(tracker: Tracker) {
        trackers += tracker
    }

    override fun removeTracker(tracker: Tracker) {
        trackers -= tracker
    }
}
