package unnamed

/**
 * A feature whose start suspends: it runs, usually collecting its flows, until the scope that
 * started it is cancelled.
 */
interface Startable2 {
    suspend fun start()
}
