/*
 * Abstracts a clock that reports elapsed time as milliseconds in a Long.
 */
package unnamed

interface TimestampSource {
    fun elapsedMillis(): Long
}
