package unnamed

import java.time.LocalDateTime

internal fun parseManualEntries(json: X81): Map<String, ItemWeight> {
    return parseManualEntryMap(json)
}

private fun parseManualEntryMap(json: X81): Map<String, ItemWeight> {
    // The lambda never returns null. Any bad element throws D91 and aborts the whole map instead
    // of being skipped.
    return json.h()
        ?.mapNotNull { jsonElement: X81 ->
            val objectMap = jsonElement.j()
                ?: throw D91("Unable to parse manual entry item: $jsonElement")

            val itemId = JsonUtils.getString(objectMap, "item_id", null)
                ?: throw D91("Missing item ID for object: $jsonElement")
            val createdAtString = JsonUtils.getString(objectMap, "created_at", null)

            val createdAt: LocalDateTime? = createdAtString?.let { parseLocalDateTime(it) }

            // created_at is required; a missing or unparseable value throws.
            if (createdAt == null) {
                throw D91("Unable to parse time from string: $createdAtString")
            }

            val title = JsonUtils.getNonNullString(objectMap, "title", "")
            val description = JsonUtils.getNonNullString(objectMap, "description", "")

            // A missing weight defaults to 0.0.
            val lowerBound = JsonUtils.getNonNullDoubleObject(objectMap, "correctness_weight", 0.0).toDouble()
            val upperBound = JsonUtils.getNonNullDoubleObject(objectMap, "participation_weight", 0.0).toDouble()

            val itemWeight = ItemWeight(itemId, createdAt, title, description, lowerBound, upperBound)
            // If item_id repeats, toMap keeps the last entry.
            itemId to itemWeight
        }
        ?.toMap()
        ?: throw D91("Unable to retrieve manual entry array: $json")
}
