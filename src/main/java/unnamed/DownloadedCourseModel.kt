package unnamed

/**
 * Equality covers all four fields, so courses with the same id but a different hash are not equal.
 */
data class DownloadedCourseModel(
    val courseId: String,
    val courseName: String,
    val hash: String,
    val updateRequired: Boolean = false
) {
    /** The model of a just-downloaded course: its name from the course's data. */
    constructor(courseId: String, course: com.belrelor.android.app.course_lobby.CourseData, hash: String) :
        this(courseId, course.courseName ?: "", hash)
}
