/*
 * Builds a RecentActivityGrades from a JSON array of grade records, keyed by item_id. Each record
 * is read field by field through JsonAccessors with fallbacks. It is then checked for its one
 * required field before a RecentActivityGrade is stored. An array entry for which JsonAccessors
 * yields null, or a record without item_id, stops the parse with a JsonParseException.
 */
package com.belrelor.android.app.course.recent_activity.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import java.lang.reflect.Type
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import unnamed.JsonAccessors
import unnamed.RecentActivityGrade
import unnamed.RecentActivityGrades

class RecentActivityGradesDeserializer : JsonDeserializer<RecentActivityGrades> {
    override fun deserialize(json: JsonElement, type: Type?, context: JsonDeserializationContext?): RecentActivityGrades {
        val jsonArray = json.asJsonArray
        val gradesById = mutableMapOf<String, RecentActivityGrade>()

        if (jsonArray == null) {
            throw JsonParseException(
                "Unable to retrieve recent item grades: $json"
            )
        }

        (0 until jsonArray.size()).forEach { index ->
            val record = JsonAccessors.getArrayObject(jsonArray, index, null)
                ?: throw JsonParseException("Array item $index missing: $jsonArray")
            // Only item_id is mandatory. graded_at falls back to null, the two flags to false, and
            // every weight and score to 0.0. A record holding just an item_id still yields a grade
            // with all numbers at zero.
            val itemId = JsonAccessors.getString(record, "item_id", null)
            val gradedAt = JsonAccessors.getString(record, "graded_at", null)
            val isGraded = JsonAccessors.getBoolean(record, "is_graded", false)
            val isMissed = JsonAccessors.getBoolean(record, "is_missed", false)
            val correctnessWeight = JsonAccessors.getDouble(record, "correctness_weight", 0.0)
            val participationWeight = JsonAccessors.getDouble(record, "participation_weight", 0.0)
            val weightedCorrectness = JsonAccessors.getDouble(
                record, "weighted_correctness", 0.0
            )
            val weightedParticipation = JsonAccessors.getDouble(
                record, "weighted_participation", 0.0
            )
            val correctness = JsonAccessors.getDouble(record, "correctness", 0.0)
            val participation = JsonAccessors.getDouble(record, "participation", 0.0)

            if (itemId == null) {
                throw JsonParseException("Record missing item_id: $record")
            }

            // A later record with the same item_id replaces the earlier one in the map.
            gradesById[itemId] = RecentActivityGrade(
                itemId = itemId,
                gradedAt = gradedAt,
                isGraded = isGraded,
                isMissed = isMissed,
                correctnessWeight = correctnessWeight,
                participationWeight = participationWeight,
                weightedCorrectness = weightedCorrectness,
                weightedParticipation = weightedParticipation,
                correctness = correctness,
                participation = participation
            )
        }

        // An empty array gives an empty RecentActivityGrades rather than an error.
        return RecentActivityGrades(gradesById)
    }
}
