/*
 * Turns a course's id, name and public code into a nested map under a single key.
 */
package unnamed

data class CourseMetrics(
    val courseId: String,
    private val courseName: String,
    private val coursePublicCode: String
) : MapSource {

    val type: String = "course"

    override fun toMap(key: String?): Map<String, Any> {
        // A null key falls back to "course". For example, toMap(null) gives {course={id=…, name=…,
        // public_code=…}}.
        return mutableMapOf<String, Any>((key ?: type) to mutableMapOf<String, Any>(
            "id" to courseId,
            "name" to courseName,
            "public_code" to coursePublicCode,
        ))
    }
}
