/*
 * Turns a CourseBaseDetails into a flat JsonObject whose keys all carry a base_ prefix. Scalar
 * fields are written directly. Each teacher is converted by the injected teacher serializer and
 * collected into a JsonArray stored under base_teachers. A course with no teachers still gets an
 * empty array rather than a missing key.
 */
package unnamed

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.belrelor.android.app.courses.models.CourseBaseDetails
import com.belrelor.android.app.courses.models.CourseTeacher

class CourseBaseDetailsSerializer(
    private val teacherSerializer: Serializer<CourseTeacher, JsonObject>,
) : Serializer<CourseBaseDetails, JsonObject> {
    override fun serialize(courseBaseDetails: CourseBaseDetails): JsonObject =
        JsonObject().apply {
            put("base_id", courseBaseDetails.id)
            put("base_name", courseBaseDetails.name)
            put("base_public_code", courseBaseDetails.publicCode)
            put("base_course_code", courseBaseDetails.courseCode)
            put("base_is_section", courseBaseDetails.isSection)
            put("base_section_name", courseBaseDetails.sectionName)
            put("base_is_available", courseBaseDetails.isAvailable)
            // The base_is_textbook key is filled from isLifetimeAccess, not from a field with a
            // matching name.
            put("base_is_textbook", courseBaseDetails.isLifetimeAccess)

            // The array is filled with every serialized teacher before also attaches it to the
            // object. Teacher order follows the order of the teachers collection.
            JsonArray().apply {
                courseBaseDetails.teachers.forEach { teacher ->
                    add(teacherSerializer.serialize(teacher))
                }
            }.also { put("base_teachers", it) }
        }
}
