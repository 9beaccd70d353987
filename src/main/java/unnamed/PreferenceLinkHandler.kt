/*
 * Collects preference-link taps, reports each as a SettingsItemTap metric named by the link's
 * value, maps the link to its PreferenceRoute and emits that route on navigate. Because
 * collectLatest is used, a new tap cancels handling of the previous one if it is still suspended,
 * such as while emitting. start suspends for as long as the collection runs.
 */
package unnamed

import com.belrelor.android.app.preferences.PreferenceRoute
import com.belrelor.android.app.preferences.main.PreferenceLink
import com.belrelor.android.app.util.metrics.MetricEvent
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A feature that reports each preference link tap and routes it
 * to the matching preference route
 */
class PreferenceLinkHandler(
    private val metricManager: MetricManager,
    private val onLinkClicked: MutableSharedFlow<PreferenceLink>,
    private val navigate: MutableSharedFlow<PreferenceRoute?>,
) : SuspendingStartable {
    override suspend fun start() {
        onLinkClicked
            .collectLatest { link ->
                metricManager.metricReporter.report(
                    event = MetricEvent.SettingsItemTap,
                    properties = mutableMapOf("name" to link.value)
                )

                // EMAIL, VERSION, LOG_OUT and PHONE_NUMBER throw IllegalArgumentException after
                // the metric has already been reported. The exception leaves collectLatest, which
                // ends the collection and makes start fail with it.
                val route = when (link) {
                    PreferenceLink.FIRST_NAME -> PreferenceRoute.FirstName
                    PreferenceLink.LAST_NAME -> PreferenceRoute.LastName
                    // Handled by EmailFeature
                    PreferenceLink.EMAIL -> throw IllegalArgumentException("Handled by EmailFeature")
                    PreferenceLink.ORGANIZATION -> PreferenceRoute.Organization
                    PreferenceLink.STUDENT_ID -> PreferenceRoute.StudentId
                    PreferenceLink.PASSWORD -> PreferenceRoute.Password
                    PreferenceLink.TERMS_OF_SERVICE -> PreferenceRoute.TermsOfService
                    PreferenceLink.ACCESSIBILITY -> PreferenceRoute.Accessibility
                    PreferenceLink.NOTIFICATIONS -> PreferenceRoute.Notifications
                    // Handled by DevBackDoorFeature
                    PreferenceLink.VERSION -> throw IllegalArgumentException("Handled by DevBackDoorFeature")
                    // Handled by LogOutFeature
                    PreferenceLink.LOG_OUT -> throw IllegalArgumentException("Handled by LogOutFeature")
                    // Handled by CantChangePhoneFeature
                    PreferenceLink.PHONE_NUMBER -> throw IllegalArgumentException("Handled by CantChangePhoneFeature")
                }
                // Only reached with a non-null route, since every branch that does not throw names
                // a route.
                navigate.emit(route)
            }
    }
}
