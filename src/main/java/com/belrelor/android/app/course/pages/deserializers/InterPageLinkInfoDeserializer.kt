package com.belrelor.android.app.course.pages.deserializers

import java.lang.reflect.Type

import com.google.gson.JsonParseException as Ds0
import unnamed.ProfileResponse as Kp0
import com.google.gson.JsonDeserializationContext as ls0
import com.google.gson.JsonDeserializer as ns0
import com.google.gson.JsonElement as os0
import unnamed.JsonAccessors
import com.google.gson.JsonObject as us0

class InterPageLinkInfoDeserializer : ns0<Kp0> {
    override fun deserialize(json: os0?, typeOfT: Type?, context: ls0?): Kp0 {
        val jsonObject: us0? = json?.asJsonObject
        if (jsonObject == null) {
            throw Ds0("Unable to parse element into json object: $json")
        } else {
            // page_moduleitem_id is required, so a null result throws Ds0 instead of building a
            // Kp0.
            val pageModuleItemId: String = JsonAccessors.getString(jsonObject, "page_moduleitem_id", null)
                ?: let { throw Ds0("Unable to parse element in json object") }
            // content_id is optional; null passes through to Kp0 unchanged.
            val contentId: String? = JsonAccessors.getString(jsonObject, "content_id", null)

            return Kp0(pageModuleItemId, contentId)
        }
    }
}
