/*
 * Builds a map holding a required, non-empty schema entry and a data entry, and turns it into JSON
 * on demand. Each constructor sets the schema first and then the data. The with-methods return
 * this so they can be chained, and a null argument leaves any existing data in place.
 */
package unnamed

import org.json.JSONObject

open class SchemaPayload {
    private val payloadMap = HashMap<String, Any?>()

    constructor(schema: String, data: TrackerPayload) {
        withSchema(schema)
        withTrackerData(data)
    }

    constructor(schema: String, data: Any) {
        withSchema(schema)
        withData(data)
    }

    /**
     * With no data given, the data entry starts out as an empty map.
     */
    constructor(schema: String) {
        withSchema(schema)
        withData(HashMap<String, Any?>())
    }

    val payload: Map<String, Any?>
        get() = payloadMap

    fun withTrackerData(trackerPayload: TrackerPayload?): SchemaPayload {
        if (trackerPayload != null) {
            // Stores the map returned by the tracker payload, not the payload object itself.
            payloadMap["data"] = trackerPayload.getMap()
        }
        return this
    }

    fun withData(data: Any?): SchemaPayload {
        if (data != null) {
            payloadMap["data"] = data
        }
        return this
    }

    fun withSchema(schema: String): SchemaPayload {
        // Throws IllegalArgumentException for an empty schema. A blank schema, such as a single
        // space, is accepted.
        require(schema.length > 0) { "schema cannot be empty" }
        payloadMap.put("schema", schema)
        return this
    }

    override fun toString(): String {
        // A new JSONObject is built from the live map on every call, so the string reflects any
        // with-calls made since construction.
        return JSONObject(payloadMap).toString()
    }
}
