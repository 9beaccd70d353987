package unnamed

/**
 * Watches for the connection on a schedule and tells its listener each time it comes back, so that
 * what was kept while offline (the Firehose records of FirehoseRecordSaver) is sent. Once shut
 * down it can't be started again.
 */
interface ConnectivityPoller {
    fun isShutdown(): Boolean

    fun start(listener: Listener)

    fun stop()

    fun shutdown()

    interface Listener {
        fun onConnectionRestored()
    }
}
