/*
 * Turns a JSON object with a required page_moduleitem_id and an optional content_id into a Kp0
 * when registered with Gson.
 */
package com.belrelor.android.app.course.pages.deserializers

import java.lang.reflect.Type

import com.google.gson.JsonParseException
import unnamed.ProfileResponse as Kp0
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import unnamed.JsonAccessors
import com.google.gson.JsonObject

class InterPageLinkInfoDeserializer : JsonDeserializer<Kp0> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Kp0 {
        // A null json gives null here and hits the throw below; a non-object element makes Gson's
        // asJsonObject throw first.
        val jsonObject: JsonObject? = json?.asJsonObject
        if (jsonObject == null) {
            throw JsonParseException("Unable to parse element into json object: $json")
        } else {
            // page_moduleitem_id is required, so a null result throws JsonParseException instead of building a
            // Kp0.
            val pageModuleItemId: String = JsonAccessors.getString(jsonObject, "page_moduleitem_id", null)
                ?: let { throw JsonParseException("Unable to parse element in json object") }
            // A missing content_id leaves contentId null, and a Kp0 is still built.
            val contentId: String? = JsonAccessors.getString(jsonObject, "content_id", null)

            return Kp0(pageModuleItemId, contentId)
        }
    }
}
