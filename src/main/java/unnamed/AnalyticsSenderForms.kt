package unnamed

import android.content.Context
import java.util.UUID

/*
 * The names and call forms that the analytics senders (OtelHeliosTelemetry, OtelClientProviderImpl,
 * SnowplowEventTracker, SnowplowProvider, TrackerService) use for the app's helpers and Snowplow's.
 */

/**
 * CoroutineRunner2.runWithErrorHandler under the argument names its callers use: the action
 * (action, safeBlock, task, block, tryAction) and the handler of its failure (onError, onFailure,
 * errorHandler, errorAction). Returns the action's result, or null once the handler has run.
 */
suspend fun <T> runWithErrorHandler(
    action: (suspend () -> T)? = null,
    onError: (suspend (Throwable) -> Unit)? = null,
    safeBlock: (suspend () -> T)? = null,
    onFailure: (suspend (Throwable) -> Unit)? = null,
    task: (suspend () -> T)? = null,
    block: (suspend () -> T)? = null,
    errorHandler: (suspend (Throwable) -> Unit)? = null,
    tryAction: (suspend () -> T)? = null,
    errorAction: (suspend (Throwable) -> Unit)? = null,
): T? = CoroutineRunner2.runWithErrorHandler(
    checkNotNull(action ?: safeBlock ?: task ?: block ?: tryAction) { "runWithErrorHandler needs an action" },
    onError ?: onFailure ?: errorHandler ?: errorAction ?: {},
)

/** The app's default dispatchers, under the name the Snowplow sender reads them by. */
internal typealias Defaults = ValidationDefaults

/** The Snowplow tracker, as SnowplowProvider loads it: it tracks an event and answers the event's id. */
internal typealias Snowplow = EventIdGenerator

/** The I/O dispatcher, under the name SnowplowProvider takes it by. */
fun ioDispatcher(): IoDispatcher = ValidationDefaults.dispatcher()

/** Snowplow's network settings, under the name SnowplowProvider builds them by. */
typealias NetworkConfiguration = HttpRequestConfig

/** ServiceRegistry.getOrCreateService with the argument names SnowplowProvider gives. */
fun ServiceRegistry.getOrCreateService(
    application: Context,
    namespace: String,
    networkConfig: HttpRequestConfig,
    trackerConfig: TrackerConfig,
    sessionConfig: TrackerSessionConfig,
): EventIdGenerator = getOrCreateService(application, namespace, networkConfig, trackerConfig, sessionConfig)

/**
 * Tracks [event] (TrackerService's call form): a self-describing event ("ue") whose data is the
 * event's payload, with the event's entities as its contexts and the time it happened ("ttm").
 */
fun Tracker.track(event: WorkTrackingSource): UUID {
    event.addTracker(this)
    val payload = mutableMapOf<String, Any?>(
        "e" to "ue",
        "ue_pr" to SchemaPayload("iglu:com.snowplowanalytics.snowplow/unstruct_event/jsonschema/1-0-0", event.getExtras()).toString(),
        "ttm" to event.getId(),
    )
    if (event.getTags().isNotEmpty()) {
        payload["co"] = SchemaPayload("iglu:com.snowplowanalytics.snowplow/contexts/jsonschema/1-0-1", event.getTags().map { it.payload }).toString()
    }
    event.removeTracker(this)
    return track(TrackerPayload(payload))
}
