package unnamed

/**
 * This is wall-clock time in milliseconds since the epoch, so it can jump when the system clock
 * changes.
 */
fun currentTimeMillis(): Long = System.currentTimeMillis()
