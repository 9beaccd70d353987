/*
 * Turns each event into a Snowplow event stamped with the event's own epoch time, then passes it
 * to the instance the provider loads. trackEvent returns at once, and the conversion and loading
 * run in a launched background coroutine. Errors go to onError, which logs them.
 */
package unnamed

import com.google.gson.Gson
import com.belrelor.android.app.logging.LogDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class SnowplowEventTracker(
    private val snowplowProvider: SuspendLoader<Snowplow?>,
    private val gson: Gson = Gson(),
    private val ioDispatcher: IoDispatcher = Defaults.secondary
): SnowplowReporter {

    /**
     * The SupervisorJob keeps one event's failure from cancelling the scope, so later events still
     * run.
     */
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

    override fun trackEvent(heliosEvent: HeliosEvent) {
        scope.launch {
            // If the provider yields null, the built event is discarded without any log.
            runWithErrorHandler(
                task = {
                    val event = SnowplowEventBuilder(
                        heliosEvent.createEvent(
                            gson = gson
                        )
                    ).withTimestamp(heliosEvent.epochMillis)
                    snowplowProvider.load()?.generateId(event)
                },
                onError = { t ->
                    LogDispatcher.error(
                        SnowplowEventTracker::class.java.simpleName,
                        "Snowplow error: $t"
                    )
                }
            )
        }
    }
}
