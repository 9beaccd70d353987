package unnamed

import com.belrelor.android.app.course_lobby.CourseData

/** How far a course's download has got, in percent (0 to 100). */
data class CourseProgress(val progress: Int)

/** Drops the progress entry of the course with [courseId], if it has one. */
fun MutableValue2<Map<CourseData, CourseProgress>>.removeCourseProgress(courseId: String) {
    while (true) {
        val current = value
        if (compareAndSet(current, current.filterKeys { it.courseId != courseId })) break
    }
}
