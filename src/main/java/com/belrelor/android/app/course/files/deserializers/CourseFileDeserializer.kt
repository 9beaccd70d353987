package com.belrelor.android.app.course.files.deserializers

import java.lang.reflect.Type
import unnamed.Converter2
import unnamed.CourseFile
import unnamed.asJsonObjectOrNull
import com.google.gson.JsonParseException as D91
import com.google.gson.JsonDeserializationContext as S81
import com.google.gson.JsonDeserializer as V81
import com.google.gson.JsonElement as X81
import com.google.gson.JsonObject as u91

internal class CourseFileDeserializer(private val converter: Converter2<u91, CourseFile>) :
    V81<CourseFile> {
    @Throws(D91::class)
    override fun deserialize(element: X81, typeOfT: Type, context: S81): CourseFile {
        // A non-object element becomes D91 carrying the raw element text, so the converter never
        // receives null.
        val courseFileObject = element.asJsonObjectOrNull()
            ?: throw D91("Unable to retrieve course file object: $element")
        return converter.deserialize(courseFileObject)
    }
}
