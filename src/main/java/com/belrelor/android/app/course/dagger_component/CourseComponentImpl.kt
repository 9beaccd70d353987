package com.belrelor.android.app.course.dagger_component

import android.app.Activity
import com.belrelor.android.app.AppComponent
import com.belrelor.android.app.R
import com.belrelor.android.app.assigned_screenv2.AssignedFragmentV2
import com.belrelor.android.app.classroom_screenv2.ClassFragment
import com.belrelor.android.app.gradebook.ui.fragment.GradebookComposeFragment
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.course.activity.CourseTab
import com.belrelor.android.app.course.activity.StudentCourseActivity
import com.belrelor.android.app.course.activity.StudentCourseComponent
import com.belrelor.android.app.native_pages.features.CourseType
import com.belrelor.android.app.network.logged_in.LoggedInComponentImpl
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.CourseSession
import unnamed.DeepLinkHandler
import unnamed.DeepLinkView
import unnamed.FeatureGroup
import unnamed.FeatureSet
import unnamed.ForceUpdateModule
import unnamed.HtmlSpanner
import unnamed.LtiStatusHolder
import unnamed.MutableValue2
import unnamed.OptInValue
import unnamed.ScreenResult
import unnamed.SessionComponent
import unnamed.Startable2

/*
 * The course component: the objects that live while one course is open. The logged-in component
 * builds one (its courseComponent getter) each time CourseSessionController starts a course
 * session; the controller registers it under the logged-in component, calls getSessionObject() to
 * start it and getSharedObject() when the course closes, then drops it.
 *
 * Written by hand like AppComponentImpl (see the note at its top): a shared object of the course is
 * a `val x by lazy { ... }` in its part's region, a provide method builds its result from the
 * module it is given, an inject method sets the target's fields. Regions are in alphabetical order.
 *
 * Bringing it in with the knot (in-build files that can't name the knot's types before):
 * - CourseComponent.kt declares `internal interface`, but LoggedInComponent (public) names it in its
 *   staged `val courseComponent: CourseComponent` line (Kotlin: a public member can't expose an
 *   internal type); one of the two declarations has to change visibility.
 * - LoggedInComponent: restore the staged imports and lines `courseComponent`, `surveyRepository`
 *   (CourseSessionController) and `sessionManagerInstance` (SessionManager). LoggedInComponentImpl:
 *     override val surveyRepository by lazy { CourseSessionController(
 *         Schedulers.from(ContextCompat.getMainExecutor(app.getContext())), SessionCache(),
 *         SessionManager3(THApplication.getInstance())) }
 *     override val courseComponent: CourseComponent get() = CourseComponentImpl(app as AppComponentImpl, this)
 *     override val sessionManagerInstance get() = (app as AppComponentImpl).sessionManager
 * - AppComponentImpl (region session): `val sessionManager by lazy { SessionManager(
 *   getSessionRepository(), loginApi, application, ValueStore<UserSession>(), courses,
 *   Schedulers.from(ContextCompat.getMainExecutor(application)), metricReporter) }`, with a
 *   SessionListenerAdapter whose onLogout unregisters the logged-in component from the container's
 *   registry and calls its close().
 *
 * Still to add (the interface names them; their types are written in the parts' own files, which
 * this component builds on once they come in):
 * - attendance: inject(SecureAttendanceService), inject(AttendanceFragment),
 *   inject(AttendanceQrCodeFragment), getAttendanceProvider(), getAttendanceSessionCache()
 *   (AttendanceSessionCache(apiService, Dispatchers.IO) once the logged-in component gives the
 *   AttendanceApiService).
 * - classroom: provideClassPresenter, getClassThreadRepository, getHoudiniManager,
 *   getCourseTimeTracker, getModuleItemStatusStore, getModuleItemClickHandler, injectStatusService.
 * - discussions: provideDiscussionCreator, provideDiscussionViewListener, getDiscussionDataSource,
 *   provideDiscussionResponseProvider, provideCommentFragmentCallback.
 * - lobby/course tree: getContentStateManager, getContentIdMapProvider, getCourseTreeProvider,
 *   getContentNavigatorProvider, provideHomeworkStatusTracker, getGradebookRepositoryProvider,
 *   getCourseFileRepository, injectStudentFileFragment, getFeatureComponentProvider.
 * - questions: injectQuestionSheetController, injectLongQuestionAnswerSection, injectMatchingSheet,
 *   injectWordAnswerSection, injectFillInTheBlanksView, getCachingFetcher, getQuestionPrefetcher,
 *   provideQuestionCacheManager, provideLongQuestionAltComponent, provideLongQuestionComponent,
 *   provideStudentNumericCallbacks, provideSortQuestionPresenter, provideClickOnTargetPresenter,
 *   provideStudentMultipleChoiceView, provideLearningToolPresenter, provideViewPresenter,
 *   getReviewComponentProvider, getProgressComponentProvider.
 * - reading: getPageImageLoader, getReminderRepository, acePracticeInjectorProvider,
 *   studyToolInjectorProvider, provideStudyTool, inject(BaseModuleDialogFragment),
 *   inject(StudentUnsupportedModuleFragment).
 * - secure test: provideSecureTestController, provideSecureTestHandBack.
 */
internal class CourseComponentImpl(
    private val app: AppComponentImpl,
    private val loggedIn: LoggedInComponentImpl,
) : CourseComponent, SessionComponent {

    // region graph
    override fun getInjector(): AppComponent = app

    override fun <T> getComponent(type: Class<T>): T? = app.getComponent(type)

    /** The course this component was built for (the controller's session when it was built). */
    private val session: CourseSession = checkNotNull(loggedIn.surveyRepository.getSession()) { "no course is open" }
    // endregion

    // region lifecycle
    /** Runs the course's features; cancelled when the course closes. */
    private val courseScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** The features that live while the course is open; a part adds its starter, one a line. */
    private fun courseStarters(): List<Startable2> = listOf(
    )

    /** Starts the course's features (the controller calls it once, right after building the component). */
    override fun getSessionObject(): Any {
        val features = FeatureSet(*courseStarters().toTypedArray())
        courseScope.launch { features.start() }
        return session
    }

    /** Stops the course's features (the controller calls it when the course closes). */
    override fun getSharedObject(): Any {
        courseScope.cancel()
        return session
    }
    // endregion

    // region course screen
    /** The LMS (LTI) state of the course, shown on the course screen. */
    private val ltiStatusHolder by lazy { LtiStatusHolder() }

    /** The course screen's tabs, in the order shown; a part adds its tab, one a line. */
    private fun courseTabs(): List<CourseTab> = listOf(
        CourseTab(CourseTab.Kind.Classroom, R.string.session_course_tab_classroom) { ClassFragment.newInstance() },
        CourseTab(CourseTab.Kind.Assigned, R.string.session_course_tab_assigned) { AssignedFragmentV2.newInstance() },
        CourseTab(CourseTab.Kind.Gradebook, R.string.session_course_tab_gradebook) { GradebookComposeFragment.newInstance() },
    )

    override fun courseActivityProvider() = StudentCourseComponent.Factory { view, host, forceUpdateModule ->
        StudentCourseScreen(view, host, forceUpdateModule)
    }

    private inner class StudentCourseScreen(
        private val view: DeepLinkView,
        private val host: Activity,
        private val forceUpdateModule: ForceUpdateModule,
    ) : StudentCourseComponent {
        override fun inject(activity: StudentCourseActivity) {
            activity.courseSessionController = loggedIn.surveyRepository
            activity.tabs = courseTabs()
            activity.features = FeatureGroup(
                DeepLinkHandler(view, app.deepLinkRepository, loggedIn.metricReporter),
            )
        }

        override fun getCourseData(): LtiStatusHolder = ltiStatusHolder

        override fun getConnectionState() = app.getConnectionStateMonitor()

        override fun getBannerState() = app.getConnectionBannerState()
    }
    // endregion

    // region course
    private val startTimes by lazy { MutableValue2<Map<String, ZonedDateTime>>(emptyMap()) }

    override fun getStartTimesProvider(): MutableValue2<Map<String, ZonedDateTime>> = startTimes

    /** Lifetime-access courses are sold as a whole; every other course is a normal one. */
    private val courseType by lazy {
        MutableStateFlow(
            if (session.course.baseDetails.isLifetimeAccess) CourseType.LIFETIME_ACCESS else CourseType.NORMAL
        ).asStateFlow()
    }

    override fun courseTypeProvider(): OptInValue<CourseType> = courseType

    private val screenResult by lazy { MutableValue2(ScreenResult(null, "")) }

    override fun getScreenResultProvider(): MutableValue2<ScreenResult> = screenResult
    // endregion

    // region reading
    private val htmlSpanner by lazy { HtmlSpanner() }

    override fun getHtmlSpanner(): HtmlSpanner = htmlSpanner
    // endregion
}
