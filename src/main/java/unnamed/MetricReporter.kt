package unnamed

import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.util.metrics.LogLevel
import com.belrelor.android.app.util.metrics.MetricEvent
import com.belrelor.android.app.util.metrics.Subject

/**
 * Logs metric events to the provided [EventReporter] and [CrashlyticsMetricLogger]
 */
open class MetricReporter(
    private val contentReporter: ContentReportBuilder,
    private val crashlyticsMetricLogger: CrashlyticsMetricLogger,
    private val throwableMetricsHelper: ThrowableMetricsHelper
) {
    private var eventReporter: EventReporter? = null
    private val className = MetricReporter::class.java.simpleName

    /**
     * Event-name keys go in first. Later maps overwrite them on duplicate keys, and null maps are
     * skipped.
     */
    private fun buildAttributes(eventName: EventName, vararg maps: Map<String, Any>?) =
        mutableMapOf<String, Any>().apply {
            putAll(eventName.toMap())
            maps.forEach { map ->
                map?.let(::putAll)
            }
        }

    private fun logEvent(
        metricEvent: MetricEvent,
        throwable: Throwable?,
        contentId: String?,
        vararg eventAttributes: Map<String, Any>?
    ) {
        val eventName = metricEvent.eventName.toString()
        val attributes = buildAttributes(metricEvent.eventName, *eventAttributes)
        // Report the event to EventReporter if it's a "non-debug" level
        if (metricEvent.eventName.logLevel() != LogLevel.Debug) {
            // Until setEventReporter is called, events reach only Crashlytics and the log.
            eventReporter?.reportMetric(metricEvent, attributes, contentId, throwable)
        }
        crashlyticsMetricLogger.logEvent(eventName, attributes, throwable)

        LogDispatcher.debug(className, "$eventName: $attributes")
    }

    open fun setEventReporter(eventReporter: EventReporter) {
        this.eventReporter = eventReporter
    }

    open fun report(
        metricEvent: MetricEvent,
        extraAttributes: MutableAttributes? = null,
        throwable: Throwable? = null,
        contentId: String? = null
    ) {
        val errorAttributes = throwableMetricsHelper.attributesFor(throwable)
        logEvent(
            metricEvent,
            throwable,
            contentId,
            buildProps(extraAttributes),
            errorAttributes
        )
    }

    open fun reportContentAction(
        contentId: String,
        metricEvent: MetricEvent,
        extraAttributes: MutableAttributes? = null,
        throwable: Throwable? = null
    ) {
        val contentReport = contentReporter.buildContentReport(contentId)
        val errorAttributes = throwableMetricsHelper.attributesFor(throwable)
        // Order is props, then content report, then error attributes. A later map wins on a shared
        // key.
        logEvent(
            metricEvent,
            throwable,
            contentId,
            buildProps(extraAttributes),
            contentReport,
            errorAttributes
        )
    }

    open fun reportError(
        errorMessage: String,
        featureName: Subject? = null,
        extraAttributes: MutableAttributes? = null,
        throwable: Throwable? = null
    ) {
        val errorEvent = MetricEvent.ErrorView
        // A caller-supplied map is mutated in place, and any existing "message" or "feature"
        // entries are overwritten.
        val eAtt = if (extraAttributes == null) mutableMapOf<String, Any>() else extraAttributes
        eAtt["message"] = errorMessage
        eAtt["feature"] = featureName ?: Subject.Unknown

        // The wrapper only feeds the error attributes. logEvent still receives the original
        // throwable, which may be null.
        val exception =
            if (throwable != null) Exception(errorMessage, throwable) else Exception(errorMessage)
        val errorAttributes = throwableMetricsHelper.attributesFor(exception)
        logEvent(errorEvent, throwable, null, buildProps(eAtt), errorAttributes)
    }

    private fun buildProps(extras: MutableAttributes?): MutableAttributes =
        mutableMapOf<String, Any>().apply {
            // Extras nest under the single "props" key, so they never collide with top-level keys.
            // Null extras give an empty map.
            extras?.let { put("props", it) }
        }
}
