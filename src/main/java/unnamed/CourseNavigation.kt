package unnamed

import com.belrelor.android.app.courses.models.Course

/** Opens a course the student picked in the lobby. */
interface CourseNavigation {
    suspend fun openCourse(course: Course)
}
