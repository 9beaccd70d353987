package unnamed

/**
 * Both methods are plain calls, unlike Startable2, whose start suspends.
 */
interface Startable {
    fun start()
    fun stop()
}
