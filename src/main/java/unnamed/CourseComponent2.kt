/*
 * Starts and tears down the per-course managers. onSessionReady requires an active user session
 * and a course session, sets the course and its id, starts the managers, and points several
 * consumers at the status repository. destroy first cancels the course coroutine context and then
 * stops, clears or nulls the same managers, undoing the references set in onSessionReady. destroy
 * performs no session checks, so it runs in full even when onSessionReady returned early.
 */
package unnamed

import android.content.Context
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class CourseComponent2 {

    fun onSessionReady(
            featureSet: FeatureSet4,
            activeSlideStateManager: ActiveSlideStateManager,
            answersManager: AnswersManager,
            contentStateManager: ContentStateManager,
            courseCoroutineScope: CoroutineScope,
            courseMembershipManager: CourseMembershipManager,
            coursePropertiesManager: CoursePropertiesManager,
            courseProvider: CourseProvider,
            courseSessionManager: CourseSessionManager,
            firebaseManager: FirebaseManager,
            houdini: Houdini,
            moduleActivationTimeProvider: ModuleActivationTimeProvider,
            paidContentManager: PaidContentManager,
            presentationManager: PresentationManager,
            questionFetchManager: QuestionFetchManager,
            userSessionManager: SessionManager,
            statusChangeManager: StatusChangeManager,
            statusManager: ModuleItemStatusRepository,
            firestoreTreeManager: FirestoreTreeManager,
            webViewCache: WebViewCache,
    ) {
        // Launched before the session check, so it runs even when the method then returns early.
        courseCoroutineScope.launch { featureSet.getTAPITestInterface() }

        val session = userSessionManager.activeSession
        val courseSession = courseSessionManager.session
        // Without both sessions nothing below runs, and no course or course id gets set.
        if (session == null || courseSession == null) return

        courseProvider.setCourse(courseSession.course)

        // The courseId is read from the course session and passed to both firebaseManager and
        // houdini.
        val courseId = courseSession.courseId
        firebaseManager.setCourseId(courseId)

        firestoreTreeManager.observeSignedInState()
        statusManager.start()
        paidContentManager.load()

        houdini.start(courseId)
        // contentStateManager stays active while the managers below are started and wired, and it
        // is deactivated at the end of this method.
        contentStateManager.activate()
        presentationManager.start()
        courseMembershipManager.refresh()
        coursePropertiesManager.reset()
        coursePropertiesManager.register(houdini)

        // statusManager, started above, serves as the source for the web view cache, the
        // activation-time config and question fetching.
        webViewCache.setSource(statusManager)
        answersManager.setRepository(contentStateManager)
        moduleActivationTimeProvider.setConfig(statusManager)
        questionFetchManager.setSource(statusManager)
        activeSlideStateManager.restore()
        contentStateManager.deactivate()
    }

    fun destroy(
            activeSlideStateManager: ActiveSlideStateManager,
            answersManager: AnswersManager,
            courseCoroutineContext: CoroutineContext,
            courseFilesManager: CourseFilesManager,
            courseMembershipManager: CourseMembershipManager,
            courseSubscriptionManager: CourseSubscriptionManager,
            context: Context,
            contentStateManager: ContentStateManager,
            courseProvider: CourseProvider,
            coursePropertiesManager: CoursePropertiesManager,
            courseSessionManager: CourseSessionManager,
            responseRepository: ResponseRepository,
            responseRepositoryV3: ResponseRepository3,
            commentsRepository: CommentsRepository,
            firebaseManager: FirebaseManager,
            houdini: Houdini,
            moduleActivationTimeProvider: ModuleActivationTimeProvider,
            paidContentManager: PaidContentManager,
            presentationIndexManager: PresentationIndexManager,
            presentationManager: PresentationManager,
            questionFetchManager: QuestionFetchManager,
            secureAttendanceServiceLauncher: ServiceLauncher,
            statusManager: ModuleItemStatusRepository,
            statusServiceLauncher: ServiceLauncher,
            firestoreTreeManager: FirestoreTreeManager,
            webViewCache: WebViewCache,
    ) {
        // Cancelling the context first cancels its Job, if it has one, before the managers it may
        // use are torn down.
        val exception = CancellationException("CourseComponent is destroyed")
        // kotlinx cancel on a CoroutineContext does nothing when the context holds no Job.
        courseCoroutineContext.cancel(exception)
        firestoreTreeManager.dispose()
        statusManager.stop()
        contentStateManager.reset()
        presentationManager.stop()
        courseFilesManager.clearCache()
        statusServiceLauncher.stop(context)
        secureAttendanceServiceLauncher.stop(context)
        courseMembershipManager.clear()
        courseSessionManager.endSession()
        // dispose is called before houdini is unregistered, the reverse of the reset-then-register
        // order used at startup.
        coursePropertiesManager.dispose()
        coursePropertiesManager.unregister(houdini)
        responseRepository.clearDiscussions()
        responseRepositoryV3.clear()
        commentsRepository.clear()
        houdini.stop2()
        courseProvider.setCourse(null)
        // Each setter that was given statusManager or contentStateManager at startup gets null
        // here.
        webViewCache.setSource(null)
        webViewCache.clear()
        paidContentManager.clear()
        moduleActivationTimeProvider.setConfig(null)
        answersManager.setRepository(null)
        questionFetchManager.setSource(null)
        presentationIndexManager.dispose()
        activeSlideStateManager.clear()
        courseSubscriptionManager.dispose()
        // Clearing the course id comes last, after every manager has been stopped.
        firebaseManager.setCourseId(null)
    }

    companion object

}
