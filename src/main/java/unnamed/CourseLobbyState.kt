package unnamed

import com.belrelor.android.app.course_lobby.CourseData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow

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

    val jobs: StateFlow<Map<String, Job>>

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

    // What the lobby screen reads: the download prompts, the downloaded and downloading courses,
    // the download worker and its results, and the download buttons' clicks.
    fun downloadPrompt(): Requester<Unit, Boolean>
    fun storagePrompt(): Requester<Unit, Boolean>
    fun deletePrompt(): Requester<Unit, Boolean>
    fun deleteAllPrompt(): Requester<Unit, Boolean>
    fun downloadedCourseIds(): MutableValue2<List<String>>
    fun downloadStates(): MutableValue2<Map<CourseData, CourseProgress>>
    fun downloadWorker(): Startable2
    fun downloadSuccesses(): MutableEventFlow<CourseData>
    fun downloadFailures(): MutableEventFlow<CourseData>
    fun downloadClicks(): MutableEventFlow<CourseData>
    fun cancelClicks(): MutableEventFlow<String>
    fun deleteClicks(): MutableEventFlow<String>

    interface Factory {
        fun create(): CourseLobbyState
    }
}
