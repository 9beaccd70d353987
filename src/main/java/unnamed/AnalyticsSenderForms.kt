package unnamed

import com.google.gson.Gson

/*
 * The names and call forms that the analytics senders (OtelHeliosTelemetry, OtelClientProviderImpl,
 * SnowplowEventTracker, SnowplowProvider) use for the app's helpers.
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

/** Builds the Snowplow payload of an analytics event, in the form the Snowplow sender calls. */
object SnowplowEventFactory {
    fun createEvent(heliosEvent: HeliosEvent, gson: Gson): SchemaPayload = heliosEvent.createEvent(gson)
}
