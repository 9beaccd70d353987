package unnamed

import com.belrelor.android.app.util.metrics.helios.event.Verbs

/**
 * Reports view, navigation and click metric events.
 */
open class ViewEventTracker(
    private val loginManager: LoginStateHolder,
    metricManager: MetricManager,
) {
    private val eventReporter: EventReporter = metricManager.eventReporter

    /**
     * Read on each access, so every report carries the login state at that moment. A null user
     * gives a guest event.
     */
    private val loginStateEvent: AnalyticsEvent
        get() = if (loginManager.state.user == null) {
            AnalyticsEventFactory.guestEvent(null)
        } else {
            AnalyticsEventFactory.regularEvent()
        }

    /**
     * Reports a view event together with the login state.
     */
    open fun trackPrimaryView() {
        eventReporter.report(
            verb = Verbs.VIEWS,
            first = AnalyticsEventFactory.loginErrorEvent(),
            second = loginStateEvent
        )
    }

    /**
     * Reports a view event together with the login state.
     */
    open fun trackSecondaryView() {
        eventReporter.report(
            verb = Verbs.VIEWS,
            first = AnalyticsEventFactory.loginSuccessEvent(),
            second = loginStateEvent
        )
    }

    /**
     * Reports a navigation event together with the login state.
     */
    open fun trackNavigation() {
        eventReporter.report(
            verb = Verbs.NAVIGATES_TO,
            first = AnalyticsEventFactory.navigationEvent(),
            second = loginStateEvent
        )
    }

    /**
     * Reports a click event.
     */
    open fun trackClick() {
        // Reported without the login state event, unlike the other tracking methods.
        eventReporter.report(
            verb = Verbs.CLICKS,
            first = AnalyticsEventFactory.myUniversityNotListedEvent(),
        )
    }
}
