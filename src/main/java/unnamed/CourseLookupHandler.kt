package unnamed

import com.belrelor.android.app.courses.models.Course
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Joining a course by its code: the codes to look up (each opens the confirm screen) and the
 * course the student joined there, which becomes the lobby's selected course. A linked course the
 * student is not in (its join code, which the link handler asks for) is joined the same way, and the
 * join's outcome goes back to the link state.
 */
class CourseLookupHandler(private val selectedCourse: MutableStateFlow<Course?>, private val links: DeepLinkStateStore) : SuspendingStartable {
    override suspend fun start() = links.selectedId.filterNotNull().collect { lookUp(it) }

    private val codes = MutableSharedFlow<String?>()

    fun launchRequests(): Flow<String?> = codes

    suspend fun lookUp(code: String) = codes.emit(code)

    /** A link's join goes back to the link (whose handler opens the course); another joined course is selected. */
    fun handleResult(result: DeepLinkResult) {
        if (links.selectedId.value != null) links.setResult(result) else result.course?.let { selectedCourse.value = it }
    }
}
