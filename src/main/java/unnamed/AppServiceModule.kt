/*
 * Hands out app-wide objects: the Application (which also serves as the Context), three service
 * launchers looked up by fixed name in the injected map, a text-to-speech playback controller, the
 * files directory and a clock. Each factory method builds a new object on every call, while the
 * getters return what the module already holds.
 */
package unnamed

import android.app.Application
import android.content.Context
import java.io.File

class AppServiceModule(
    private val application: Application,
    private val foregroundServiceLaunchers: Map<String, ServiceLauncher>
) {

    fun createReportScheduler(): ReportScheduler {
        return TelemetryConfig()
    }

    fun provideLeakObserver(leakCanaryInitializer: NoOpCompletion): Callback {
        return leakCanaryInitializer
    }

    fun getApplication(): Application {
        return application
    }

    fun getContext(): Context {
        return application
    }

    fun getSecureAttendanceService(): ServiceLauncher {
        // Throws NullPointerException if the map has no entry under this key, and the other two
        // launcher getters behave the same way.
        return foregroundServiceLaunchers["SecureAttendanceService"]!!
    }

    fun getStatusService(): ServiceLauncher {
        return foregroundServiceLaunchers["StatusService"]!!
    }

    fun getBleService(): ServiceLauncher {
        return foregroundServiceLaunchers["BleService"]!!
    }

    fun createMetricsCollector(context: Context, metricManager: MetricManager): TtsPlayer {
        return TtsPlaybackController(
            AndroidTts(context),
            TextToSpeechManager(context),
            metricManager.eventReporter,
            ForegroundFlows.foregroundFlow(application)
        )
    }

    fun getFilesDirectory(context: Context): File {
        return context.filesDir
    }

    fun createClock(): ElapsedClock {
        return ElapsedClock()
    }

    companion object
}
