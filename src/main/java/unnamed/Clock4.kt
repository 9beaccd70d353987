package unnamed

/** The wall clock, in milliseconds since the epoch; tests hand in another time. */
open class Clock4 {
    open fun currentTimeMillis(): Long = System.currentTimeMillis()

    fun epochMillis(): Long = currentTimeMillis()

    /** The time in milliseconds since the epoch, as the callers subtract and store it. */
    open fun now(): Long = currentTimeMillis()

    /** Milliseconds since boot, as the question retrieval times record it. */
    open fun getElapsedTime(): Long = android.os.SystemClock.elapsedRealtime()

    fun elapsedRealtime(): Long = getElapsedTime()
}
