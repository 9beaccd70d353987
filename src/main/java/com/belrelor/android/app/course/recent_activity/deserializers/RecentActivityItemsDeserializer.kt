/*
 * Builds a RecentActivityItems from a JSON array of activity records, keyed by id. Unlike the
 * grades parser, an array entry for which JsonAccessors yields null is skipped instead of failing.
 * Records that are present must carry both id and title, or a JsonParseException stops the whole
 * parse. The module_id string is translated into a ContentItemType before the item is built.
 */
package com.belrelor.android.app.course.recent_activity.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.belrelor.android.app.course.tree.models.ContentItemType
import java.lang.reflect.Type
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import unnamed.JsonAccessors
import unnamed.RecentActivityItem
import unnamed.RecentActivityItems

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
            val record = JsonAccessors.getArrayObject(jsonArray, index, null) ?: return@forEach
            // Stays UNSUPPORTED when module_id is absent; otherwise fromServerName decides the
            // type from the server name.
            var contentType = ContentItemType.UNSUPPORTED
            val itemId = JsonAccessors.getString(record, "id", null)
            val title = JsonAccessors.getString(record, "title", null)
            val hasCorrectAnswer = JsonAccessors.getBoolean(record, "has_correct_answer", false)
            // Activation and deactivation times stay as unparsed strings and may be null.
            val lastActivatedAt = JsonAccessors.getString(record, "last_activated_at", null)
            val lastDeactivatedAt = JsonAccessors.getString(record, "last_deactivated_at", null)
            val moduleType = JsonAccessors.getString(record, "module_id", null)
            if (moduleType != null) {
                contentType = ContentItemType.fromServerName(moduleType)
            }
            val correctnessWeight = JsonAccessors.getDouble(record, "correctness_weight", 0.0)
            val participationWeight = JsonAccessors.getDouble(record, "participation_weight", 0.0)

            // Only id and title are required; has_correct_answer defaults to false and both
            // weights to 0.0.
            if (itemId == null) {
                throw JsonParseException("Record missing item_id: $record")
            }

            if (title == null) {
                throw JsonParseException("Record missing title: $record")
            }

            // The ContentItemType, not the raw module_id string, goes into moduleId. When ids
            // repeat, the last record wins.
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
