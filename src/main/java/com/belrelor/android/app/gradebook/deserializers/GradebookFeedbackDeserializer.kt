/*
 * Gson adapter that turns one page of a feedback response into a GradebookFeedbackWrapper. It
 * copies the paging values count, next and previous, then builds a map keyed by item_id from the
 * results array. A bad or missing modified_at date is reported through metricManager and does not
 * fail the parse. A missing results array or item_id throws and aborts the whole page.
 */
package com.belrelor.android.app.gradebook.deserializers

import unnamed.asJsonObjectOrNull
import com.belrelor.android.app.gradebook.models.GradebookFeedback
import java.lang.reflect.Type
import unnamed.DateParseErrorMessage
import unnamed.GradebookFeedbackWrapper
import unnamed.JsonAccessors
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import unnamed.MetricManager
import unnamed.parseLocalDateTime

/**
 * metricManager is used only to report date parsing problems.
 */
class GradebookFeedbackDeserializer(
        private val metricManager: MetricManager
) : JsonDeserializer<GradebookFeedbackWrapper> {

    override fun deserialize(
            element: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
    ): GradebookFeedbackWrapper {

        // Anything other than a JSON object is rejected with JsonParseException rather than
        // returning an empty wrapper.
        val jsonObject = element.asJsonObjectOrNull()
                ?: throw JsonParseException("Unable to parse feedback item: $element")
        val count = JsonAccessors.requireInt(jsonObject, "count", 0).toInt()
        val next = JsonAccessors.getString(jsonObject, "next", null)
        val previous = JsonAccessors.getString(jsonObject, "previous", null)
        val results = JsonAccessors.getArray(jsonObject, "results", null)
                ?: throw JsonParseException("Missing results array: $jsonObject")

        // Add feedback to map by grade item ID
        val feedbackMap = results.mapNotNull { resultElement ->
            val feedbackObject = resultElement.asJsonObjectOrNull() ?: return@mapNotNull null

            // Required items
            val itemId = JsonAccessors.getString(feedbackObject, "item_id", null)
                    ?: throw JsonParseException("Feedback missing item ID: $resultElement")

            // Optional parsing items
            val modifiedTimeString = JsonAccessors.getString(feedbackObject, "modified_at", null)
            // The value is null both when the field is absent and when parseLocalDateTime yields
            // null.
            val modifiedTime = modifiedTimeString?.parseLocalDateTime()

            // Because of this, an entry with no modified_at is still reported as an error. The
            // entry is kept anyway, with modifiedAt null.
            if (modifiedTime == null) {
                val message = "GradebookFeedbackDeserializer: problem parsing date instant from string: $modifiedTimeString"
                metricManager.metricReporter.reportError(message, throwable = DateParseErrorMessage(message))
            }

            // Other nice-to-have items
            val content = JsonAccessors.requireString(feedbackObject, "content", "")
            // content and content_item_id are given "" as their defaults, while created_by_id may
            // stay null.
            val contentItemId = JsonAccessors.requireString(feedbackObject, "content_item_id", "")
            val createdById = JsonAccessors.getString(feedbackObject, "created_by_id", null)
            // Non-object entries were already dropped by mapNotNull. toMap keeps the last pair for
            // a repeated key, so two results with item_id "a" leave one entry, from the later
            // result.
            itemId to GradebookFeedback(
                    itemId = itemId,
                    content = content,
                    contentItemId = contentItemId,
                    createdById = createdById,
                    modifiedAt = modifiedTime
            )
        }.toMap()
        // count is taken from the payload, not from the map size. It can differ when entries were
        // skipped or merged.
        return GradebookFeedbackWrapper(
                count = count,
                next = next,
                previous = previous,
                feedbackMap = feedbackMap
        )
    }
}
