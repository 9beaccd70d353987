package unnamed;

import com.belrelor.android.app.util.metrics.helios.event.Verbs;

import javax.inject.Inject;

/**
 * The app's metrics, handed to every screen and service that reports: the metric reporter logs
 * metric events and errors (to the log, Crashlytics and, above debug level, the analytics
 * sentences), and the event reporter reports the student's actions as analytics sentences. The
 * metric reporter is handed the event reporter here, so that its events reach analytics.
 * <p>
 * The callers reach the two reporters under many names; each getter below is one of them.
 */
public class MetricManager {
    private final MetricReporter reporter;
    private final EventReporter eventReporter;

    @Inject
    public MetricManager(MetricReporter reporter, EventReporter eventReporter) {
        this.reporter = reporter;
        this.eventReporter = eventReporter;
        reporter.setEventReporter(eventReporter);
    }

    // The metric reporter, under the names its callers use.

    public MetricReporter getReporter() { return reporter; }

    public MetricReporter reporter() { return reporter; }

    public MetricReporter getMetricReporter() { return reporter; }

    public MetricReporter metricReporter() { return reporter; }

    public MetricReporter getEvents() { return reporter; }

    public MetricReporter events() { return reporter; }

    public MetricReporter getLogger() { return reporter; }

    public MetricReporter logger() { return reporter; }

    public MetricReporter getTracker() { return reporter; }

    public MetricReporter tracker() { return reporter; }

    public MetricReporter getEventTracker() { return reporter; }

    public MetricReporter getMetricsLogger() { return reporter; }

    public MetricReporter getEventLogger() { return reporter; }

    public MetricReporter getErrorLogger() { return reporter; }

    public MetricReporter metricsTracker() { return reporter; }

    public MetricReporter contentMetrics() { return reporter; }

    // The event reporter, under the names its callers use.

    public EventReporter getEventReporter() { return eventReporter; }

    public EventReporter eventReporter() { return eventReporter; }

    public EventReporter getAnalytics() { return eventReporter; }

    public EventReporter analytics() { return eventReporter; }

    public EventReporter getHeliosLogger() { return eventReporter; }

    public EventReporter heliosLogger() { return eventReporter; }

    public EventReporter heliosTracker() { return eventReporter; }

    public EventReporter viewMetrics() { return eventReporter; }

    public EventReporter getTextbookTracker() { return eventReporter; }

    public EventReporter getMetrics() { return eventReporter; }

    /**
     * A non-fatal error: logged as an error view with the throwable's message.
     */
    public void report(Throwable throwable) {
        reporter.reportError(String.valueOf(throwable.getMessage()), null, null, throwable);
    }

    public void logError(Throwable throwable) {
        report(throwable);
    }

    public void logException(Throwable throwable) {
        report(throwable);
    }

    public void recordException(Throwable throwable) {
        report(throwable);
    }

    public void reportError(Throwable throwable) {
        report(throwable);
    }

    /** A new analytics event for the caller to fill in. */
    public EventDraft createEvent() {
        return new EventDraft();
    }

    /** An analytics event being filled in: its verb. */
    public static final class EventDraft {
        private Verbs verb;

        public EventDraft setVerb(Verbs verb) {
            this.verb = verb;
            return this;
        }
    }
}
