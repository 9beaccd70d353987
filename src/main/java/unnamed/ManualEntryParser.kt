/*
 * Turns a JSON array of objects into a map from each object's item_id to an ItemWeight built from
 * its fields. A non-object element, a missing item_id or an unreadable created_at throws
 * JsonParseException, so callers get either the whole map or an exception. If two elements share
 * an item_id, toMap keeps the later one.
 */
package unnamed

import com.google.gson.JsonParseException
import com.google.gson.JsonElement
import java.time.LocalDateTime

internal fun parseManualEntries(json: JsonElement): Map<String, ItemWeight> {
    return parseManualEntryMap(json)
}

private fun parseManualEntryMap(json: JsonElement): Map<String, ItemWeight> {
    // The lambda never returns null. Any bad element throws JsonParseException and aborts the whole map instead
    // of being skipped.
    return json.asJsonArray
        ?.mapNotNull { jsonElement: JsonElement ->
            val objectMap = jsonElement.asJsonObject
                ?: throw JsonParseException("Unable to parse manual entry item: $jsonElement")

            val itemId = JsonAccessors.getString(objectMap, "item_id", null)
                ?: throw JsonParseException("Missing item ID for object: $jsonElement")
            val createdAtString = JsonAccessors.getString(objectMap, "created_at", null)

            val createdAt: LocalDateTime? = createdAtString?.parseLocalDateTime()

            // A missing created_at also gives null here, so absent and malformed times fail with
            // the same message.
            if (createdAt == null) {
                throw JsonParseException("Unable to parse time from string: $createdAtString")
            }

            val title = JsonAccessors.requireString(objectMap, "title", "")
            val description = JsonAccessors.requireString(objectMap, "description", "")

            // correctness_weight feeds lowerBound and participation_weight feeds upperBound,
            // matching the ItemWeight constructor order below.
            val lowerBound = JsonAccessors.requireDouble(objectMap, "correctness_weight", 0.0).toDouble()
            val upperBound = JsonAccessors.requireDouble(objectMap, "participation_weight", 0.0).toDouble()

            val itemWeight = ItemWeight(itemId, createdAt, title, description, lowerBound, upperBound)
            itemId to itemWeight
        }
        ?.toMap()
        ?: throw JsonParseException("Unable to retrieve manual entry array: $json")
}
