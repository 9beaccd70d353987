package unnamed

import com.belrelor.android.app.courses.models.Course

/**
 * The lobby's course list as the list shows it: the student's courses once loaded (null before,
 * kept when a reload fails), and the message of the last failed load.
 */
data class CourseGroup(val courses: List<Course>?, private val loadErrorMessage: String?) {
    fun courses(): List<Course>? = courses

    fun loadErrorMessage(): String? = loadErrorMessage

    fun showCourses(): Boolean = !courses.isNullOrEmpty()

    fun showEmptyState(): Boolean = loadErrorMessage == null && courses?.isEmpty() == true

    fun showLoadError(): Boolean = loadErrorMessage != null
}
