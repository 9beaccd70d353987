/*
 * Logs and reports to metrics every Aktiv deep-link state that carries an error, tagging the
 * report with the link's URL. In start(), the flow returned by toFlow() on the shared deep-link
 * state flow is wrapped in ErrorDeepLinkFlow, whose collector passes on only states with a
 * non-null error. The states that pass reach the collectWith block, which writes one log entry and
 * one metric report for each.
 */
package unnamed

import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.util.metrics.Subject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class AktivAuthErrorHandlerFeature(
    private val deepLinkFlow: MutableStateFlow<AktivDeepLinkState?>,
    private val metricReporter: MetricReporter,
) : SuspendingStartable {

    override suspend fun start() {
        deepLinkFlow.toFlow().run {
            ErrorDeepLinkFlow(this)
        }.collectWith { state ->
            val error = state.error!!
            LogDispatcher.error(LOG_TAG, "encountered an error with Aktiv auth", error)
            metricReporter.reportError(
                "Error authenticating with Aktiv link",
                Subject.AktivLink,
                mutableMapOf("aktiv_url" to state.route.url),
                state.error
            )
        }
    }

    companion object {
        private const val LOG_TAG = "AktivAuthErrorHandlerFeature"
    }

    private class ErrorDeepLinkFlow(
        private val source: Flow<AktivDeepLinkState>
    ) : Flow<AktivDeepLinkState> {

        override suspend fun collect(
            collector: FlowCollector<AktivDeepLinkState>
        ) {
           // Each collection wraps the given downstream collector in a new ErrorFilterCollector,
           // so the filter keeps no state between collections.
           source.collect(ErrorFilterCollector(collector))
        }

        class ErrorFilterCollector(
            private val downstream: FlowCollector<AktivDeepLinkState>
        ) : FlowCollector<AktivDeepLinkState> {
            override suspend fun emit(value: AktivDeepLinkState) {
                // States without an error are dropped silently. Nothing is emitted for them, so
                // the handler in start() never sees them.
                if (value.error != null) downstream.emit(value)
            }
        }
    }
}
