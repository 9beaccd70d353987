/*
 * Turns a JSON object into a ContentServiceAnsweredItems that holds the content_ids strings as a
 * mutable set, so repeated ids collapse to one entry.
 */
package com.belrelor.android.app.course.answers.deserializers

import java.lang.reflect.Type
import unnamed.ContentServiceAnsweredItems
import com.google.gson.JsonDeserializationContext
import unnamed.JsonAccessors
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

/**
 * Deserializer for ContentServiceAnsweredItems.
 */
class ContentServiceAnsweredItemsDeserializer : JsonDeserializer<ContentServiceAnsweredItems> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ContentServiceAnsweredItems {

        val item = json.getAsJsonObject()
        val contentIds = JsonAccessors.getStringList(item, "content_ids", arrayListOf())
        // A null list from the accessor falls back to an empty set.
        return ContentServiceAnsweredItems(contentIds?.toMutableSet() ?: mutableSetOf())
    }
}
