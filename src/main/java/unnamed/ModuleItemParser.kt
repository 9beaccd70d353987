/*
 * Turns a JSON array of module items into a map of GradebookItem values keyed by item ID.
 * parseItems reads each item's ID, type, learning tool subtype, title, content, response, click
 * targets and resource. It calls responseSummary to reduce the raw response to one display string.
 * That string depends on the item type, and the formatEntry, formatSymbolValue and formatMatchPair
 * helpers render single pieces of it. Localized text comes from the ResourceProvider, so it is
 * needed both for attendance titles and for response summaries.
 */
package unnamed

import com.google.gson.JsonParser
import com.google.gson.JsonParseException
import com.google.gson.JsonElement
import com.belrelor.android.app.gradebook.models.GradebookItemType
import com.belrelor.android.app.gradebook.models.LearningToolSubtype
import com.belrelor.android.app.questions.models.click_on_target.ClickTarget

/**
 * The whole parse fails on the first malformed item, because parseItems throws JsonParseException rather than
 * skipping that item.
 */
fun parseModuleItems(
    element: JsonElement,
    resourceProvider: ResourceProvider,
): Map<String, GradebookItem> {
    return parseItems(element, resourceProvider)
}

private fun responseSummary(
    resourceProvider: ResourceProvider,
    responseElement: JsonElement,
    itemType: GradebookItemType,
    subtype: LearningToolSubtype?,
): String? {
    // The no-answer text is looked up on every call, even for types that return other text or
    // null.
    val noAnswerMessage = resourceProvider.getString(StringIds.gradebook_no_answer)
    return when (itemType) {
        GradebookItemType.MULTIPLE_CHOICE,
        GradebookItemType.NUMERIC_ANSWER,
        GradebookItemType.SORTING,
        GradebookItemType.WORD_ANSWER,
        GradebookItemType.DISCUSSION,
        GradebookItemType.ADVANCED_QUESTION,
        -> {
            // A non-empty array of primitives is shown comma-joined, for example ["A","C"] gives
            // "A, C"; an empty array or any other shape falls back to the no-answer text.
            if (responseElement.isJsonArray) {
                val elements = responseElement.asJsonArray
                if (!elements.isEmpty()) {
                    return elements.joinToString(", ") { it.asString }
                }
            }
            noAnswerMessage
        }

        GradebookItemType.LEARNING_TOOL -> {
            if (responseElement.isJsonPrimitive) {
                if (subtype == LearningToolSubtype.GRADED_CALCULATION) {
                    // For learning tools the response is a JSON string holding more encoded JSON,
                    // so it is parsed a second time here. Graded calculations hold an array of
                    // symbol and value objects, for example [{"symbol":"x","value":"2"}] gives "x:
                    // 2".
                    val symbols = JsonParser.parseString(responseElement.asString).asJsonArray
                    if (!symbols.isEmpty()) {
                        return symbols.joinToString(", ") { formatSymbolValue(it) }
                    }
                } else {
                    // Other subtypes hold an object whose values are objects with a "name" field.
                    // Keys whose value is not an object are dropped, a missing name shows as
                    // "N/A", and an empty object yields an empty string rather than the no-answer
                    // text.
                    val mapping = JsonParser.parseString(responseElement.asString).asJsonObject
                    val fields = mapping.keySet().mapNotNull { key ->
                        val item = JsonAccessors.getObject(mapping, key, null)
                        item?.let {
                            JsonAccessors.requireString(it, "name", "N/A")
                        }
                    }
                    return fields.joinToString(", ")
                }
            } else if (responseElement.isJsonNull) {
                // An explicit JSON null for a subtype the mobile gradebook does not support gets
                // its own message. A null for a supported or absent subtype gets the no-answer
                // text.
                if (subtype != null && !subtype.isSupportedInMobileGradebook()) {
                    return resourceProvider.getString(StringIds.gradebook_not_supported_mobile)
                }
            }
            return noAnswerMessage
        }

        GradebookItemType.TARGET -> {
            if (responseElement.isJsonArray) {
                // The target count is passed both as the plural quantity and as the format
                // argument, so three targets select the plural form and fill in 3.
                val targetCount = responseElement.asJsonArray.size()
                return resourceProvider.getQuantityString(
                    PluralIds.gradebook_targets,
                    targetCount,
                    targetCount
                ).toString()
            } else {
                return noAnswerMessage
            }
        }

        GradebookItemType.LONG -> {
            return if (responseElement.isJsonPrimitive) {
                responseElement.asString
            } else {
                noAnswerMessage
            }
        }

        GradebookItemType.MATCH -> {
            if (responseElement.isJsonArray) {
                val container = responseElement.asJsonArray
                if (!container.isEmpty()) {
                    // The flat array is read in key, value pairs, so ["a","1","b","2"] gives "a:
                    // 1, b: 2".
                    val pairStrings = container.chunked(2) { formatMatchPair(it) }
                        .joinToString(", ")
                    return pairStrings
                }
            }
            return noAnswerMessage
        }

        GradebookItemType.FILL_IN_THE_BLANK -> {
            if (responseElement.isJsonObject) {
                // Blanks are sorted by their keys as strings, so {"2":"x","1":"y"} gives "1: y, 2:
                // x", and "10" would sort before "2".
                val entries = responseElement.asJsonObject.entrySet()
                    .sortedBy { it.key }
                if (entries.isNotEmpty()) {
                    return entries.joinToString(", ") { formatEntry(it) }
                }
            }
            return noAnswerMessage
        }

        else -> null
    }
}

private fun formatEntry(entry: Map.Entry<String, JsonElement>): CharSequence {
    // Each value is read as a string, so values are expected to be JSON primitives.
    return "${entry.key}: ${entry.value.asString}"
}

private fun formatSymbolValue(value: JsonElement): CharSequence {
    val object_ = value.asJsonObject
    // A missing symbol or value shows as an empty string, so the entry still renders its colon.
    val symbol = JsonAccessors.requireString(object_, "symbol", "")
    val value = JsonAccessors.requireString(object_, "value", "")
    return "$symbol: $value"
}

private fun formatMatchPair(source: List<JsonElement>): CharSequence {
    // Expects a chunk of two elements, the first being the key and the second the value.
    val key = source[0]
    val value = source[1]
    return "${key.asString}: ${value.asString}"
}

private fun parseItems(
    element: JsonElement,
    resourceProvider: ResourceProvider,
): Map<String, GradebookItem> {
    // Each element must be an object with an "item_id"; any other shape ends the whole parse with
    // an exception.
    val rawItems = element.asJsonArray
        ?: throw JsonParseException("Unable to retrieve module item details array: $element")
    return rawItems.map { rawItem ->
        val rawItemObject = rawItem.asJsonObject
            ?: throw JsonParseException("Unable to parse item: $rawItem")
        val id = JsonAccessors.getString(rawItemObject, "item_id", null)
            ?: throw JsonParseException("Missing item ID for object: $rawItem")
        // A missing type string becomes UNSUPPORTED; otherwise the name is resolved by
        // GradebookItemType.fromName. A subtype is only read for learning tools, and for them a
        // missing value becomes UNSUPPORTED.
        val type =
            JsonAccessors.getString(rawItemObject, "type", null)
                ?.let { GradebookItemType.fromName(it) } ?: GradebookItemType.UNSUPPORTED
        val subtype = if (type == GradebookItemType.LEARNING_TOOL) {
            val subtypeStr = JsonAccessors.getString(rawItemObject, "learning_tool_subtype", null)
            subtypeStr?.let { LearningToolSubtype.fromValue(it) } ?: LearningToolSubtype.UNSUPPORTED
        } else {
            null
        }
        var title = JsonAccessors.getString(rawItemObject, "title", null)
        // For attendance items the title field holds an ISO date. When it parses, it is replaced
        // by a localized "asked" string with the short local date and time; when it is missing or
        // fails to parse, a generic attendance title is used instead.
        if (type == GradebookItemType.ATTENDANCE) {
            val instant = TimeUtils.parseIsoDate(title)
            title = instant?.let {
                resourceProvider.getFormattedString(
                    StringIds.attendance_asked,
                    TimeUtils.formatLocal(
                        it,
                        TimeUtils.SHORT_DATE_TIME_FORMATTER,
                    )
                )
            } ?: resourceProvider.getString(StringIds.gradebook_attendance_title)
        }
        // Advanced questions reuse the title as their content. Learning tools take the prompt
        // nested in question_service_data.question_object, and every other type reads "body".
        val content = when (type) {
            GradebookItemType.ADVANCED_QUESTION -> {
                title
            }

            GradebookItemType.LEARNING_TOOL -> {
                val ltData = JsonAccessors.getObject(rawItemObject, "question_service_data", null)
                val qo = ltData?.let { JsonAccessors.getObject(it, "question_object", null) }
                qo?.let {
                    JsonAccessors.getString(it, "prompt", null)
                }
            }

            else -> {
                JsonAccessors.getString(rawItemObject, "body", null)
            }
        }
        // A missing "response" key gives null and no summary. An explicit JSON null arrives as a
        // JsonNull element and still reaches responseSummary.
        val responseElement = rawItemObject.get("response")
        val response = responseElement?.let {
            responseSummary(resourceProvider, it, type, subtype)
        }
        // Each target is a coordinate array; entries without valid coordinates are skipped.
        val clickTargets =
            if (type == GradebookItemType.TARGET && responseElement != null && responseElement.isJsonArray) {
                responseElement.asJsonArray
                    .mapNotNull { rawElement ->
                        val rawTarget = rawElement.asJsonArray
                        // Missing coordinates default to -1 so the check below drops them, while a
                        // missing radius defaults to 0. For example [10.0, 20.0] becomes a target
                        // at (10, 20) with radius 0.
                        val xc = JsonAccessors.getArrayDouble(rawTarget, 0, -1.0)
                        val yc = JsonAccessors.getArrayDouble(rawTarget, 1, -1.0)
                        val radius = JsonAccessors.getArrayDouble(rawTarget, 2, 0.0)
                        if (xc > -1 && yc > -1) ClickTarget(xc, yc, radius) else null
                    }
            } else {
                null
            }
        // Only targets, which take their image URL, and learning tools, which take their link,
        // carry a resource.
        val resource = when (type) {
            GradebookItemType.TARGET -> JsonAccessors.getString(rawItemObject, "image_url", null)
            GradebookItemType.LEARNING_TOOL -> JsonAccessors.getString(rawItemObject, "link", null)
            else -> null
        }
        val item = GradebookItem(
            id = id,
            title = title,
            type = type,
            learningToolSubtype = subtype,
            content = content,
            responseSummary = response,
            resource = resource,
            clickTargets = clickTargets
        )
        // The pairs are collected with toMap, so if two items share an ID the later one replaces
        // the earlier one.
        return@map (id to item)
    }.toMap()
}
