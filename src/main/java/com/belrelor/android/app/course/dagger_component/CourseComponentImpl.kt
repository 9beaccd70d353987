package com.belrelor.android.app.course.dagger_component

import android.app.Activity
import com.belrelor.android.app.AppComponent
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.R
import com.belrelor.android.app.assigned_screenv2.AssignedFragmentNotificationHost
import com.belrelor.android.app.assigned_screenv2.AssignedFragmentV2
import com.belrelor.android.app.attendance.secure.SecureAttendanceService
import com.belrelor.android.app.attendance.secure.ui.AttendanceFragment
import com.belrelor.android.app.attendance.secure.ui.AttendanceQrCodeFragment
import com.belrelor.android.app.course.activity.CourseTab
import com.belrelor.android.app.course.activity.StudentCourseActivity
import com.belrelor.android.app.course.activity.StudentCourseComponent
import com.belrelor.android.app.course.content.ContentNavigator
//staged: import com.belrelor.android.app.module_status.service.StatusService
import com.belrelor.android.app.native_pages.features.CourseType
import com.belrelor.android.app.network.logged_in.LoggedInComponentImpl
import com.belrelor.android.app.questions.ui.views.common.answer_section.fill_in_the_blanks.FillInTheBlanksAnswerSectionViewV2
import com.belrelor.android.app.questions.ui.views.common.answer_section.long_question.LongQuestionAnswerSectionView
import com.belrelor.android.app.questions.ui.views.common.answer_section.matching.MatchingSortingSeeMoreBottomSheet
import com.belrelor.android.app.questions.ui.views.common.answer_section.word.WordAnswerSectionViewV2
import com.belrelor.android.app.ui.module.fragment.BaseModuleDialogFragment
import com.belrelor.android.app.ui.module.fragment.StudentUnsupportedModuleFragment
import com.belrelor.android.app.ui.module.fragment.file.StudentFileFragmentV2
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import android.app.NotificationManager
import android.content.Context
import com.belrelor.android.app.assigned_screenv2.AssignedFragmentInjector
import com.belrelor.android.app.assigned_screenv2.AssignedFragmentNotificationFeature
import com.belrelor.android.app.assigned_screenv2.filters_tabview.AssignedScreenFilters
import com.belrelor.android.app.assigned_screenv2.state.AssignedFragmentState
import com.belrelor.android.app.discussions_v2.view.ui.DiscussionFragmentV2
import com.belrelor.android.app.learning_tools.ui.fragment.LearningToolFragment
import com.belrelor.android.app.module_items.models.ModuleItemType
import com.belrelor.android.app.notification_centre.NotificationPermissionType
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.belrelor.android.app.ui.module.fragment.BaseModuleDialogFragmentAccessor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOf
import unnamed.AskAgainStore
import unnamed.AssignedNotificationFeatures
import unnamed.AuthProvider
import unnamed.BuildWrapper
import unnamed.Clock2
import unnamed.DueDateStringProvider
import unnamed.ModuleItemFragmentFactory
import unnamed.MutableEventFlow
import unnamed.NotificationPermissionHelper
import unnamed.Requester
import unnamed.SharedPreferencesStore
import unnamed.ViewCallbacks
import unnamed.Clock
import com.belrelor.android.app.assigned_screenv2.NotificationMenuFeature
import unnamed.MetricEventReporter
import unnamed.UnitObservable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import unnamed.ContentApi
import unnamed.MetaItemMaker
import unnamed.PaidContentManager
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import unnamed.ClientException
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
//staged: import unnamed.AcePracticeComposeFragmentInjector
import unnamed.AttendanceSessionCache
//staged: import unnamed.BaseComponent
import unnamed.CachingFetcher
//staged: import unnamed.ClassFeatureFactory
//staged: import unnamed.ClassPresenter
//staged: import unnamed.ClassThreadRepository
import unnamed.ClickOnTargetPresenter
import unnamed.ClickOnTargetQuestionView
import unnamed.ClientModule
import unnamed.CommentFragmentCallback
import unnamed.ConfigProvider
import unnamed.ContentIdMap
//staged: import unnamed.ContentStateManager
import unnamed.CourseFileRepository2
import unnamed.CourseSession
import unnamed.CourseTimeTracker
import unnamed.CourseTree
import unnamed.DeepLinkHandler
import unnamed.DeepLinkView
import unnamed.DiscussionCreator
import unnamed.DiscussionDataSource
import unnamed.DiscussionFactory
import unnamed.DiscussionResponseFactory
import unnamed.DiscussionResponseProvider
import unnamed.DiscussionViewListener
import unnamed.DiscussionViewModule
import unnamed.FeatureComponent
import unnamed.FeatureGroup
import unnamed.FeatureSet
import unnamed.ForceUpdateModule
import unnamed.GradebookGraph
import unnamed.GradebookRepository
import unnamed.OfflineCacheManager
import unnamed.ServerAddresses
//staged: import unnamed.HomeworkStatusTracker
import unnamed.HoudiniManager
import unnamed.HoudiniApi
import unnamed.CourseFetcher
import androidx.core.content.ContextCompat
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.awaitCancellation
import okhttp3.OkHttpClient
import unnamed.HtmlSpanner
import unnamed.LearningToolPresenter
import unnamed.LearningToolPresenterModule
import unnamed.LongQuestionAltComponent
import unnamed.LongQuestionAltModule
import unnamed.LongQuestionComponent
import unnamed.LongQuestionPresenter
import unnamed.MatchingQuestionComponent
import unnamed.MatchingQuestionModule
import unnamed.LtiStatusHolder
//staged: import unnamed.ModuleItemClickHandler
import unnamed.ModuleItemStatusStore
import unnamed.MultipleChoiceQuestionView
import unnamed.MutableValue2
import unnamed.OptInValue
//staged: import unnamed.PageImageLoader
//staged: import unnamed.ProgressComponent
import unnamed.QuestionCacheManager
import unnamed.QuestionPrefetchModule
import unnamed.QuestionPrefetcher
import unnamed.QuestionSheetController
import unnamed.ReminderRepository
//staged: import unnamed.ReviewComponent
import unnamed.ScreenResult
import unnamed.SessionComponent
import unnamed.SecureTestController
import unnamed.SecureTestHandBack
import android.bluetooth.BluetoothManager
import android.location.LocationManager
import android.os.Looper
import androidx.work.WorkManager
import com.belrelor.android.app.attendance.secure.SecureAttendanceVerifier
import com.belrelor.android.app.attendance.secure.ui.AttendanceFragmentInjector
import com.belrelor.android.app.dialogs.DialogManager
import unnamed.AnalyticsTracker
import unnamed.RetrofitModule
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import unnamed.AttendanceRepository
import unnamed.AttendanceStore
import unnamed.BleScanner
import unnamed.Clock4
import unnamed.CoursePropertiesApi
import unnamed.DeviceMetrics
import unnamed.HoudiniModulesTracker
import unnamed.LocationProvider
import unnamed.LocationRecencyChecker
import unnamed.PageRepository2
import unnamed.SignInStateSubject
import unnamed.JwtBridge
import unnamed.ResourceProvider
import unnamed.WebViewConfigurer
import com.belrelor.android.app.secure_test.SecureTestHandBackActivity
import com.belrelor.android.app.secure_test.SecureTestHandBackActivityInjector
import unnamed.SecureTestModule
import unnamed.SortQuestionPresenter
import unnamed.SortQuestionPresenterInjector
import unnamed.Startable2
import unnamed.StudentNumericCallbacks
import unnamed.StudentNumericModule
import unnamed.StudentQuestionInjector
//staged: import unnamed.StudyToolHolder
import unnamed.StudyToolInjector
import unnamed.StudyToolRepository
import unnamed.NativePage
import unnamed.ApplicationSubmitApi
import unnamed.FeedbackSubmitter
import com.belrelor.android.app.assigned_screenv2.study_tool.network.HttpStreamingManager
import com.belrelor.android.app.assigned_screenv2.study_tool.ui.StudyToolViewModelFactory
import com.belrelor.android.app.assigned_screenv2.study_tool.ui.StudyToolActivity
//staged: import unnamed.StudyToolModule
import unnamed.ViewPresenter
import unnamed.ViewPresenterModule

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
 * Bringing it in with the knot (in-build files that can't name the knot's types before): restore
 * LoggedInComponent's staged `courseComponent`, `surveyRepository` and `sessionManagerInstance` lines
 * (with their imports) and AppComponent's `injectSessionAwareActivity`, and implement them:
 * LoggedInComponentImpl builds the CourseSessionController (`surveyRepository`), a CourseComponentImpl
 * per course session (`courseComponent`) and hands on the app's session manager and metric reporter;
 * AppComponentImpl builds the SessionManager (with the course list it clears at logout), the
 * MetricReporter and fills SessionAwareActivity. CourseComponent is public (LoggedInComponent names
 * it), so the types it names are public too.
 *
 * Members marked notWired: their objects are built in the parts' own files (injectors, stores,
 * repositories over the session's APIs) and are wired here as each part's job comes in: attendance
 * (its injects, getAttendanceProvider, getAttendanceSessionCache), classroom (provideClassPresenter,
 * getClassThreadRepository, getHoudiniManager, getModuleItemStatusStore, getModuleItemClickHandler,
 * injectStatusService), discussions (provide*, getDiscussionDataSource), lobby (getContentStateManager,
 * getContentNavigatorProvider, provideHomeworkStatusTracker, getGradebookRepositoryProvider,
 * getCourseFileRepository, injectStudentFileFragment, getProgressComponentProvider), questions
 * (injects, getCachingFetcher, getQuestionPrefetcher, provide*), reading (getPageImageLoader,
 * getReminderRepository, acePracticeInjectorProvider, studyToolInjectorProvider, provideStudyTool, the
//staged:  * module dialogs' injects), secure test (provideSecureTestController, provideSecureTestHandBack).
 * The course screen's classroom and gradebook tabs join courseTabs() when their fragments come in.
 */
internal class CourseComponentImpl(
    private val app: AppComponentImpl,
    private val loggedIn: LoggedInComponentImpl,
) : CourseComponent {

    // region graph
    override fun getInjector(): AppComponent = app

    override fun <T> getComponent(type: Class<T>): T? = app.getComponent(type)

    /** The course this component was built for (the controller's session when it was built). */
    private val session: CourseSession = checkNotNull(loggedIn.surveyRepository.getSession()) { "no course is open" }

    /** A member whose objects its part builds in its own files and has not handed in here yet (see the list at the top). */
    private fun notWired(member: String): Nothing =
        throw UnsupportedOperationException("CourseComponent.$member is not wired yet")
    // endregion

    // region lifecycle
    /** Runs the course's features; cancelled when the course closes. */
    private val courseScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** The features that live while the course is open; a part adds its starter, one a line. */
    private fun courseStarters(): List<Startable2> = listOf(
        houdiniConnection,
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

    /** Each call gives the course's features as one set. */
    override fun getFeatureComponentProvider() = FeatureComponent.Factory {
        object : FeatureComponent {
            override fun featureSet() = FeatureSet(*courseStarters().toTypedArray())
        }
    }
    // endregion

    // region attendance
    override fun inject(service: SecureAttendanceService) = notWired("inject(SecureAttendanceService)")

    /** The course's attendance sessions and the student's responses, from the app's server. */
    private val attendanceApi by lazy {
        val module = RetrofitModule()
        val json = module.createConverterFactory(module.createGson(module.createAttendanceSessionDeserializer()))
        val builder = module.addConverterFactory(Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create()), json)
        module.createApi(module.createRetrofit(app.developmentManager.getServerAddress(), builder))
    }

    private val attendanceSessions by lazy { AttendanceSessionCache(attendanceApi, Dispatchers.IO) }

    /** The secure session being checked in to, shared by the screen and the verifier; null while none is. */
    private val attendanceCode = MutableStateFlow<String?>(null)

    private val attendanceStore by lazy { AttendanceStore() }

    private val answeredItems by lazy { AnalyticsTracker() }

    private val deviceMetrics by lazy { SignInStateSubject(DeviceMetrics()) }

    private val courseSettings by lazy {
        val context = app.getContext()
        val api = CourseFetcher.createRetrofit(app.developmentManager.getServerAddress()).create(CoursePropertiesApi::class.java)
        HoudiniModulesTracker(
            PageRepository2(api, Schedulers.io(), OfflineCacheManager(context, app.featureFlags, app.connectionStateMonitor)),
            Schedulers.from(ContextCompat.getMainExecutor(context)), Schedulers.io(), loggedIn.surveyRepository,
        )
    }

    /** Checks the student in: the code, or the secure check by location and nearby classmates. */
    private val attendanceVerifier by lazy {
        val context = app.getContext()
        SecureAttendanceVerifier(
            LocationProvider(context.getSystemService(LocationManager::class.java), LocationRecencyChecker(Clock4()), Looper.getMainLooper()),
            BleScanner(context), context, attendanceApi, Schedulers.io(), Schedulers.from(ContextCompat.getMainExecutor(context)),
            app.metricManager, app.secureAttendanceServiceLauncher, WorkManager.getInstance(context), attendanceCode, attendanceSessions,
        )
    }

    override fun inject(fragment: AttendanceFragment) {
        val context = app.getContext()
        AttendanceFragmentInjector.injectAnalytics(fragment, ResourceProvider(context))
        AttendanceFragmentInjector.injectVerifier(fragment, attendanceVerifier)
        AttendanceFragmentInjector.injectSessionStore(fragment, answeredItems)
        AttendanceFragmentInjector.injectLocationManager(fragment, context.getSystemService(LocationManager::class.java))
        AttendanceFragmentInjector.injectRouter(fragment, app.featureFlags)
        AttendanceFragmentInjector.injectBeaconScanner(fragment, loggedIn.surveyRepository)
        AttendanceFragmentInjector.injectCourseRepository(fragment, attendanceStore)
        AttendanceFragmentInjector.injectDialogManager(fragment, DialogManager())
        AttendanceFragmentInjector.injectPreferences(fragment, object : AttendanceRepository {
            override fun getHoudiniManager(): HoudiniManager = houdini
        })
        AttendanceFragmentInjector.injectCrashReporter(fragment, app.getCrashlytics())
        AttendanceFragmentInjector.injectResultCallback(fragment, deviceMetrics)
        AttendanceFragmentInjector.injectBluetoothAdapter(fragment, context.getSystemService(BluetoothManager::class.java)?.adapter)
        AttendanceFragmentInjector.injectClock(fragment, app.metricManager)
        AttendanceFragmentInjector.injectTimeProvider(fragment, courseSettings)
        AttendanceFragmentInjector.injectUserRepository(fragment, attendanceSessions)
        AttendanceFragmentInjector.injectNetworkClient(fragment, app.deepLinkRepository)
        AttendanceFragmentInjector.injectStringProvider(fragment, attendanceCode)
    }

    override fun inject(fragment: AttendanceQrCodeFragment) = notWired("inject(AttendanceQrCodeFragment)")

    override fun getAttendanceSessionCache(): AttendanceSessionCache = attendanceSessions
    // endregion

    // region classroom
//staged:     override fun provideClassPresenter(classModule: ClassFeatureFactory): ClassPresenter = notWired("provideClassPresenter")

//staged:     override fun getClassThreadRepository(): ClassThreadRepository = notWired("getClassThreadRepository")

    /** The course's live updates (Houdini), from the app's server; connected while the course is open. */
    private val houdini by lazy {
        val address = app.developmentManager.getServerAddress()
        HoudiniManager(
            OkHttpClient(), CourseFetcher.createRetrofit(address).create(HoudiniApi::class.java),
            Schedulers.from(ContextCompat.getMainExecutor(app.getContext())), app.developmentManager,
            app.sessionManager, loggedIn.surveyRepository, address, app.getCrashlytics(),
        )
    }

    override fun getHoudiniManager(): HoudiniManager = houdini

    /** Opens the course's live-updates socket when the course opens and closes it when the course closes. */
    private val houdiniConnection = object : Startable2 {
        override suspend fun start() {
            houdini.start(session.courseId)
            try {
                awaitCancellation()
            } finally {
                houdini.stop()
            }
        }
    }

    /** Counts the time the student spends in this course. */
    private val timeTracker by lazy { CourseTimeTracker() }

    override fun getCourseTimeTracker(): CourseTimeTracker = timeTracker

    override fun getModuleItemStatusStore(): ModuleItemStatusStore = notWired("getModuleItemStatusStore")

//staged:     override fun getModuleItemClickHandler(): ModuleItemClickHandler = notWired("getModuleItemClickHandler")

//staged:     override fun injectStatusService(statusService: StatusService) = notWired("injectStatusService")
    // endregion

    // region assigned screen
    /** The assigned screen's host, one a screen: fills the screen's fields and runs its features while it shows. */
    override fun getAttendanceProvider() = object : AssignedFragmentNotificationHost.Factory {
        override fun create(view: ViewCallbacks, initialState: AssignedFragmentState?, activity: Activity): AssignedFragmentNotificationHost =
            AssignedScreenHost(view, initialState, activity)
    }

    override fun getAssignedFactory(): AssignedFragmentNotificationHost.Factory = getAttendanceProvider()

    private inner class AssignedScreenHost(
        private val view: ViewCallbacks,
        initialState: AssignedFragmentState?,
        private val activity: Activity,
    ) : AssignedFragmentNotificationHost {
        private val resources = ResourceProvider(activity)
        private val filter = MutableStateFlow(AssignedScreenFilters.values()[initialState?.index ?: 0])
        private val searchQuery = MutableStateFlow(initialState?.name ?: "")
        private val permissionResults = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
        private val permissionRequests = MutableSharedFlow<Any?>(extraBufferCapacity = 1)
        private val showPrompt = MutableSharedFlow<Any?>(extraBufferCapacity = 1)
        private val pushLogin = MutableSharedFlow<Any?>(extraBufferCapacity = 1)
        private val promptDialog = Requester<Boolean, AssignedFragmentNotificationFeature.NotificationPermissionResult>()
        private val askAgain = AskAgainStore(SharedPreferencesStore(activity.getSharedPreferences("notification_permission", Context.MODE_PRIVATE)), Clock2.DEFAULT)
        private val notificationFeature = AssignedFragmentNotificationFeature(
            NotificationPermissionHelper(activity, BuildWrapper()), app.featureFlags,
            activity.getSystemService(NotificationManager::class.java), askAgain, app.metricManager,
            showPrompt, permissionRequests, permissionResults, promptDialog, pushLogin,
        )
        private val notificationMenuClicks = MutableSharedFlow<NotificationPermissionType>(extraBufferCapacity = 1)

        override fun attach(fragment: AssignedFragmentV2) {
            AssignedFragmentInjector.setResourceProvider(fragment, resources)
            AssignedFragmentInjector.setItemSource(fragment, DueDateStringProvider(activity))
            AssignedFragmentInjector.setSearchQuery(fragment, searchQuery)
            AssignedFragmentInjector.setFilterSink(fragment, filter)
            AssignedFragmentInjector.setCourseProvider(fragment, app.developmentManager)
            AssignedFragmentInjector.setMetrics(fragment, app.metricManager)
            AssignedFragmentInjector.setItemCallback(fragment, loggedIn.metricReporter)
            AssignedFragmentInjector.setStatusFlow(fragment, getCourseTreeProvider())
            AssignedFragmentInjector.setNotificationSink(fragment, notificationMenuClicks)
            AssignedFragmentInjector.setSearchSink(fragment, MutableSharedFlow(extraBufferCapacity = 1))
            AssignedFragmentInjector.setSearchQuerySink(fragment, MutableSharedFlow(extraBufferCapacity = 1))
            AssignedFragmentInjector.setRefreshSink(fragment, MutableSharedFlow(extraBufferCapacity = 1))
            AssignedFragmentInjector.setReloadSink(fragment, MutableSharedFlow(extraBufferCapacity = 1))
            AssignedFragmentInjector.setBottomBarFlag(fragment, flowOf(app.featureFlags.isEnabled(FeatureFlags.enableAirship)))
            AssignedFragmentInjector.setSubscribeScheduler(fragment, Schedulers.io())
            AssignedFragmentInjector.setObserveScheduler(fragment, Schedulers.from(ContextCompat.getMainExecutor(activity)))
            AssignedFragmentInjector.setLifecycleBinder(fragment, FeatureSet(
                notificationFeature,
                NotificationMenuFeature(app.metricManager, askAgain, Clock(), notificationMenuClicks, promptDialog, MetricEventReporter(app.metricManager)),
            ))
            AssignedFragmentInjector.setAuthProvider(fragment, AuthProvider { false })
            AssignedFragmentInjector.setModuleItemManager(fragment, notWired("the assigned screen's answer queue (AnswerSubmitter)"))
            AssignedFragmentInjector.setActionHandler(fragment, paidContentManager)
            AssignedFragmentInjector.setObservable(fragment, UnitObservable(Observable.interval(1, TimeUnit.MINUTES).map { Unit }))
            AssignedFragmentInjector.setRouter(fragment, notWired("the assigned screen's server clock (ServerClockSync)"))
        }

        override fun notificationFeature() = notificationFeature

        override fun permissionResults(): MutableEventFlow<Boolean> = permissionResults

        override fun permissionRequests(): Flow<Any?> = permissionRequests

        override val permissionLauncher: AssignedNotificationFeatures.PresenterFactory
            get() = notWired("the assigned screen's notification prompt")
    }
    // endregion

    // region course screen
    /** The LMS (LTI) state of the course, shown on the course screen. */
    private val ltiStatusHolder by lazy { LtiStatusHolder() }

    /** The course screen's tabs, in the order shown; a part adds its tab, one a line. */
    private fun courseTabs(): List<CourseTab> = listOf(
        CourseTab(CourseTab.Kind.Assigned, R.string.session_course_tab_assigned) { AssignedFragmentV2.newInstance() },
    )

    override fun courseActivityProvider() = object : StudentCourseComponent.Factory {
        override fun create(view: DeepLinkView, host: Activity, forceUpdateModule: ForceUpdateModule): StudentCourseComponent =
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

    // region discussions
    override fun provideDiscussionCreator(module: DiscussionFactory): DiscussionCreator = notWired("provideDiscussionCreator")

    override fun provideDiscussionViewListener(module: DiscussionViewModule): DiscussionViewListener =
        notWired("provideDiscussionViewListener")

    override fun getDiscussionDataSource(): DiscussionDataSource = notWired("getDiscussionDataSource")

    override fun provideDiscussionResponseProvider(module: DiscussionResponseFactory): DiscussionResponseProvider =
        notWired("provideDiscussionResponseProvider")

    override fun provideCommentFragmentCallback(module: ClientModule): CommentFragmentCallback =
        notWired("provideCommentFragmentCallback")
    // endregion

    // region lobby (course tree and content)
    /**
     * The course's tree, null until it is loaded. One holder serves the callers that read it as
     * nullable and those that read it as set (they test the value before use).
     */
    private val courseTree by lazy { MutableValue2<CourseTree?>(null) }

    @Suppress("UNCHECKED_CAST")
    override fun getCourseTreeProvider(): MutableValue2<CourseTree> = courseTree as MutableValue2<CourseTree>

    /** Content ids to tree item ids; empty until the tree's map is loaded. */
    private val contentIdMap by lazy { MutableValue2(ContentIdMap()) }

    override fun getContentIdMapProvider(): MutableValue2<ContentIdMap> = contentIdMap

//staged:     override fun getContentStateManager(): ContentStateManager = notWired("getContentStateManager")

    /** Which of the course's content the student's purchases open; follows them while the course is open. */
    private val paidContentManager by lazy {
        PaidContentManager(CourseFetcher.createRetrofit(app.developmentManager.getServerAddress()).create(ContentApi::class.java))
            .also { it.start() }
    }

    /** Fills the content screen's fields from the open course before it opens an item. */
    override fun getContentNavigatorProvider() = ContentNavigator.Provider {
        ContentNavigator { activity ->
            activity.metaItemMaker = MetaItemMaker(getModuleItemStatusStore(), courseTree)
            activity.courseSessionManager = loggedIn.surveyRepository
            activity.paidContentManager = paidContentManager
            activity.metricReporter = loggedIn.metricReporter
            activity.treeFlow = getCourseTreeProvider()
        }
    }

//staged:     override fun provideHomeworkStatusTracker(): HomeworkStatusTracker = notWired("provideHomeworkStatusTracker")

    /** The course's properties (the gradebook reads whether open grades show), from the app's server, cached offline. */
    private val coursePropertiesManager by lazy {
        GradebookGraph.coursePropertiesManager(
            app.developmentManager.getServerAddress() ?: ServerAddresses.US,
            OfflineCacheManager(app.getContext(), app.featureFlags, app.connectionStateMonitor),
            Schedulers.from(ContextCompat.getMainExecutor(app.getContext())), loggedIn.surveyRepository,
        )
    }

    /** One gradebook graph per gradebook screen, over the app's server. */
    override fun getGradebookRepositoryProvider(): GradebookRepository.Factory = GradebookGraph.Factory {
        GradebookGraph(
            app.getContext(), session.course, app.developmentManager.getServerAddress() ?: ServerAddresses.US,
            app.sessionManager, loggedIn.surveyRepository, coursePropertiesManager, app.metricManager,
            app.questionContentRenderer,
        )
    }

    override fun getCourseFileRepository(): CourseFileRepository2 = notWired("getCourseFileRepository")

    override fun injectStudentFileFragment(studentFileFragment: StudentFileFragmentV2) = notWired("injectStudentFileFragment")

//staged:     override fun getReviewComponentProvider() = ReviewComponent.Factory {
//staged:         object : ReviewComponent {
//staged:             override fun moduleItemStatusStore() = getModuleItemStatusStore()
//staged:             override fun courseTree() = courseTree
//staged:         }
//staged:     }

//staged:     override fun getProgressComponentProvider(): ProgressComponent.Factory = notWired("getProgressComponentProvider")
    // endregion

    // region questions
    override fun injectQuestionSheetController(view: QuestionSheetController) = notWired("injectQuestionSheetController")

    override fun injectLongQuestionAnswerSection(view: LongQuestionAnswerSectionView) = notWired("injectLongQuestionAnswerSection")

    /** The matching sheet is filled by the app component, as the question screens' other views are. */
    override fun injectMatchingSheet(fragment: MatchingSortingSeeMoreBottomSheet) = app.injectMatchingSheet(fragment)

    override fun injectWordAnswerSection(view: WordAnswerSectionViewV2) = notWired("injectWordAnswerSection")

    override fun injectFillInTheBlanksView(view: FillInTheBlanksAnswerSectionViewV2) = notWired("injectFillInTheBlanksView")

    override fun getCachingFetcher(): CachingFetcher = notWired("getCachingFetcher")

    override fun getQuestionPrefetcher(): QuestionPrefetcher = notWired("getQuestionPrefetcher")

    override fun provideQuestionCacheManager(module: QuestionPrefetchModule): QuestionCacheManager = notWired("provideQuestionCacheManager")

    override fun provideLongQuestionAltComponent(module: LongQuestionAltModule): LongQuestionAltComponent =
        notWired("provideLongQuestionAltComponent")

    override fun provideLongQuestionComponent(module: LongQuestionPresenter): LongQuestionComponent = notWired("provideLongQuestionComponent")

    override fun provideStudentNumericCallbacks(module: StudentNumericModule): StudentNumericCallbacks =
        notWired("provideStudentNumericCallbacks")

    override fun provideSortQuestionPresenter(module: SortQuestionPresenterInjector): SortQuestionPresenter =
        notWired("provideSortQuestionPresenter")

    override fun provideClickOnTargetPresenter(module: ClickOnTargetQuestionView): ClickOnTargetPresenter =
        notWired("provideClickOnTargetPresenter")

    override fun provideStudentMultipleChoiceView(module: MultipleChoiceQuestionView): StudentQuestionInjector =
        notWired("provideStudentMultipleChoiceView")

    override fun multipleChoiceComponent(module: unnamed.MultipleChoiceBinder): StudentQuestionInjector = notWired("multipleChoiceComponent")

    override fun numericComponent(module: unnamed.NumericBinder): StudentNumericCallbacks = notWired("numericComponent")

    override fun <V> inlineQuestionComponent(module: unnamed.InlineQuestionBinder<V, *>): unnamed.InlineQuestionInjector<V> =
        notWired("inlineQuestionComponent")

    override fun provideLearningToolPresenter(learningToolPresenterModule: LearningToolPresenterModule): LearningToolPresenter =
        notWired("provideLearningToolPresenter")

    override fun provideViewPresenter(module: ViewPresenterModule): ViewPresenter = notWired("provideViewPresenter")

    override fun provideMatchingQuestionComponent(module: MatchingQuestionModule): MatchingQuestionComponent =
        notWired("provideMatchingQuestionComponent")
    // endregion

    // region reading
    private val spanner by lazy { HtmlSpanner() }

    override fun getHtmlSpanner(): HtmlSpanner = spanner

//staged:     override fun getPageImageLoader(): PageImageLoader = notWired("getPageImageLoader")

    override fun getReminderRepository(): ReminderRepository = notWired("getReminderRepository")

//staged:     override fun acePracticeInjectorProvider(): AcePracticeComposeFragmentInjector.Provider = notWired("acePracticeInjectorProvider")

/** The practice tab's badge: shown until the recommended concepts are practised. */
    private val practiceTabBadge = MutableStateFlow<Boolean?>(null)

    /** The study tool's questions, streamed over HTTP, and its answers sent back to the practice session. */
    private val studyToolRepository by lazy {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                // A server set in the developer settings takes precedence, as it does for the app's own calls.
                val server = app.developmentManager.getServerAddressOverride()?.getBaseUrl()?.toHttpUrlOrNull()
                val request = chain.request()
                chain.proceed(if (server == null) request else request.newBuilder()
                    .url(request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()).build())
            }
            .addInterceptor(ClientException.Interceptor())
            .build()
        StudyToolRepository(HttpStreamingManager(client), app.featureFlags, loggedIn.surveyRepository, client)
    }

    /** The study tool's feedback form goes to the feedback service (Doorbell). */
    private val feedbackSubmitter by lazy {
        val api = retrofit2.Retrofit.Builder().baseUrl("https://doorbell.io/")
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build()
            .create(ApplicationSubmitApi::class.java)
        FeedbackSubmitter(api, loggedIn.surveyRepository, app.sessionManager, app.metricManager)
    }

    /** Each study tool screen gets a view model factory over the course's study tool repository. */
    override fun studyToolInjectorProvider() = object : StudyToolInjector.Factory {
        override fun create(activity: StudyToolActivity) = object : StudyToolInjector {
            override fun inject(activity: StudyToolActivity) {
                activity.viewModelFactory = StudyToolViewModelFactory(
                    app.featureFlags, studyToolRepository, app.metricManager,
                    NativePage { app.connectionStateMonitor.isConnectedNow() }, feedbackSubmitter, practiceTabBadge,
                )
            }
        }
    }

    override fun studyToolComponentFactory(): StudyToolInjector.Factory = studyToolInjectorProvider()

//staged:     override fun provideStudyTool(studyToolModule: StudyToolModule): StudyToolHolder = notWired("provideStudyTool")

    /** The item fragment a module dialog shows, by the item's type; a part adds its type, one a line. */
    private val moduleItemFragmentFactory = ModuleItemFragmentFactory { item, hideHeader ->
        when (item.moduleItemType) {
            ModuleItemType.DISCUSSION -> DiscussionFragmentV2.newInstance(item.id, item.parentItem?.id, hideHeader)
            ModuleItemType.LEARNING_TOOL -> LearningToolFragment.newInstance(item, hideHeader)
            else -> StudentUnsupportedModuleFragment.newInstance(hideHeader)
        }
    }

    override fun inject(moduleDialogFragment: BaseModuleDialogFragment) {
        BaseModuleDialogFragmentAccessor.setLogger(moduleDialogFragment, app.getCrashlytics())
        BaseModuleDialogFragmentAccessor.setDialogHelper(moduleDialogFragment, app.featureFlags)
        BaseModuleDialogFragmentAccessor.setFragmentFactory(moduleDialogFragment, moduleItemFragmentFactory)
        BaseModuleDialogFragmentAccessor.setRepository(moduleDialogFragment, getModuleItemStatusStore())
    }

    override fun inject(moduleDialogFragment: StudentUnsupportedModuleFragment) = notWired("inject(StudentUnsupportedModuleFragment)")
    // endregion

    // region secure test
    override fun provideSecureTestController(module: SecureTestModule): SecureTestController = notWired("provideSecureTestController")

    /** Hands the secure web views the signed-in user's access token (JWT), read at each ask. */
    private val jwtBridge by lazy { JwtBridge { app.sessionManager.getActiveSession()?.getConfig()?.jwt?.accessToken()?.token } }

    /** The hand-back screen: its presenter over the session, the secure web view's set-up and bridge. */
    override fun provideSecureTestHandBack(module: SecureTestHandBack): ConfigProvider = object : ConfigProvider {
        override fun inject(activity: SecureTestHandBackActivity) {
            val presenter = module.createPresenter(
                app.sessionManager, module.primaryText, module.secondaryText, module.tertiaryText,
                ResourceProvider(activity.application), app.metricManager,
            )
            SecureTestHandBackActivityInjector.injectPresenter(activity, presenter)
            SecureTestHandBackActivityInjector.injectWebViewConfigurer(activity, WebViewConfigurer(activity.packageName))
            SecureTestHandBackActivityInjector.injectJavascriptBridge(activity, jwtBridge)
            SecureTestHandBackActivityInjector.injectWebChromeClient(activity, module.createWrapper(presenter))
        }
    }
    // endregion
}
