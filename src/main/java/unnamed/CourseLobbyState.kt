package unnamed

import com.belrelor.android.app.course_lobby.CourseData
import kotlinx.coroutines.Job

interface CourseLobbyState {
    val title: MutableEventFlow<String>
    val onBackClick: Requester<Unit, Boolean>
    val onRetry: Requester<Unit, Boolean>

    val onDismiss: Requester<Unit, Boolean>

    val course: MutableEventFlow<CourseData?>

    val pendingCourse: MutableEventFlow<CourseData?>

    val selectedCourse: MutableEventFlow<CourseData>

    val source: DownloadFeature
    val subtitle: MutableEventFlow<String>

    val jobs: OptInValue<Map<String, Job>>

    val courseIds: MutableValue2<List<String>>

    /**
     * Unlike course, pendingCourse and selectedCourse, currentCourse never carries null.
     */
    val currentCourse: MutableEventFlow<CourseData>

    /**
     * Progress is keyed by CourseData, so lookups depend on CourseData equality and hashing.
     */
    val courseProgress: MutableValue2<Map<CourseData, CourseProgress>>
    val onSubmit: Requester<Unit, Boolean>

    interface Factory {
        fun create(): CourseLobbyState
    }
}
