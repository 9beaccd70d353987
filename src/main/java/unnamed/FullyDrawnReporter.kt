package unnamed

import java.util.ArrayList
import java.util.concurrent.Executor

/**
 * Reports the fully drawn event once no work is pending, and runs the registered callbacks
 * when the reporter is marked fully drawn.
 */
class FullyDrawnReporter(
    private val executor: Executor,
    private val reportFullyDrawn: () -> Unit
) {
    private val lock = Any()
    private var pendingCount = 0
    private val reportRunnable = Runnable {
        reportIfReady(this)
    }

    private var scheduled = false
    private var fullyDrawn = false
    private val callbacks = ArrayList<() -> Unit>()

    /**
     * Marks this reporter as fully drawn, then runs and clears the registered callbacks.
     */
    fun markFullyDrawn() = synchronized(lock) {
        fullyDrawn = true
        // Callbacks run in registration order while the lock is held.
        for (callback in callbacks) {
            callback()
        }
        callbacks.clear()
    }

    /**
     * Returns true once [markFullyDrawn] has been called.
     */
    fun isFullyDrawn(): Boolean = synchronized(lock) { fullyDrawn }

    /**
     * Runs under the reporter's lock and reports only when nothing is pending and not yet fully
     * drawn, so the report fires at most once.
     */
    private fun reportIfReady(reporter: FullyDrawnReporter) {
        synchronized(reporter.lock) {
            reporter.scheduled = false
            if (reporter.pendingCount == 0 && !reporter.fullyDrawn) {
                reporter.reportFullyDrawn()
                reporter.markFullyDrawn()
            }
        }
    }
}
