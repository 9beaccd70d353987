package unnamed

import com.belrelor.android.app.courses.models.Course
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Joining a course by its code: the codes to look up (each opens the confirm screen) and the
 * course the student joined there, which becomes the lobby's selected course. A linked course the
 * student is not in (its join code, which the link handler asks for) is joined the same way, and the
 * join's outcome goes back to the link state.
 */
class CourseLookupHandler(private val selectedCourse: MutableValue2<Course?>, private val links: DeepLinkHandler3) : Startable2 {
    override suspend fun start() = links.selectedId.filterNotNull().collect { lookUp(it) }

    private val codes = MutableSharedFlow<String?>()

    fun launchRequests(): Flow<String?> = codes

    suspend fun lookUp(code: String) = codes.emit(code)

    fun handleResult(course: Course?) {
        if (course != null) selectedCourse.value = course
        if (links.selectedId.value != null) links.setResult(DeepLinkResult(course == null, course))
    }
}
