/*
 * Builds one attribute map for each metric event. It always hands that map to the crash logger and
 * writes a debug line, and it also hands the map to the event reporter when one is set. The many
 * public names funnel into report, reportContentAction or reportError. Each of these picks its
 * extra maps and passes them to the private logEvent. buildAttributes lays those maps in order
 * over the event name's own map. The event reporter is attached after construction, and until then
 * every call through it does nothing.
 */
package unnamed

import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.questions.models.Question
import com.belrelor.android.app.util.metrics.LogLevel
import com.belrelor.android.app.util.metrics.MetricEvent
import com.belrelor.android.app.util.metrics.Subject
import com.belrelor.android.app.util.metrics.helios.event.Verbs

/**
 * Logs metric events to the provided [EventReporter] and [CrashlyticsMetricLogger]
 */
open class MetricReporter(
    private val contentReporter: ContentReportBuilder,
    private val crashlyticsMetricLogger: CrashlyticsMetricLogger,
    private val throwableMetricsHelper: ThrowableMetricsHelper
) {
    /**
     * Null until setEventReporter runs. Because every use goes through ?., earlier events skip it,
     * and the student-action methods return null.
     */
    private var eventReporter: EventReporter? = null
    /**
     * Names the class literal rather than the runtime class, so the debug tag stays MetricReporter
     * even for subclasses.
     */
    private val className = MetricReporter::class.java.simpleName

    /**
     * The event name's map goes in first, and each later map is laid over it, with null maps
     * skipped. A key found in both the name map and the error attributes ends with the error
     * attributes' value.
     */
    private fun buildAttributes(eventName: EventName, vararg maps: Map<String, Any>?) =
        mutableMapOf<String, Any>().apply {
            putAll(eventName.toMap())
            maps.forEach { map ->
                map?.let(::putAll)
            }
        }

    /**
     * Shared sink for the three report paths. The event reporter gets the event object and the
     * content id, the crash logger gets the name string, and both get the same map and throwable.
     */
    private fun logEvent(
        metricEvent: MetricEvent,
        throwable: Throwable?,
        contentId: String?,
        vararg eventAttributes: Map<String, Any>?
    ) {
        // String form of the name, used for the crash logger and the debug line.
        val eventName = metricEvent.eventName.toString()
        val attributes = buildAttributes(metricEvent.eventName, *eventAttributes)
        // Report the event to EventReporter if it's a "non-debug" level
        if (metricEvent.eventName.logLevel() != LogLevel.Debug) {
            // Only this call receives contentId; the crash logger below gets none.
            eventReporter?.reportMetric(metricEvent, attributes, contentId, throwable)
        }
        // Runs at every log level, debug included, whether or not the event reporter is set.
        crashlyticsMetricLogger.logEvent(eventName, attributes, throwable)

        // The line shows the whole merged map, including props and error attributes.
        LogDispatcher.debug(className, "$eventName: $attributes")
    }

    /**
     * Can be called again; the last reporter set receives all later events.
     */
    open fun setEventReporter(eventReporter: EventReporter) {
        this.eventReporter = eventReporter
    }

    /**
     * Maps merge in this order: the name map, then {"props": extras}, then the throwable's
     * attributes. With no extras the props map is empty and adds no key.
     */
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

    /**
     * Works like report, but merges the content report for contentId between props and error
     * attributes, so the error attributes win any key clash with it.
     */
    open fun reportContentAction(
        contentId: String,
        metricEvent: MetricEvent,
        extraAttributes: MutableAttributes? = null,
        throwable: Throwable? = null
    ) {
        // The content report is built on every call, before anything is logged.
        val contentReport = contentReporter.buildContentReport(contentId)
        val errorAttributes = throwableMetricsHelper.attributesFor(throwable)
        logEvent(
            metricEvent,
            throwable,
            contentId,
            buildProps(extraAttributes),
            contentReport,
            errorAttributes
        )
    }

    /**
     * Always reports ErrorView, sending the message and feature inside props. The wrapping
     * Exception gives the helper a throwable carrying errorMessage even when the caller passed
     * none.
     */
    open fun reportError(
        errorMessage: String,
        featureName: Subject? = null,
        extraAttributes: MutableAttributes? = null,
        throwable: Throwable? = null
    ) {
        val errorEvent = MetricEvent.ErrorView
        // The caller's own map is written into, so the caller's map holds "message" and "feature"
        // after the call. A null map is replaced by a fresh one.
        val eAtt = if (extraAttributes == null) mutableMapOf<String, Any>() else extraAttributes
        eAtt["message"] = errorMessage
        // Falls back to Subject.Unknown, so the "feature" key is always present.
        eAtt["feature"] = featureName ?: Subject.Unknown

        // When there is a cause, the new Exception chains it beneath errorMessage.
        val exception =
            if (throwable != null) Exception(errorMessage, throwable) else Exception(errorMessage)
        val errorAttributes = throwableMetricsHelper.attributesFor(exception)
        // Only the error attributes come from the wrapping exception. logEvent gets the caller's
        // original throwable, so when none was passed the reporters see null. No content id is
        // sent.
        logEvent(errorEvent, throwable, null, buildProps(eAtt), errorAttributes)
    }

    // The callers reach report, reportContentAction and reportError under other names and
    // argument orders; each alias below hands on to one of them.

    // Callers also name the arguments of report, reportContentAction and reportError in other
    // ways. One overload per set of names hands on to the function; the unused trailing
    // parameters keep calls without those names on the functions above.

    @JvmName("reportWithMetadata")
    fun report(event: MetricEvent, metadata: MutableAttributes? = null, error: Throwable? = null, u1: Unit = Unit, u2: Unit = Unit) =
        report(event, metadata, error)

    /**
     * Forwards only the event and properties, so any throwable and the content id take report's
     * null defaults.
     */
    @JvmName("reportWithProperties")
    fun report(event: MetricEvent, properties: MutableAttributes? = null, u1: Unit = Unit, u2: Unit = Unit, u3: Unit = Unit) =
        report(event, properties)

    @JvmName("reportWithMetricData")
    fun report(event: MetricEvent, metricData: MutableAttributes? = null, throwable: Throwable? = null, u1: Unit = Unit, u2: Unit = Unit, u3: Unit = Unit) =
        report(event, metricData, throwable)

    @JvmName("reportWithAttributes")
    fun report(event: MetricEvent, attributes: MutableAttributes? = null, throwable: Throwable? = null, u1: Unit = Unit, u2: Unit = Unit, u3: Unit = Unit, u4: Unit = Unit) =
        report(event, attributes, throwable)

    @JvmName("reportWithData")
    fun report(event: MetricEvent, data: MutableAttributes? = null, throwable: Throwable? = null, u1: Unit = Unit, u2: Unit = Unit, u3: Unit = Unit, u4: Unit = Unit, u5: Unit = Unit) =
        report(event, data, throwable)

    @JvmName("reportWithMetricValue")
    fun report(event: MetricEvent, metricValue: MutableAttributes? = null, throwable: Throwable? = null, u1: Unit = Unit, u2: Unit = Unit, u3: Unit = Unit, u4: Unit = Unit, u5: Unit = Unit, u6: Unit = Unit) =
        report(event, metricValue, throwable)

    @JvmName("reportWithMetrics")
    fun report(event: MetricEvent, metrics: MutableAttributes? = null, throwable: Throwable? = null, u1: Unit = Unit, u2: Unit = Unit, u3: Unit = Unit, u4: Unit = Unit, u5: Unit = Unit, u6: Unit = Unit, u7: Unit = Unit) =
        report(event, metrics, throwable)

    /**
     * Here the map has no default, as with parameters below, so the attributes argument must be
     * given.
     */
    @JvmName("reportWithMap")
    fun report(event: MetricEvent, map: MutableAttributes?, u1: Unit = Unit, u2: Unit = Unit, u3: Unit = Unit, u4: Unit = Unit, u5: Unit = Unit) =
        report(event, map)

    @JvmName("reportWithParameters")
    fun report(event: MetricEvent, parameters: MutableAttributes?, u1: Unit = Unit, u2: Unit = Unit, u3: Unit = Unit, u4: Unit = Unit) =
        report(event, parameters)

    /** The id (of a user or a course) that the event is about goes in as its content id. */
    @JvmName("reportForUser")
    fun report(metricEvent: MetricEvent, extraAttributes: MutableAttributes? = null, throwable: Throwable? = null, userId: String?, u1: Unit = Unit) =
        report(metricEvent, extraAttributes, throwable, userId)

    /**
     * courseId fills the same contentId slot that userId fills in reportForUser.
     */
    @JvmName("reportForCourse")
    fun report(metricEvent: MetricEvent, extraAttributes: MutableAttributes? = null, throwable: Throwable? = null, courseId: String?, u1: Unit = Unit, u2: Unit = Unit) =
        report(metricEvent, extraAttributes, throwable, courseId)

    /**
     * Unlike the other content-action forms, error has no default here.
     */
    @JvmName("reportContentActionWithError")
    fun reportContentAction(contentId: String, metricEvent: MetricEvent, extraAttributes: MutableAttributes? = null, error: Throwable?, u1: Unit = Unit) =
        reportContentAction(contentId, metricEvent, extraAttributes, error)

    @JvmName("reportPresentationAction")
    fun reportContentAction(presentationId: String, event: MetricEvent, properties: MutableAttributes? = null, error: Throwable? = null, u1: Unit = Unit, u2: Unit = Unit) =
        reportContentAction(presentationId, event, properties, error)

    @JvmName("reportContentActionWithMetadata")
    fun reportContentAction(contentId: String, action: MetricEvent, metadata: MutableAttributes? = null, error: Throwable? = null, u1: Unit = Unit, u2: Unit = Unit, u3: Unit = Unit) =
        reportContentAction(contentId, action, metadata, error)

    @JvmName("reportErrorWithMetrics")
    fun reportError(message: String, subject: Subject? = null, metrics: MutableAttributes? = null, throwable: Throwable? = null, u1: Unit = Unit) =
        reportError(message, subject, metrics, throwable)

    @JvmName("reportErrorWithTitle")
    fun reportError(title: String, subject: Subject? = null, extraAttributes: MutableAttributes? = null, throwable: Throwable? = null, u1: Unit = Unit, u2: Unit = Unit) =
        reportError(title, subject, extraAttributes, throwable)

    /**
     * Passes null extras, so reportError starts from a fresh map holding only message and feature.
     */
    @JvmName("reportErrorWithReason")
    fun reportError(reason: String, subject: Subject? = null, throwable: Throwable? = null, u1: Unit = Unit, u2: Unit = Unit, u3: Unit = Unit) =
        reportError(reason, subject, null, throwable)

    /** The course search's form: its reason may be missing (an error without one is reported with an empty message). */
    @JvmName("reportErrorWithOptionalReason")
    fun reportError(reason: String?, subject: Subject? = null, metrics: MutableAttributes? = null, throwable: Throwable? = null, u1: Unit = Unit, u2: Unit = Unit, u3: Unit = Unit, u4: Unit = Unit, u5: Unit = Unit) =
        reportError(reason.orEmpty(), subject, metrics, throwable)

    /**
     * Forwards no throwable, so reportError wraps only the message.
     */
    @JvmName("reportErrorWithMetadata")
    fun reportError(error: String, subject: Subject? = null, metadata: MutableAttributes? = null, u1: Unit = Unit, u2: Unit = Unit, u3: Unit = Unit, u4: Unit = Unit) =
        reportError(error, subject, metadata)

    /**
     * This public logEvent, and track and trackEvent below, are plain aliases for report that keep
     * the content id.
     */
    fun logEvent(
        metricEvent: MetricEvent,
        extraAttributes: MutableAttributes? = null,
        throwable: Throwable? = null,
        contentId: String? = null
    ) = report(metricEvent, extraAttributes, throwable, contentId)

    fun track(
        metricEvent: MetricEvent,
        extraAttributes: MutableAttributes? = null,
        throwable: Throwable? = null,
        contentId: String? = null
    ) = report(metricEvent, extraAttributes, throwable, contentId)

    fun trackEvent(
        metricEvent: MetricEvent,
        extraAttributes: MutableAttributes? = null,
        throwable: Throwable? = null,
        contentId: String? = null
    ) = report(metricEvent, extraAttributes, throwable, contentId)

    /**
     * Sends no content id.
     */
    fun reportScreenView(
        metricEvent: MetricEvent,
        extraAttributes: MutableAttributes? = null,
        throwable: Throwable? = null
    ) = report(metricEvent, extraAttributes, throwable)

    /**
     * Sends the event with no extras, throwable or content id.
     */
    fun reportMetric(metricEvent: MetricEvent) = report(metricEvent)

    fun reportEvent(metricEvent: MetricEvent, extraAttributes: MutableAttributes?, throwable: Throwable?) =
        report(metricEvent, extraAttributes, throwable)

    /**
     * These contentId-first names all forward unchanged to reportContentAction. The track and
     * logEvent among them differ from the report aliases above by taking contentId first.
     */
    fun record(contentId: String, metricEvent: MetricEvent, extraAttributes: MutableAttributes?, throwable: Throwable?) =
        reportContentAction(contentId, metricEvent, extraAttributes, throwable)

    fun recordEvent(contentId: String, metricEvent: MetricEvent, extraAttributes: MutableAttributes?, throwable: Throwable?) =
        reportContentAction(contentId, metricEvent, extraAttributes, throwable)

    fun logEvent(contentId: String, metricEvent: MetricEvent, extraAttributes: MutableAttributes?, throwable: Throwable?) =
        reportContentAction(contentId, metricEvent, extraAttributes, throwable)

    fun logItemEvent(contentId: String, metricEvent: MetricEvent, extraAttributes: MutableAttributes?, throwable: Throwable?) =
        reportContentAction(contentId, metricEvent, extraAttributes, throwable)

    fun track(contentId: String, metricEvent: MetricEvent, extraAttributes: MutableAttributes?, throwable: Throwable?) =
        reportContentAction(contentId, metricEvent, extraAttributes, throwable)

    fun trackPage(contentId: String, metricEvent: MetricEvent, extraAttributes: MutableAttributes?, throwable: Throwable?) =
        reportContentAction(contentId, metricEvent, extraAttributes, throwable)

    fun trackQuestionMetric(contentId: String, metricEvent: MetricEvent, extraAttributes: MutableAttributes?, throwable: Throwable?) =
        reportContentAction(contentId, metricEvent, extraAttributes, throwable)

    /**
     * Both error aliases forward unchanged to reportError.
     */
    fun logError(errorMessage: String, featureName: Subject?, extraAttributes: MutableAttributes?, throwable: Throwable?) =
        reportError(errorMessage, featureName, extraAttributes, throwable)

    fun trackError(errorMessage: String, featureName: Subject?, extraAttributes: MutableAttributes?, throwable: Throwable?) =
        reportError(errorMessage, featureName, extraAttributes, throwable)

    // Student actions that callers report through the metric reporter go on to the event
    // reporter, once it is set.

    fun setQuestionCache(questionCache: QuestionRepository<Question<*, *, *, *>, QuestionSubmission>?) {
        // When no event reporter is set, the cache is dropped rather than kept for a later
        // reporter.
        eventReporter?.questionCache = questionCache
    }

    /**
     * permissionResult and reportPermissionResult make the same call.
     */
    fun permissionResult(granted: Boolean) = eventReporter?.reportPermissionResult(granted)

    fun reportPermissionResult(granted: Boolean) = eventReporter?.reportPermissionResult(granted)

    fun remindMeClicked() = eventReporter?.reportPermissionRetryRequested()

    fun logNotificationRejected() = eventReporter?.reportPermissionDeclined()

    fun recordSlideShown(presentationId: String) = eventReporter?.reportPresentationViewed(presentationId)

    /**
     * Sends only the practice-tab-viewed report and starts nothing in this class.
     */
    fun start() = eventReporter?.reportAcePracticeTabViewed()

    fun trackContentOpened(contentId: String) = eventReporter?.reportPracticeStarted(contentId)

    fun logSearchTerm(pageNum: Int, query: String) = eventReporter?.reportSearchRequested(pageNum, query)

    fun logSelection(parentContainerId: String, contentId: String, lineageId: String) =
        eventReporter?.reportSearchResultSelected(parentContainerId, contentId, lineageId)

    fun logVerb(verb: Verbs) = eventReporter?.reportSearchAction(verb)

    fun trackNpsSubmitted(notificationId: String, questionTitle: String, rating: Int) =
        eventReporter?.reportNpsAnswered(notificationId, questionTitle, rating)

    /**
     * Goes to reportNotificationAnswered, not to an NPS-named method.
     */
    fun trackNpsComment(notificationId: String, comment: String) =
        eventReporter?.reportNotificationAnswered(notificationId, comment)

    fun reportPermissionPrompt() = eventReporter?.reportNotificationPermissionRequested()

    fun reportCourseNotificationAccepted() = eventReporter?.reportPermissionProvided()

    /**
     * Nests extras under a single "props" key instead of merging them, so only a "props" key can
     * clash with the name map. Null extras give an empty map.
     */
    private fun buildProps(extras: MutableAttributes?): MutableAttributes =
        mutableMapOf<String, Any>().apply {
            extras?.let { put("props", it) }
        }
}
