/*
 * Adapts a Converter2 from JsonObject to CourseFile into a Gson JsonDeserializer. Gson passes in
 * each element, the element is checked to be a JSON object, and the converter builds the
 * CourseFile.
 */
package com.belrelor.android.app.course.files.deserializers

import java.lang.reflect.Type
import unnamed.Converter2
import unnamed.CourseFile
import unnamed.asJsonObjectOrNull
import com.google.gson.JsonParseException
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

internal class CourseFileDeserializer(private val converter: Converter2<JsonObject, CourseFile>) :
    JsonDeserializer<CourseFile> {
    @Throws(JsonParseException::class)
    override fun deserialize(element: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CourseFile {
        // A non-object element becomes JsonParseException carrying the raw element text, so the converter never
        // receives null.
        val courseFileObject = element.asJsonObjectOrNull()
            ?: throw JsonParseException("Unable to retrieve course file object: $element")
        // The converter's result, or any exception it throws, goes straight back to Gson
        // unchanged.
        return converter.deserialize(courseFileObject)
    }
}
