/*
 * Runs doWork at most once per interval. The task then resubmits itself to a lazily obtained
 * executor until isComplete returns true.
 */
package unnamed

internal abstract class PeriodicWorkTask(
    /**
     * Service provider. The service is obtained lazily on first use.
     */
    periodicWorkServiceProvider: () -> MainThreadExecutor
) : Runnable {
    private val serviceLazy = lazy { periodicWorkServiceProvider() }
    private var lastRunMillis: Long? = null

    abstract fun isComplete(): Boolean
    abstract fun getIntervalMillis(): Long

    abstract fun doWork()

    private fun scheduleNext() {
        getService().execute(this)
    }

    private fun currentTimeMillis(): Long {
        return Clock.DEFAULT_CLOCK.currentTimeMillis()
    }

    private fun getService(): MainThreadExecutor {
        return serviceLazy.value
    }

    private fun isDue(): Boolean {
        // A task that has never run is always due. With last=1000 and interval=500, it becomes due
        // when the time is 1500 or later.
        return lastRunMillis?.let { last -> currentTimeMillis() >= last + getIntervalMillis() } ?: true
    }

    override fun run() {
        if (isDue()) {
            doWork()
            // The timestamp is taken after doWork finishes, so the interval is measured from the
            // end of the work.
            lastRunMillis = currentTimeMillis()
        }

        // The task resubmits itself even on runs where it was not due, so it keeps cycling through
        // the executor until it is complete.
        if (!isComplete()) {
            scheduleNext()
        }
    }
}
