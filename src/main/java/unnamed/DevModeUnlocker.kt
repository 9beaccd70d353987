/*
 * Turns back-door signals into enabling developer mode. Each signal is first tracked as a settings
 * tap on the version item. Only every third signal then passes on, either to enable dev mode and
 * show a toast or to report that it is already on. start suspends while collecting onBackDoor,
 * which as a shared flow never completes.
 */
package unnamed

import com.belrelor.android.app.preferences.main.PreferenceLink
import com.belrelor.android.app.util.metrics.MetricEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class DevModeUnlocker(
    private val metricManager: MetricManager,
    private val developmentManager: DevelopmentManager,
    private val onBackDoor: MutableSharedFlow<Any>,
    private val showToast: MutableSharedFlow<String>
) : SuspendingStartable {

    override suspend fun start() {
        onBackDoor
            .onEach {
                metricManager.reporter().also { reporter ->
                    reporter.track(MetricEvent.SettingsItemTap, mutableMapOf("name" to PreferenceLink.VERSION.value))
                }
            }
            .sample(3)
            .collect {
                when {
                    developmentManager.isDevModeEnabled() -> showToast.emit("Dev mode already enabled!")
                    else -> {
                        developmentManager.setDevModeEnabled(true)
                        showToast.emit("Dev mode enabled!")
                    }
                }
            }
    }

    /** Passes on only every [every]-th value of this flow. */
    private fun <T> Flow<T>.sample(every: Int): Flow<T> {
        // The counter belongs to the returned flow, so repeated collections keep counting instead
        // of restarting from zero.
        val counter = Ref.IntRef()
        return SampledFlow(this, counter, every)
    }
}
