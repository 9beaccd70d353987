package unnamed

import com.belrelor.android.app.course_lobby.CourseData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Declares the state a course lobby screen shares with its logic. Titles and the course, pending,
 * selected and current courses are shared flows. Course ids and per-course progress are mutable
 * state flows, and running jobs are a read-only state flow. Back, retry, dismiss and submit
 * actions and the download, storage and delete prompts are Requester values, and instances come
 * from the nested Factory.
 */
interface CourseLobbyState {
    val title: MutableSharedFlow<String>
    val onBackClick: Requester<Unit, Boolean>
    val onRetry: Requester<Unit, Boolean>

    val onDismiss: Requester<Unit, Boolean>

    val course: MutableSharedFlow<CourseData?>

    val pendingCourse: MutableSharedFlow<CourseData?>

    val selectedCourse: MutableSharedFlow<CourseData>

    val source: DownloadFeature
    val subtitle: MutableSharedFlow<String>

    /**
     * Unlike the other state flows it is read-only here, so callers can observe the jobs keyed by
     * string but cannot replace the map through this interface.
     */
    val jobs: StateFlow<Map<String, Job>>

    val courseIds: MutableStateFlow<List<String>>

    val currentCourse: MutableSharedFlow<CourseData>

    /**
     * Keyed by CourseData, so a lookup finds a course's progress only through that type's
     * equality.
     */
    val courseProgress: MutableStateFlow<Map<CourseData, CourseProgress>>
    val onSubmit: Requester<Unit, Boolean>

    // What the lobby screen reads: the download prompts, the downloaded and downloading courses,
    // the download worker and its results, and the download buttons' clicks.
    fun downloadPrompt(): Requester<Unit, Boolean>
    fun storagePrompt(): Requester<Unit, Boolean>
    fun deletePrompt(): Requester<Unit, Boolean>
    fun deleteAllPrompt(): Requester<Unit, Boolean>
    fun downloadedCourseIds(): MutableStateFlow<List<String>>
    fun downloadStates(): MutableStateFlow<Map<CourseData, CourseProgress>>
    fun downloadWorker(): SuspendingStartable
    fun downloadSuccesses(): MutableSharedFlow<CourseData>
    fun downloadFailures(): MutableSharedFlow<CourseData>
    fun downloadClicks(): MutableSharedFlow<CourseData>
    fun cancelClicks(): MutableSharedFlow<String>
    fun deleteClicks(): MutableSharedFlow<String>

    interface Factory {
        fun create(): CourseLobbyState
    }
}
