package com.belrelor.android.app.course.recent_activity.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.belrelor.android.app.course.tree.models.ContentItemType
import java.lang.reflect.Type
import unnamed.JsonElement
import unnamed.JsonParseException
import unnamed.JsonUtils
import unnamed.RecentActivityItem
import unnamed.RecentActivityItems

/**
 * Builds a map from id to item, out of a JSON array of item records.
 */
class RecentActivityItemsDeserializer : JsonDeserializer<RecentActivityItems> {
    override fun deserialize(json: JsonElement, type: Type?, context: JsonDeserializationContext?): RecentActivityItems {
        val jsonArray = json.asJsonArray
        val itemsById = mutableMapOf<String, RecentActivityItem>()

        if (jsonArray == null) {
            throw JsonParseException(
                "Unable to retrieve recent item list: $json"
            )
        }

        (0 until jsonArray.size()).forEach { index ->
            val record = JsonUtils.getObject(jsonArray, index, null) ?: return@forEach
            // Entries that are not objects were skipped by the line above, not rejected. The type
            // stays UNSUPPORTED when module_id is absent.
            var contentType = ContentItemType.UNSUPPORTED
            val itemId = JsonUtils.getRequiredString(record, "id")
            val title = JsonUtils.getString(record, "title", null)
            val hasCorrectAnswer = JsonUtils.getBoolean(record, "has_correct_answer", false)
            val lastActivatedAt = JsonUtils.getString(record, "last_activated_at", null)
            val lastDeactivatedAt = JsonUtils.getString(record, "last_deactivated_at", null)
            // The module_id string is passed to fromServerName as a content type name. The result
            // is stored as moduleId.
            val moduleType = JsonUtils.getString(record, "module_id", null)
            if (moduleType != null) {
                contentType = ContentItemType.fromServerName(moduleType)
            }
            val correctnessWeight = JsonUtils.getDouble(record, "correctness_weight", 0.0)
            val participationWeight = JsonUtils.getDouble(record, "participation_weight", 0.0)

            // A missing id or title fails the whole list, not just this record.
            if (itemId == null) {
                throw JsonParseException("Record missing item_id: $record")
            }

            if (title == null) {
                throw JsonParseException("Record missing title: $record")
            }

            // A duplicate id keeps the last record.
            itemsById[itemId] = RecentActivityItem(
                itemId = itemId,
                title = title,
                hasCorrectAnswer = hasCorrectAnswer,
                lastActivatedAt = lastActivatedAt,
                lastDeactivatedAt = lastDeactivatedAt,
                moduleId = contentType,
                correctnessWeight = correctnessWeight,
                participationWeight = participationWeight
            )
        }

        return RecentActivityItems(itemsById)
    }
}
