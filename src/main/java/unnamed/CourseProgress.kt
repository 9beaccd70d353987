package unnamed

import com.belrelor.android.app.course_lobby.CourseData
import kotlinx.coroutines.flow.MutableStateFlow

/** How far a course's download has got, in percent (0 to 100). */
data class CourseProgress(val progress: Int) {
    /** Started, with nothing counted yet: its indicator shows no value (as the notification's bar). */
    val isDownloading: Boolean get() = progress == 0
}

/** Drops the progress entry of the course with [courseId], if it has one. */
fun MutableStateFlow<Map<CourseData, CourseProgress>>.removeCourseProgress(courseId: String) {
    while (true) {
        val current = value
        if (compareAndSet(current, current.filterKeys { it.courseId != courseId })) break
    }
}
