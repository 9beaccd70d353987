/*
 * Extensions that route the other names callers use to MetricReporter's reportError and report,
 * and expose MetricManager's reporter as tracker and logger properties.
 */
package unnamed

import com.belrelor.android.app.util.metrics.MetricEvent
import com.belrelor.android.app.util.metrics.Subject

// The metric reporter under the other names and call forms its callers use.

fun MetricReporter.reportError(title: String, subject: Subject?, extraAttributes: MutableMap<String, Any>?, throwable: Throwable?) =
    reportError(title, subject, extraAttributes, throwable)

/**
 * Only cause reaches reportError; throwable only supplies cause's default, so when both are
 * passed, cause wins.
 */
fun MetricReporter.logError(message: String, throwable: Throwable? = null, cause: Throwable? = throwable) =
    reportError(message, null, null, cause)

fun MetricReporter.trackEvent(event: MetricEvent, attributes: MutableMap<String, Any>) = report(event, attributes)

val MetricManager.tracker: MetricReporter get() = reporter
val MetricManager.logger: MetricReporter get() = reporter
