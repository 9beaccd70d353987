/*
 * Gson adapter for one page of grade results, set up for either closed or open items. The isClosed
 * flag picks which date field to read and which PaginatedResponse subtype to return. Each result
 * object becomes a GradeableItem keyed by its item_id. Date parse failures are reported to
 * metrics, but the item is kept with a null time.
 */
package com.belrelor.android.app.gradebook.deserializers

import unnamed.asJsonObjectOrNull
import java.lang.reflect.Type
import unnamed.ClosedGradeableItemsResponse
import unnamed.DateParseErrorMessage
import unnamed.GradeableItem
import unnamed.JsonAccessors
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import unnamed.MetricManager
import unnamed.OpenGradeableItemsResponse
import unnamed.PaginatedResponse
import unnamed.parseLocalDateTime

/**
 * A separate instance is needed for each kind, since isClosed is fixed at construction and applies
 * to every item in the page.
 */
class GradesDeserializer(
        private val isClosed: Boolean,
        private val metricManager: MetricManager) : JsonDeserializer<PaginatedResponse> {
    override fun deserialize(
            element: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
    ): PaginatedResponse {
        val jsonObject = element.asJsonObjectOrNull()
                ?: throw JsonParseException("Unable to parse grades item: $element")
        val count = JsonAccessors.requireInt(jsonObject, "count", 0).toInt()
        val next = JsonAccessors.getString(jsonObject, "next", null)
        val previous = JsonAccessors.getString(jsonObject, "previous", null)
        val results = JsonAccessors.getArray(jsonObject, "results", null)
                ?: throw JsonParseException("Missing results array: $jsonObject")

        // A result that is not an object is skipped. A result without item_id throws and fails the
        // whole page. A repeated item_id keeps only the later entry.
        val gradebookItemMap = results.mapNotNull { resultElement ->
            val itemObject = resultElement.asJsonObjectOrNull() ?: return@mapNotNull null
            val itemId = JsonAccessors.getString(itemObject, "item_id", null)
                    ?: throw JsonParseException("Grade missing item ID: $resultElement")
            // Closed items are dated by closed_at and open items by updated_at. The other field is
            // ignored even if it is present.
            val dateTime =
                    if (isClosed) JsonAccessors.getString(itemObject, "closed_at", null) else JsonAccessors.getString(itemObject, "updated_at", null)

            val updatedTime = dateTime?.parseLocalDateTime()

            // The error fires whether the chosen field was absent or could not be parsed.
            if (updatedTime == null) {
                val message = "GradesDeserializer: problem parsing date instant from string: $dateTime"
                metricManager.metricReporter.reportError(message, throwable = DateParseErrorMessage(message))
            }

            // Each score and weight is read with getDoubleOrNull, so a missing value stays null
            // instead of becoming 0.
            itemId to GradeableItem(
                    itemId = itemId,
                    isClosed = isClosed,
                    lastModifiedTime = updatedTime,
                    weightedCorrectness = JsonAccessors.getDoubleOrNull(itemObject, "weighted_correctness", null),
                    weightedParticipation = JsonAccessors.getDoubleOrNull(itemObject, "weighted_participation", null),
                    correctnessWeight = JsonAccessors.getDoubleOrNull(itemObject, "correctness_weight", null),
                    participationWeight = JsonAccessors.getDoubleOrNull(itemObject, "participation_weight", null),
                    rawCorrectness = JsonAccessors.getDoubleOrNull(itemObject, "correctness", null),
                    gradeType = JsonAccessors.getString(itemObject, "grade_type", null)
            )
        }.toMap()

        // The same count, next, previous and map go into either subtype. Only the class tells
        // callers whether the items are closed.
        return if (isClosed) ClosedGradeableItemsResponse(
                count = count,
                next = next,
                previous = previous,
                items = gradebookItemMap
        ) else OpenGradeableItemsResponse(count, next, previous, gradebookItemMap)
    }
}
