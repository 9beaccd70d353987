/*
 * Sets up and tears down the logged-in session. createScope builds the coroutine scope and
 * createFeatures packs startables into a FeatureSet. restoreSession starts the session services
 * and re-applies any persisted course session. clearSessionData stops them, resets the static
 * status resolver and the tracker's question cache to null, and cancels the scope. Both session
 * methods always return null.
 */
package unnamed

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.questions.models.Question
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class LoggedInComponent2 {

    /**
     * Spreads the set into FeatureSet's vararg, so feature order follows the set's iteration
     * order.
     */
    fun createFeatures(features: Set<SuspendingStartable>) = FeatureSet(*features.toTypedArray())

    fun restoreSession(
        answersManager: AnswerSubmitter,
        authCourseJwtApiService: OrgSearchAndCourseJwtApi,
        authCourseJwtManager: CourseJwtAuthService,
        courseNotificationsManager: CourseNotificationsManager,
        courseSessionManager: CourseSessionController,
        courseSessionPersister: CourseSessionPersister,
        questionCache: QuestionRepository<Question<*, *, *, *>, QuestionSubmission>,
        fetchUser: CurrentUserRepository,
        firehoseManager: FirehoseRecordSaver,
        metricManager: MetricManager,
        paidContentManager: PaidContentManager,
        statusResolver: ModuleItemStatusResolver,
        syncedClock: ServerClockSync,
        featureFlagService: FeatureFlagService,
        features: FeatureSet,
        scope: CoroutineScope
    ): Nothing? {
        // features.start runs in a coroutine on scope. restoreSession therefore returns without
        // waiting for it, and the starts below run alongside it.
        scope.launch {
            features.start()
        }
        answersManager.start()
        // fetchUser is called through its invoke operator, and the value returned by subscribe()
        // is not kept.
        fetchUser().subscribe()
        courseNotificationsManager.start()
        firehoseManager.start()
        // A session is set only when the persister returns one; otherwise courseSessionManager is
        // left as it is.
        courseSessionPersister.restore()?.let {
            courseSessionManager.setSession(it, featureFlagService)
        }
        authCourseJwtManager.attach(authCourseJwtApiService)
        paidContentManager.start()
        CourseDetails.setStatusResolver(statusResolver)
        metricManager.tracker().setQuestionCache(questionCache)
        syncedClock.start()
        return null
    }

    fun clearSessionData(
        answersManager: AnswerSubmitter,
        authCourseJwtManager: CourseJwtAuthService,
        courseSessionManager: CourseSessionController,
        firebaseManager: FirebaseAppManager,
        firehoseManager: FirehoseRecordSaver,
        metricManager: MetricManager,
        paidContentManager: PaidContentManager,
        surveyPersistenceStore: SurveyPersistenceStore,
        syncedClock: ServerClockSync,
        scope: CoroutineScope
    ): Nothing? {
        // Undoes restoreSession's setup, including setting both globals it assigned (CourseDetails
        // status resolver and the tracker's question cache) back to null.
        syncedClock.stop()
        CourseDetails.setStatusResolver(null)
        firebaseManager.reset()
        authCourseJwtManager.detach()
        answersManager.stop()
        courseSessionManager.endSession()
        firehoseManager.stop()
        firehoseManager.shutdown()
        metricManager.tracker().setQuestionCache(null)
        surveyPersistenceStore.clear()
        paidContentManager.stop()
        // Cancelling the context's Job cancels every coroutine still running in scope. That
        // includes features.start if it was launched on this scope, and any later launch on it
        // starts already cancelled.
        scope.coroutineContext.cancel()
        return null
    }

    fun createScope(): CoroutineScope =
        CoroutineScope(ValidationDefaults.tertiary + SupervisorJob() + CrashHandler())

    /**
     * Adds itself to the context under the ExceptionHandler key and reports each exception both to
     * LogDispatcher and to Crashlytics.
     */
    class CrashHandler : AbstractCoroutineContextElement(ExceptionHandler), ExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            LogDispatcher.error(TAG, exception)
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }

    companion object {
        private const val TAG = "LoggedInComponent"
    }
}
