/*
 * A singleton TimeSource2 that reads System.nanoTime, a monotonic clock unrelated to wall time.
 */
package unnamed

object NanoTimeClock: TimeSource2() {
    override fun nanoTime(): Long = System.nanoTime()
}
