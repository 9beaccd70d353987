package com.belrelor.android.app.course.recent_activity.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import java.lang.reflect.Type
import unnamed.JsonElement
import unnamed.JsonParseException
import unnamed.JsonUtils
import unnamed.RecentActivityGrade
import unnamed.RecentActivityGrades

/**
 * Builds a map from item_id to grade, out of a JSON array of grade records.
 */
class RecentActivityGradesDeserializer : JsonDeserializer<RecentActivityGrades> {
    override fun deserialize(json: JsonElement, type: Type?, context: JsonDeserializationContext?): RecentActivityGrades {
        val jsonArray = json.asJsonArray
        val gradesById = mutableMapOf<String, RecentActivityGrade>()

        // A null array, or any entry that is not an object, fails the whole parse. Items are
        // stricter than RecentActivityItemsDeserializer here, which skips entries that are not
        // objects.
        if (jsonArray == null) {
            throw JsonParseException(
                "Unable to retrieve recent item grades: $json"
            )
        }

        (0 until jsonArray.size()).forEach { index ->
            val record = JsonUtils.getObject(jsonArray, index, null)
                ?: throw JsonParseException("Array item $index missing: $jsonArray")
            // Every field is read before item_id is checked. A record without item_id still fails
            // at the check below.
            val itemId = JsonUtils.getRequiredString(record, "item_id")
            // gradedAt stays null when absent. Missing booleans become false and missing numbers
            // 0.0, so an absent field reads the same as an explicit false or zero.
            val gradedAt = JsonUtils.getString(record, "graded_at", null)
            val isGraded = JsonUtils.getBoolean(record, "is_graded", false)
            val isMissed = JsonUtils.getBoolean(record, "is_missed", false)
            val correctnessWeight = JsonUtils.getDouble(record, "correctness_weight", 0.0)
            val participationWeight = JsonUtils.getDouble(record, "participation_weight", 0.0)
            val weightedCorrectness = JsonUtils.getDouble(
                record, "weighted_correctness", 0.0
            )
            val weightedParticipation = JsonUtils.getDouble(
                record, "weighted_participation", 0.0
            )
            val correctness = JsonUtils.getDouble(record, "correctness", 0.0)
            val participation = JsonUtils.getDouble(record, "participation", 0.0)

            if (itemId == null) {
                throw JsonParseException("Record missing item_id: $record")
            }

            // A duplicate item_id keeps the last record.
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

        return RecentActivityGrades(gradesById)
    }
}
