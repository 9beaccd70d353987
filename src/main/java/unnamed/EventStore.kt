package unnamed

/**
 * Storage for event payloads.
 */
interface EventStore {
    /**
     * Add an event payload to the store
     */
    fun insert(payload: TrackerPayload)

    /**
     * Get stored events, limited by [queryLimit]
     */
    fun queryBatch(queryLimit: Int): List<EventPayload>

    /**
     * Remove the events with the specified ids
     */
    fun removeByIds(ids: List<Long>): Boolean

    /**
     * Get the size of the store
     */
    fun size(): Long

    /**
     * Trim the store by the given maximum size and age
     */
    fun trim(maxSize: Long, maxAge: Long)

}
