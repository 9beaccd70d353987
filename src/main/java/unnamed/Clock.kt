package unnamed

/**
 * This is wall-clock time in milliseconds since the epoch, so it can jump when the system clock
 * changes.
 */
fun currentTimeMillis(): Long = System.currentTimeMillis()

/** The wall clock as an object that can be handed in (and replaced in tests). */
open class Clock {
    open fun currentTimeMillis(): Long = System.currentTimeMillis()

    open fun now(): java.time.Instant = java.time.Instant.ofEpochMilli(currentTimeMillis())

    /** The wall clock under the other names callers use. */
    open fun epochMillis(): Long = currentTimeMillis()

    open fun instant(): java.time.Instant = now()

    /** Milliseconds since boot; unlike the wall clock it never jumps, so it measures intervals. */
    open fun nowMillis(): Long = android.os.SystemClock.elapsedRealtime()

    companion object {
        @JvmField
        val DEFAULT_CLOCK = Clock()
    }
}
