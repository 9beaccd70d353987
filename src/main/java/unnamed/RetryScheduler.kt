package unnamed

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Polls for the connection on its executor, first after initialDelayMillis and then every
 * periodMillis, and tells the listener each time, so that what was kept while offline (the
 * Firehose records) is sent. Once shut down it can't be started again.
 */
class RetryScheduler(
    private val executor: ScheduledExecutorService,
    private val initialDelayMillis: Long,
    private val periodMillis: Long,
) : ConnectivityPoller {
    private var task: ScheduledFuture<*>? = null

    override fun isShutdown(): Boolean = executor.isShutdown

    @Synchronized
    override fun start(listener: ConnectivityPoller.Listener) {
        task?.cancel(false)
        task = executor.scheduleWithFixedDelay({ listener.onConnectionRestored() }, initialDelayMillis, periodMillis, TimeUnit.MILLISECONDS)
    }

    @Synchronized
    override fun stop() {
        task?.cancel(false)
        task = null
    }

    override fun shutdown() {
        stop()
        executor.shutdown()
    }
}
