/*
 * Sends analytics events through an OpenTelemetry client, off the caller's thread. Each public
 * call launches a coroutine on one dispatcher, which by default is backed by a single thread, so
 * sends run one at a time. The client is fetched from the provider inside each coroutine.
 */
package unnamed

import io.opentelemetry.api.common.Attributes
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.concurrent.Executors

class OtelHeliosTelemetry(
    private val otelClientProvider: OtelClientProvider,
    private val singleDispatcher: CoroutineDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
) : HoneycombReporter {

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later events can still be
     * launched.
     */
    private val scope = CoroutineScope(SupervisorJob().plus(singleDispatcher))

    private val properties = mutableMapOf<String, Any>()

    override fun flush() {
        scope.launch(singleDispatcher) {
            otelClientProvider.getClient()
        }
    }

    override fun sendEvent(heliosEvent: HeliosEvent) {
        scope.launch(singleDispatcher) {
            // When the provider has no client yet, the event is dropped without any report.
            val client = otelClientProvider.getClient() ?: return@launch
            // Errors from building or ending the event go to ErrorReporter, wrapped in
            // SendFailedException, instead of escaping the coroutine.
            runWithErrorHandler(
                safeBlock = {
                    client.eventBuilder(resolveEventName(heliosEvent))
                        .setAttributes(toAnalyticsParams(heliosEvent))
                        .start()
                        .end()
                },
                onFailure = { error ->
                    ErrorReporter.report(
                        SendFailedException(
                            message = "Failed to send event.",
                            throwable = error
                        )
                    )
                }
            )
        }
    }

    private companion object {
        fun resolveEventName(heliosEvent: HeliosEvent): String? = heliosEvent.resolveEventName()

        fun toAnalyticsParams(heliosEvent: HeliosEvent): Attributes = heliosEvent.toAnalyticsParams()
    }
}
