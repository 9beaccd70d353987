/*
 * Builds the stored model for a downloaded course from its id, data and hash, with an empty name
 * when the course has none.
 */
package unnamed

import com.belrelor.android.app.course_lobby.CourseData

class CourseRequestBuilder(
        private val courseId: String,
        private val courseData: CourseData,
        private val hash: String
) {
    suspend operator fun invoke(): DownloadedCourseModel = DownloadedCourseModel(
            courseId = courseId,
            courseName = courseData.courseName ?: "",
            hash = hash
    )
}
