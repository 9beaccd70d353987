package unnamed

import javax.inject.Inject

/**
 * The app's metrics, handed to every screen and service that reports: [reporter] logs metric
 * events and errors (to the log, Crashlytics and, above debug level, the analytics sentences), and
 * [eventReporter] reports the student's actions as analytics sentences. The metric reporter is
 * handed the event reporter here, so that its events reach analytics.
 */
open class MetricManager @Inject constructor(
    val reporter: MetricReporter,
    val eventReporter: EventReporter
) {
    init {
        reporter.setEventReporter(eventReporter)
    }

    val metricReporter: MetricReporter get() = reporter

    fun reporter(): MetricReporter = reporter

    fun metricReporter(): MetricReporter = reporter

    fun eventReporter(): EventReporter = eventReporter
}
