/*
 * Listens for email preference taps, reports a settings tap metric for each, then requests the
 * email alert; start suspends while collecting, since a shared flow's collection does not complete
 * on its own.
 */
package unnamed

import com.belrelor.android.app.preferences.main.PreferenceLink
import com.belrelor.android.app.util.metrics.MetricEvent
import kotlinx.coroutines.flow.MutableSharedFlow

internal class EmailPreferenceTracker(
    private val metricManager: MetricManager,
    private val onEmail: MutableSharedFlow<Any>,
    private val emailAlert: Requester<Unit, Any>
) : SuspendingStartable {
    override suspend fun start() {
        onEmail.collect {
            metricManager
                .reporter()
                .report(
                    event = MetricEvent.SettingsItemTap,
                    parameters = mutableMapOf("name" to PreferenceLink.EMAIL.value)
                )
            // Runs only after report returns, so an exception from reporting ends start before the
            // alert is requested.
            emailAlert.request(Unit)
        }
    }
}
