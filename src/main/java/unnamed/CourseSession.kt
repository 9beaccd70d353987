/*
 * Wraps a Course, and courseId reads its base details' id on each access.
 */
package unnamed

import com.belrelor.android.app.courses.models.Course

data class CourseSession(
    val course: Course
) {
    val courseId: String get() = course.baseDetails.id
}
