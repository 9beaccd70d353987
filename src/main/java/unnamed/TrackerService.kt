/*
 * Generates event ids by passing each event to a tracker taken from the service provider held by
 * the base class.
 */
package unnamed

import java.util.UUID

class TrackerService(serviceProvider: TrackerServiceProvider) : ServiceProviderHolder(serviceProvider),
    EventIdGenerator {

    override fun generateId(event: WorkTrackingSource): UUID {
        return getTracker().track(event)
    }

    private val serviceKeySuffix = "_sp"

    private fun getTracker(): Tracker {
        // A provider that is not initialized still returns a tracker. The warning is logged only
        // when a logger is registered.
        if (!serviceProvider.isInitialized())
            getLogger()?.warn(TAG, "Recreating tracker instance after it was removed. This will not be supported in future versions.")
        return serviceProvider.tracker()
    }

    companion object {
        private val TAG = TrackerService::class.java.simpleName
    }

    fun getLogger(): Logger4? {
        return LoggerRegistry.currentLogger()
    }
}
