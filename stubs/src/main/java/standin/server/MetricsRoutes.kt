/*
 * Stand-in server routes of the app's telemetry: the Kinesis Firehose delivery service that the
 * app's analytics records go to (the Firehose recorder stand-in posts there when the system
 * property "standin.firehose.endpoint" names `baseUrl + "firehose/"`). Delivered records are kept
 * in memory per delivery stream, decoded, in the order they came, in `server.metrics`. And Snowplow's
 * collector, which the Snowplow tracker's stand-in posts to when the system property
 * "standin.snowplow.endpoint" names `baseUrl`: the events it takes are kept in order too.
 */
package standin.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Base64
import java.util.WeakHashMap

/** The telemetry state on one server. */
class MetricsData {
    /** The records delivered to each Firehose delivery stream, as the UTF-8 text of their data. */
    val firehoseRecords: MutableMap<String, MutableList<String>> = java.util.Collections.synchronizedMap(linkedMapOf())

    /** The events that Snowplow's collector took, each with its fields as the tracker sent them. */
    val snowplowEvents: MutableList<JsonObject> = java.util.concurrent.CopyOnWriteArrayList()
}

private val metricsData = WeakHashMap<StandInServer, MetricsData>()

val StandInServer.metrics: MetricsData
    get() = synchronized(metricsData) { metricsData.getOrPut(this) { MetricsData() } }

fun StandInServer.installMetricsRoutes() {
    // Firehose's JSON protocol: the operation is named in X-Amz-Target; PutRecordBatch takes the
    // stream's name and base64 records, and answers one record id per record.
    route("POST", "/firehose/") { call ->
        if (call.header("X-Amz-Target") != "Firehose_20150804.PutRecordBatch") {
            return@route StandInServer.json(400, """{"__type":"UnknownOperationException"}""")
        }
        val request = runCatching { JsonParser.parseString(call.body).asJsonObject }.getOrNull()
        val stream = request?.get("DeliveryStreamName")?.takeIf { it.isJsonPrimitive }?.asString
        val records = request?.get("Records")?.takeIf { it.isJsonArray }?.asJsonArray
        val decoded = records?.map { record ->
            runCatching { String(Base64.getDecoder().decode(record.asJsonObject["Data"].asString), Charsets.UTF_8) }.getOrNull()
        }
        if (stream.isNullOrEmpty() || decoded == null || decoded.isEmpty() || decoded.any { it == null }) {
            return@route StandInServer.json(400, """{"__type":"InvalidArgumentException"}""")
        }
        val kept = metrics.firehoseRecords.getOrPut(stream) { java.util.Collections.synchronizedList(mutableListOf()) }
        val ids = decoded.map { data ->
            kept += data!!
            JsonObject().apply { addProperty("RecordId", "$stream-${kept.size}") }
        }
        val answer = JsonObject().apply {
            addProperty("FailedPutCount", 0)
            add("RequestResponses", com.google.gson.JsonArray().apply { ids.forEach(::add) })
        }
        StandInServer.json(200, answer.toString())
    }

    // Snowplow's collector (its POST route): a batch of tracker payloads under the payload_data schema,
    // each event with its type (e) and id (eid).
    route("POST", "/com.snowplowanalytics.snowplow/tp2") { call ->
        val events = runCatching {
            val body = JsonParser.parseString(call.body).asJsonObject
            check(body["schema"].asString.startsWith("iglu:com.snowplowanalytics.snowplow/payload_data/"))
            body["data"].asJsonArray.map { it as? JsonObject }
        }.getOrNull()
        if (events.isNullOrEmpty() || events.any { it == null || !it.has("e") || !it.has("eid") }) {
            return@route StandInServer.json(400, """{"error":"not a batch of tracker payloads"}""")
        }
        metrics.snowplowEvents += events.filterNotNull()
        StandInServer.json(200, "{}")
    }
}
