package unnamed

/**
 * Supplies a timestamp as a Long; the unit is up to implementations.
 */
interface TimestampSource {
    val timestamp: Long
}
