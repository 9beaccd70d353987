package unnamed

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Times the full-screen slides' navigation panel: start(callback) calls back once after the delay
 * (on the clock's own thread) unless stop() or another start() comes first.
 */
open class NavPanelClock(private val delayMillis: Long = DEFAULT_DELAY_MILLIS) {
    fun interface Callback {
        fun onTimeout()
    }

    private var executor: ScheduledExecutorService? = null
    private var pending: ScheduledFuture<*>? = null

    @Synchronized
    open fun start(callback: Callback) {
        stop()
        val clock = executor ?: Executors.newSingleThreadScheduledExecutor().also { executor = it }
        pending = clock.schedule({ callback.onTimeout() }, delayMillis, TimeUnit.MILLISECONDS)
    }

    @Synchronized
    open fun stop() {
        pending?.cancel(false)
        pending = null
    }

    /** Stops for good: the clock's thread ends. */
    @Synchronized
    open fun shutdown() {
        stop()
        executor?.shutdownNow()
        executor = null
    }

    companion object {
        const val DEFAULT_DELAY_MILLIS = 3000L
    }
}
