package unnamed

/**
 * Both methods are plain calls, unlike SuspendingStartable, whose start suspends.
 */
interface Startable {
    fun start()
    fun stop()
}
