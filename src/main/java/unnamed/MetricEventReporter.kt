/*
 * Reports notification-centre analytics, sending one verb event per call through the reporter
 * taken from the metric manager.
 */
package unnamed

import com.belrelor.android.app.util.metrics.helios.event.Verbs

open class MetricEventReporter(metricManager: MetricManager) {
    /**
     * Read once at construction and reused for every report.
     */
    private val reporter: EventReporter = metricManager.eventReporter

    open fun reportProvides() {
        // The object is a permission event built with a null argument; the foreign object is the
        // notification centre.
        reporter.reportVerbEvent(
            verb = Verbs.PROVIDES,
            `object` = AnalyticsEventFactory.permissionEvent(null),
            foreignObject = AnalyticsEventFactory.notificationCentreEvent()
        )
    }

    open fun reportViews() {
        reporter.reportVerbEvent(
            verb = Verbs.VIEWS,
            `object` = AnalyticsEventFactory.notificationCentreEvent(),
            foreignObject = null
        )
    }

    /**
     * Unlike reportViews, this targets a single feed message identified by messageId.
     */
    open fun reportMessageView(messageId: String) {
        reporter.reportVerbEvent(
            verb = Verbs.VIEWS,
            `object` = AnalyticsEventFactory.notificationCentreFeedEvent(messageId = messageId),
            foreignObject = null
        )
    }
}
