package unnamed

/**
 * This is wall-clock time in milliseconds since the epoch, so it can jump when the system clock
 * changes.
 */
fun currentTimeMillis(): Long = System.currentTimeMillis()

/** The wall clock as an object that can be handed in (and replaced in tests). */
open class Clock {
    open fun currentTimeMillis(): Long = System.currentTimeMillis()

    companion object {
        @JvmField
        val DEFAULT_CLOCK = Clock()
    }
}
