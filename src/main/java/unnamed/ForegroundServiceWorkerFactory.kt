/*
 * A WorkManager worker factory that builds three launcher worker types, matched by fully qualified
 * class name. Each worker gets the application context, its WorkerParameters and the
 * ForegroundServiceLauncher stored in the injected map under a fixed key.
 */
package unnamed

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.belrelor.android.app.util.worker.BleServiceLauncherWorker
import com.belrelor.android.app.util.worker.SecureAttendanceServiceLauncherWorker
import com.belrelor.android.app.util.worker.StatusServiceLauncherWorker

open class ForegroundServiceWorkerFactory(
    private val foregroundServiceLaunchers: Map<String, ForegroundServiceLauncher>,
) : WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker? {
        // The match is on Class.name, so workerClassName must be the exact fully qualified name of
        // the worker class.
        return when (workerClassName) {
            StatusServiceLauncherWorker::class.java.name -> {
                // The !! throws a NullPointerException if the map has no "StatusService" entry.
                // The other two branches do the same for their own keys.
                StatusServiceLauncherWorker(
                    appContext,
                    workerParameters,
                    foregroundServiceLaunchers["StatusService"]!!,
                )
            }
            SecureAttendanceServiceLauncherWorker::class.java.name -> {
                SecureAttendanceServiceLauncherWorker(
                    appContext,
                    workerParameters,
                    foregroundServiceLaunchers["SecureAttendanceService"]!!,
                )
            }

            // Uses the launcher stored under "BleService".
            BleServiceLauncherWorker::class.java.name -> {
                BleServiceLauncherWorker(
                    appContext,
                    workerParameters,
                    foregroundServiceLaunchers["BleService"]!!,
                )
            }
            else -> null
        }
    }
}
