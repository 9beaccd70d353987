/*
 * Stand-in for Snowplow's Android tracker (not served), under the names that the app's copy of its
 * internals calls (unnamed.WorkTrackingSource, SchemaPayload, TrackerSessionConfig, HttpRequestConfig,
 * TrackerService): the tracker with its emitter, a tracker payload's map, the tracker's logger and the
 * session and network defaults. Called members only. The tracker sends its events to a collector's
 * POST route (com.snowplowanalytics.snowplow/tp2); there is no collector to reach here: in place of
 * the one configured, the tracker sends to the one that the system property "standin.snowplow.endpoint"
 * names (tests point it at the stand-in server); while it is unset, or a send fails, the events stay
 * queued and go with the next one.
 */
package unnamed

import android.util.Log
import com.snowplowanalytics.snowplow.network.HttpMethod
import com.snowplowanalytics.snowplow.network.Protocol
import com.snowplowanalytics.snowplow.tracker.LogLevel
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * A tracker of the namespace [namespace] for the app [appId], configured to send to [endpoint]: each
 * payload it tracks gets its event id, the device's time, the namespace, the app id and the platform,
 * and is sent by the emitter (one thread, in order) with the time it is sent.
 */
class Tracker(private val namespace: String, private val appId: String, private val endpoint: String) {
    private val queue = mutableListOf<JSONObject>()
    private val emitter = Executors.newSingleThreadExecutor()
    private val client = OkHttpClient.Builder().callTimeout(NetworkDefaults.defaultTimeoutMillis.toLong(), TimeUnit.MILLISECONDS).build()

    /** Queues [payload] for sending and answers the event's id. */
    fun track(payload: TrackerPayload): UUID {
        val id = UUID.randomUUID()
        val event = JSONObject()
        payload.getMap().forEach { (name, value) -> if (value != null) event.put(name, value.toString()) }
        event.put("eid", id.toString()).put("dtm", System.currentTimeMillis().toString())
            .put("tna", namespace).put("aid", appId).put("p", "mob")
        emitter.execute {
            queue += event
            send()
        }
        return id
    }

    /** Sends the queued events in one batch; those that the collector doesn't take stay queued. */
    private fun send() {
        val collector = System.getProperty("standin.snowplow.endpoint")
        if (collector == null) {
            LoggerRegistry.currentLogger()?.warn("Emitter", "no collector stands in for $endpoint; ${queue.size} events kept")
            return
        }
        val sent = queue.toList()
        val data = JSONArray()
        sent.forEach { data.put(JSONObject(it.toString()).put("stm", System.currentTimeMillis().toString())) }
        val body = JSONObject().put("schema", "iglu:com.snowplowanalytics.snowplow/payload_data/jsonschema/1-0-4").put("data", data)
        val request = Request.Builder().url(collector.trimEnd('/') + "/com.snowplowanalytics.snowplow/tp2")
            .post(body.toString().toRequestBody("application/json; charset=utf-8".toMediaType())).build()
        val taken = runCatching { client.newCall(request).execute().use { it.isSuccessful } }.getOrDefault(false)
        if (taken) queue.removeAll(sent)
        else LoggerRegistry.currentLogger()?.warn("Emitter", "${sent.size} events not sent to $collector; kept for the next send")
    }
}

/** The name/value pairs of a tracker payload. */
class TrackerPayload(private val map: Map<String, Any?> = emptyMap()) {
    fun getMap(): Map<String, Any?> = map
}

/** The tracker's logger. */
interface Logger4 {
    fun warn(tag: String, message: String)
}

/** The logger of the trackers: the device's log, while the log level set is not OFF. */
object LoggerRegistry {
    @Volatile
    var logLevel: LogLevel = LogLevel.OFF

    fun currentLogger(): Logger4? = if (logLevel == LogLevel.OFF) null else object : Logger4 {
        override fun warn(tag: String, message: String) {
            Log.w(tag, message)
        }
    }
}

/** A duration in a time unit (a session's timeouts). */
class TimeoutValue(val duration: Long, val unit: TimeUnit)

/** The session settings that apply where a configuration sets none: 30 minutes' timeouts, a new session at each start. */
class SessionDefaults {
    fun foregroundTimeoutSeconds(): Long = 1800

    fun backgroundTimeoutSeconds(): Long = 1800

    fun isContinueSessionByDefault(): Boolean = false

    companion object {
        @JvmField
        val INSTANCE = SessionDefaults()
    }
}

/** A listener of session changes. */
interface ResultConsumer<T>

/** A change of the tracker's session. */
class SessionEvent

/** Where the emitter keeps its events. */
interface EventStorage

/** The network settings that apply where a configuration sets none. */
object NetworkDefaults {
    val defaultMethod = HttpMethod.POST
    val defaultProtocol = Protocol.HTTPS
    const val defaultTimeoutMillis = 5000
}
