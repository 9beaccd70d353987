/*
 * Opens each course emitted on a shared flow through course navigation. start suspends for as long
 * as collection runs. Because it uses collectLatest, an openCourse call still suspended when a
 * newer course arrives is cancelled.
 */
package unnamed

import com.belrelor.android.app.courses.models.Course
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest

class CourseSelectionAction(
    private val onCourseSelected: MutableSharedFlow<Course>,
    private val courseNavigation: CourseNavigation,
) : SuspendingStartable {
    override suspend fun start() {
        onCourseSelected.collectLatest { course ->
            courseNavigation.openCourse(course)
        }
    }
}
