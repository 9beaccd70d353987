package unnamed

/**
 * Equality covers all four fields, so courses with the same id but a different hash are not equal.
 */
data class DownloadedCourseModel(
    val courseId: String,
    val courseName: String,
    val hash: String,
    val updateRequired: Boolean = false
)
