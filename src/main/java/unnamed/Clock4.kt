package unnamed

/** The wall clock, in milliseconds since the epoch; tests hand in another time. */
open class Clock4 {
    open fun currentTimeMillis(): Long = System.currentTimeMillis()
}
