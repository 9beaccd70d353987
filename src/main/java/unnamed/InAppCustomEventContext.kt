/*
 * Serializes the event to JSON with the key "id" for the event id and the key "context" for the
 * nullable message context.
 */
package unnamed

import com.urbanairship.json.JsonValue

/**
 * Context of an in-app custom event.
 */
public data class InAppCustomEventContext(public val id: InAppEventId, public val context: MessageContext?) :
    JsonConvertible {

    override fun toJsonValue(): JsonValue = com.urbanairship.json.a.e(
        "id" to id,
        "context" to context
    ).toJsonValue()

    public companion object
}
