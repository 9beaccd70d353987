package com.belrelor.android.app.network.logged_in

import com.belrelor.android.app.course_lobby.CourseData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import unnamed.CourseLobbyState
import unnamed.CourseProgress
import unnamed.DownloadFeature
import unnamed.FeatureSet
import unnamed.MutableEventFlow
import unnamed.MutableValue2
import unnamed.Requester
import unnamed.Startable2

/**
 * The course lobby's download state of a session: the prompts, the downloaded and downloading
 * courses and the download buttons' clicks. The download feature itself (DownloadFeature, over the
 * content service and Firestore) is not built yet, so its worker starts nothing.
 */
internal class CourseLobbyStateImpl : CourseLobbyState {
    override val title = MutableSharedFlow<String>()
    override val onBackClick = Requester<Unit, Boolean>()
    override val onRetry = Requester<Unit, Boolean>()
    override val onDismiss = Requester<Unit, Boolean>()
    override val course = MutableSharedFlow<CourseData?>()
    override val pendingCourse = MutableSharedFlow<CourseData?>()
    override val selectedCourse = MutableSharedFlow<CourseData>()
    override val source: DownloadFeature get() = throw UnsupportedOperationException("the download feature is not wired")
    override val subtitle = MutableSharedFlow<String>()
    override val jobs = MutableValue2<Map<String, Job>>(emptyMap())
    override val courseIds = MutableValue2<List<String>>(emptyList())
    override val currentCourse = MutableSharedFlow<CourseData>()
    override val courseProgress = MutableValue2<Map<CourseData, CourseProgress>>(emptyMap())
    override val onSubmit = Requester<Unit, Boolean>()

    private val storagePrompt = Requester<Unit, Boolean>()
    private val deleteAllPrompt = Requester<Unit, Boolean>()
    private val successes = MutableSharedFlow<CourseData>()
    private val failures = MutableSharedFlow<CourseData>()
    private val downloadClicks = MutableSharedFlow<CourseData>()
    private val cancelClicks = MutableSharedFlow<String>()
    private val deleteClicks = MutableSharedFlow<String>()
    private val worker = FeatureSet()

    override fun downloadPrompt() = onSubmit
    override fun storagePrompt() = storagePrompt
    override fun deletePrompt() = onDismiss
    override fun deleteAllPrompt() = deleteAllPrompt
    override fun downloadedCourseIds() = courseIds
    override fun downloadStates() = courseProgress
    override fun downloadWorker(): Startable2 = worker
    override fun downloadSuccesses() = successes
    override fun downloadFailures() = failures
    override fun downloadClicks() = downloadClicks
    override fun cancelClicks() = cancelClicks
    override fun deleteClicks() = deleteClicks
}
