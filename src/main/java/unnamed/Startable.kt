package unnamed

/**
 * Both methods are plain calls, unlike SuspendStartable, whose start suspends.
 */
interface Startable {
    fun start()
    fun stop()
}
