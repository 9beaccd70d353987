/*
 * Converts a JSON object holding an "objects" array into an AnimationSlide that maps each module
 * item id to its list of animation URLs. Gson calls deserialize, which rejects anything that is
 * not an object or lacks "objects", then walks each entry, reading values through JsonAccessors
 * with null defaults.
 */
package com.belrelor.android.app.slides.animation_slides.deserializers

import unnamed.AnimationSlide
import com.google.gson.JsonDeserializationContext
import unnamed.JsonAccessors
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class AnimationSlidesDeserializer : JsonDeserializer<AnimationSlide> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): AnimationSlide {
        if (json !is JsonObject) {
            throw JsonParseException("Not a json object: $json")
        }
        val objectsArray = JsonAccessors.getArray(json, "objects", null)
            ?: throw JsonParseException("missing property 'objects': $json")
        val assetMap = HashMap<String, List<String>>()
        // Entries without module_item_id or animation_urls are skipped, a repeated id overwrites
        // the earlier list, and an empty "objects" array yields an empty map.
        for (i in 0..objectsArray.size() - 1) {
            val obj = JsonAccessors.getArrayObject(objectsArray, i, null)
            val moduleItemId = JsonAccessors.getString(obj, "module_item_id", null)
            if (moduleItemId != null) {
                val urlsArray = JsonAccessors.getArray(obj, "animation_urls", null)
                if (urlsArray != null) {
                    val urlList = arrayListOf<String>()
                    for (j in 0..urlsArray.size() - 1) {
                        val url = JsonAccessors.getArrayString(urlsArray, j, null)
                        // Blank or missing URLs are dropped, so id "a" with ["u1", ""] becomes
                        // {"a": ["u1"]}.
                        if (!url.isNullOrBlank()) {
                            urlList.add(url)
                        }
                    }
                    assetMap[moduleItemId] = urlList
                }
            }
        }
        return AnimationSlide(assetMap)
    }
}
