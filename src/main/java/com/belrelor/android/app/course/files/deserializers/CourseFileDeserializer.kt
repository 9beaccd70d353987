package com.belrelor.android.app.course.files.deserializers

import java.lang.reflect.Type
import unnamed.Converter2
import unnamed.CourseFile
import unnamed.D91
import unnamed.S81
import unnamed.V81
import unnamed.X81
import unnamed.u91

internal class CourseFileDeserializer(private val converter: Converter2<u91, CourseFile>) :
    V81<CourseFile> {
    @Throws(D91::class)
    override fun deserialize(element: X81, typeOfT: Type, context: S81): CourseFile {
        // A null from j() becomes D91 carrying the raw element text, so the converter never
        // receives null.
        val courseFileObject = element.j()
            ?: throw D91("Unable to retrieve course file object: $element")
        return converter.deserialize(courseFileObject)
    }
}
