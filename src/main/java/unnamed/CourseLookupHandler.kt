package unnamed

import com.belrelor.android.app.courses.models.Course
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Joining a course by its code: the codes to look up (each opens the confirm screen) and the
 * course the student joined there, which becomes the lobby's selected course.
 */
class CourseLookupHandler(private val selectedCourse: MutableValue2<Course?>) {
    private val codes = MutableSharedFlow<String?>()

    fun launchRequests(): Flow<String?> = codes

    suspend fun lookUp(code: String) = codes.emit(code)

    fun handleResult(course: Course?) {
        if (course != null) selectedCourse.value = course
    }
}
