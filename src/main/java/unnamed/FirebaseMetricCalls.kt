package unnamed

import com.belrelor.android.app.util.metrics.MetricEvent

/** MetricReporter.report under the argument names the Firebase app manager passes. */
fun MetricReporter.report(event: MetricEvent, data: MutableAttributes?, throwable: Throwable? = null) =
    report(event, data, throwable)
