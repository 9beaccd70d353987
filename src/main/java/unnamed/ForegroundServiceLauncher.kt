package unnamed

import android.app.Service
import android.content.Context
import android.content.Intent

open class ForegroundServiceLauncher (private val serviceClass: Class<out Service>) {

    // Whether a start was requested and the service has not been created yet
    private var starting: Boolean = false
    // If true stop() is waiting for onServiceCreated()
    private var stopPending: Boolean = false
    // Whether the service has been created and is running
    private var running: Boolean = false

    open fun isActive() = starting || running

    @Synchronized
    open fun onServiceCreated(context: Context) {
        running = true
        starting = false
        if (stopPending) {
            stopPending = false
            TimedLogger.log("SERVICE", "stopping after creation: ForegroundServiceLauncher.onServiceCreated")
            // Performs the stop that stop() deferred while the service was still being created.
            context.stopService(Intent(context, serviceClass))
        }
    }

    @Synchronized
    open fun reset() {
        running = false
        starting = false
    }

    @Synchronized
    open fun start(context: Context) {
        // Repeated starts while starting or running are ignored.
        if (starting || running) {
            return
        }
        starting = true
        // Clears a deferred stop left over from an earlier start, so it cannot stop this new
        // service.
        stopPending = false

        ForegroundServices.startForegroundService(context, Intent(context, serviceClass))
    }

    @Synchronized
    open fun stop(context: Context) {
        // The service does not exist yet, so the stop is deferred until onServiceCreated.
        if (starting) {
            stopPending = true
        } else {
            TimedLogger.log("SERVICE", "stopping: ForegroundServiceLauncher.stopService")
            context.stopService(Intent(context, serviceClass))
        }
    }
}
