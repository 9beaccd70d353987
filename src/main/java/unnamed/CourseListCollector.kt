/*
 * Hands each list of courses it receives to the callback given at construction, unchanged.
 */
package unnamed

import com.belrelor.android.app.courses.models.Course

internal class CourseListCollector(
    private val onCourses: (List<Course>) -> Unit,
) {
    suspend operator fun invoke(courses: List<Course>) {
        onCourses(courses)
    }
}
