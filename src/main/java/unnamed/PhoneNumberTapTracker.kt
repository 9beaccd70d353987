/*
 * Reacts to taps on the phone-number setting by logging a metric and then asking for the phone
 * alert.
 */
package unnamed

import com.belrelor.android.app.preferences.main.PreferenceLink
import com.belrelor.android.app.util.metrics.MetricEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest

class PhoneNumberTapTracker(
    private val metricManager: MetricManager,
    private val onPhone: MutableSharedFlow<Any>,
    private val phoneAlert: Requester<Unit, Any>
) : SuspendingStartable {

    override suspend fun start() {
        onPhone
            .collectLatest {
                metricManager.reporter().trackEvent(
                    MetricEvent.SettingsItemTap,
                    mutableMapOf("name" to PreferenceLink.PHONE_NUMBER.value)
                )
                phoneAlert.request(Unit)
            }
    }
}
