package unnamed

/**
 * Converts a packed offset that comes from the given source.
 */
interface OffsetConverter {
    /**
     * How source changes the conversion is left to each implementation.
     */
    fun toLocalTime(offset: Long, source: Int): Long

    fun toUtcTime(offset: Long, source: Int): Long
}
