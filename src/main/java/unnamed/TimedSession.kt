/*
 * Timed values with a fixed start time in milliseconds and an elapsed count in whole seconds.
 */
package unnamed

interface TimedSession :
    TimedValues {

    val startTimeMillis: Long

    fun getElapsedSec(): Int
}
