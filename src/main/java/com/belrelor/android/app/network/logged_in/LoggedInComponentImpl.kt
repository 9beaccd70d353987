package com.belrelor.android.app.network.logged_in

import com.google.gson.Gson
import unnamed.CourseProperties
import unnamed.Serializer
import unnamed.Converter2
import unnamed.CacheManager
import com.belrelor.android.app.notification_centre.NotificationCenterViewModel
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.belrelor.android.app.support.ReportIssueInjector
import com.belrelor.android.app.ui.activities.THLoggedInSupport
import unnamed.ActivityResolver
import com.belrelor.android.app.preferences.AccountSettingsState
import com.belrelor.android.app.preferences.AccountSettingsStateImpl
import unnamed.MutableValue
import unnamed.userSessionStore
import unnamed.EmailIntentSender
import unnamed.EntitlementManager
import unnamed.ReportIssueComponent
import unnamed.ReportIssueModule
import unnamed.ReportIssuePresenter
import unnamed.ResourceProvider
import unnamed.SupportRepository
import unnamed.SupportTopics
import com.belrelor.android.app.attendance.secure.ble.BleService
import com.belrelor.android.app.attendance.secure.ble.BleServiceInjector
import androidx.core.content.ContextCompat
import com.belrelor.android.app.AppComponent
import com.belrelor.android.app.developer.preferences.notification_permission.PermissionFlagStateProvider
import com.belrelor.android.app.questions.models.Question
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.course.dagger_component.CourseComponent
import com.belrelor.android.app.course.dagger_component.CourseComponentImpl
import io.reactivex.schedulers.Schedulers
import com.belrelor.android.app.questions.ui.fragment.UnknownQuestionFragment
import com.belrelor.android.app.questions.ui.text_styles.RichEditText
import com.belrelor.android.app.questions.ui.text_styles.RichEditTextBinder
import com.belrelor.android.app.questions.ui.views.common.answer_section.click_target.TargetInputDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.CourseLobbyState
import unnamed.AskAgainStore
import com.belrelor.android.app.developer.preferences.whatsnew.WhatsNewContent
import unnamed.HighlightWhatsNewSection
import unnamed.Clock2
import unnamed.Clock4
import unnamed.ContentApi
import unnamed.CourseFetcher
import unnamed.CourseFetcherApi
import com.belrelor.android.app.ui.activities.THAddCourseActivity
import com.belrelor.android.app.ui.activities.THConfirmCourse
import com.belrelor.android.app.course.subscription.network.deserializers.CourseSubscriptionDeserializer
import unnamed.AndroidSchedulers
import unnamed.ApiService
import unnamed.ApiService2
import unnamed.BannerTimestamps
import unnamed.CourseJwtAuthService
import unnamed.CourseSubscriptionRepository
import unnamed.CourseSubscriptionApi
import unnamed.CourseSubscriptionManager
import unnamed.DetailsRepository
import unnamed.EntitlementsJsonMapper
import unnamed.OfflineCacheManager
import unnamed.PaywallViewModel
import unnamed.SerializedStore
import unnamed.CourseMappingInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import unnamed.TextbookReadAction
import com.belrelor.android.app.course_lobby.course_mapping.CourseMappingComponent
import unnamed.CourseModule
import unnamed.CourseModuleComponent
import unnamed.ExpirationResolver
import unnamed.CourseSessionController
import unnamed.FeatureSet
import unnamed.LocalQuestionRepository
import unnamed.MemoryTagCollection
import unnamed.TagCollection
import unnamed.LoggedInModule
import unnamed.PageSurveyComponent
import unnamed.PageSurveyModule
import unnamed.QuestionRepository
import unnamed.QuestionSubmission
import unnamed.SessionCache
import unnamed.CourseSessionComponents
import unnamed.SharedPreferencesStore
import unnamed.SuspendingStartable
import unnamed.startableWhile
import unnamed.IoDispatcher
import unnamed.RandomSource
import unnamed.ServerClockSync
import unnamed.ServerTimeModule
import com.belrelor.android.app.util.common.ZonedDateTimeTypeAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import com.belrelor.android.app.login.StudentsOnlyFragment
import unnamed.Clock
import unnamed.JwtRefreshManager
import unnamed.DelegatingScheduler
import unnamed.JwtInterceptor
import unnamed.LaunchDarklyApi
import okhttp3.OkHttpClient
import com.belrelor.android.app.firebase.deserializers.FirebaseConfigAndTokenDeserializer
import com.belrelor.android.app.firebase.deserializers.FirebaseConfigDeserializer
import com.google.gson.GsonBuilder
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.ClientException
import unnamed.ConfigDataSource
import unnamed.CourseConfig
import unnamed.CourseConfigFetcher
import unnamed.FirebaseAppManager
import unnamed.FirebaseHelper
import unnamed.SignInStateSubject

/**
 * The logged-in component: the objects that live while a user's session lasts. The app component
 * builds it (plusLoggedIn) when a session starts, and the app drops it when the session ends; see
 * the note at the top of AppComponentImpl for how a member is added.
 */
class LoggedInComponentImpl(private val app: AppComponent, private val module: LoggedInModule) : LoggedInComponent {

    override fun getInjector(): AppComponent = app

    override fun <T> getComponent(type: Class<T>): T? = app.getComponent(type)

    // region session
    /** Runs the session's features; cancelled when the session ends (close()). */
    private val sessionScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** The features that live while the user stays logged in, one a line. */
    private fun sessionStarters(): List<SuspendingStartable> = listOf(
        serverClockSync,
        questionReports,
    )

    private val sessionFeatures by lazy {
        FeatureSet(*sessionStarters().toTypedArray()).also { features -> sessionScope.launch { features.start() } }
    }

    override fun getUnusedSecond(): Any = sessionFeatures

    /** The question reports name each question's type, read from the session's question cache, while the session lasts. */
    private val questionReports = startableWhile(
        { (app as AppComponentImpl).metricManager.tracker().setQuestionCache(questionCache) },
        { (app as AppComponentImpl).metricManager.tracker().setQuestionCache(null) })

    /** Stops the session's features; the app calls it when the user logs out. */
    fun close() = sessionScope.cancel()
    // endregion

    // region server time
    /** The server's clock, estimated from its server_time answers while the user stays logged in. */
    override val secureStorage: ServerClockSync by lazy {
        val time = ServerTimeModule()
        val json = time.createGsonConverterFactory(time.createGson(ZonedDateTimeTypeAdapter()))
        val retrofit = time.buildRetrofit(module.serverAddress,
            time.addGsonConverterFactory(Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create()), json))
        time.createServerTimeRepository(time.createServerTimeApi(retrofit), IoDispatcher.of(Dispatchers.IO),
            time.createBackoffTracker(RandomSource()), Clock(), (app as AppComponentImpl).metricManager)
    }

    /** Syncs the server's clock while the session lasts. */
    private val serverClockSync = startableWhile({ secureStorage.start() }, { secureStorage.stop() })
    // endregion

    // region parts (one region per part, in alphabetical order)
    // region discussions
    /** The full-screen image viewer gets its presenter from the module it opens with. */
    override fun createCourseModule(module: CourseModule): CourseModuleComponent =
        CourseModuleComponent { view -> view.setPresenter(module.createPresenter()) }
    // endregion

    // region libs
    /** The feature-flag user config, asked of the session's server with the session's token. */
    override val clock: LaunchDarklyApi by lazy {
        CourseFetcher.createRetrofit(module.serverAddress, signedClient).create(LaunchDarklyApi::class.java)
    }
    // endregion

    // region lobby
    /** The unknown-question screen has no fields to fill; reaching it checks that a session is open. */
    override fun injectUnknownQuestionFragment(fragment: UnknownQuestionFragment) {}

    /** The session's calls, each signed with the session's token (the lobby's, its downloads' and the course's too). */
    val signedClient by lazy {
        OkHttpClient.Builder().addInterceptor(JwtInterceptor { (app as AppComponentImpl).sessionManager.getActiveSession()?.token?.authRequest?.token }).build()
    }

    /** The session's server, one client for all of its calls below, signed with the session's token. */
    private val serverRetrofit by lazy { CourseFetcher.createRetrofit(module.serverAddress, signedClient) }

    /** The session's course calls (a course search, a join code's course, leaving a course), at the session's server. */
    val courseFetcher by lazy {
        CourseFetcher(serverRetrofit.create(CourseFetcherApi::class.java), sessionScope)
    }

    /** Search for a course and add it: the course calls, the screen's strings and the app's metrics. */
    override fun injectAddCourseActivity(target: THAddCourseActivity) {
        target.courseFetcher = courseFetcher
        target.resourceProvider = ResourceProvider(target)
        target.metricManager = (app as AppComponentImpl).metricManager
    }

    /** The app's main server calls (enrolling in a course), at the session's server. */
    private val apiService by lazy { serverRetrofit.create(ApiService::class.java) }

    val offlineCache by lazy {
        val graph = app as AppComponentImpl
        OfflineCacheManager(graph.getContext(), graph.featureFlags, graph.connectionStateMonitor)
    }

    /**
     * The session's one course properties tracker: the lobby fetches a course's properties before
     * opening it, and the open course reads them and refetches them on its live updates.
     */
    val coursePropertiesManager by lazy {
        unnamed.CoursePropertiesManager(
            unnamed.CoursePropertiesRepository(unnamed.CoursePropertiesRemote(module.serverAddress, signedClient), Schedulers.io(), offlineCache),
            AndroidSchedulers.mainThread(), Schedulers.io(), (app as AppComponentImpl).courseSessionController,
        )
    }

    /** The student's subscription status of each course, kept per student and course. */
    private val courseSubscriptionStore by lazy {
        val store = SharedPreferencesStore(app.getContext().getSharedPreferences("course_subscription_status_preferences", Context.MODE_PRIVATE))
        SerializedStore(store, CourseSubscriptionDeserializer(), EntitlementsJsonMapper())
    }

    /** The student's subscription status of each course: fetched from the server, kept per student and course. */
    val courseSubscriptionManager by lazy {
        val api = serverRetrofit.create(CourseSubscriptionApi::class.java)
        CourseSubscriptionManager(
            CourseSubscriptionRepository(api, Schedulers.io(), offlineCache), courseSubscriptionStore, AndroidSchedulers.mainThread(),
        )
    }

    /** The recent-courses preferences, which keep the lobby's lists (read back at start, cleared at logout). */
    private val recentCourses by lazy { unnamed.SharedPreferencesModule().let { it.createRecentCoursesStore(it.getRecentCoursesPreferences(app.getContext())) } }

    /** The student's courses as the lobby last loaded them ("recentCourses"); the notification centre's course filters read them. */
    val coursesStore by lazy {
        unnamed.RecentlyUsedStore<com.belrelor.android.app.courses.models.Course>(
            object : com.google.gson.reflect.TypeToken<List<com.belrelor.android.app.courses.models.Course>>() {}.type, recentCourses,
            "recentCourses", Gson(), { it.baseDetails.id }, unnamed.AcceptAllPredicate, (app as AppComponentImpl).getCrashlytics(),
        )
    }

    /** The student's textbooks as the lobby last loaded them ("recentTextbooks"). */
    val textbooksStore by lazy {
        unnamed.TextbookFactory.provideTextbook(unnamed.RecentTextbooksStoreFactory(), recentCourses, (app as AppComponentImpl).getCrashlytics(), Gson())
    }

    /** The cached data of the student's courses (subscription status and properties), which leaving a course drops. */
    val cacheManager by lazy {
        val gson = Gson()
        val properties = SerializedStore(
            SharedPreferencesStore(app.getContext().getSharedPreferences("course_properties", Context.MODE_PRIVATE)),
            Converter2 { json -> gson.fromJson(json, CourseProperties::class.java) }, Serializer { value -> gson.toJsonTree(value).asJsonObject },
        )
        CacheManager((app as AppComponentImpl).sessionManager, courseSubscriptionStore, properties)
    }

    /**
     * Join a course by its code: the course calls, enrolling, the course token, the pending link (a
     * link's code joins without a tap) and the free-trial check that a course to be bought goes through.
     */
    override fun injectConfirmCourse(target: THConfirmCourse) {
        val graph = app as AppComponentImpl
        target.courseFetcher = courseFetcher
        target.courseAccess = courseSubscriptionManager
        target.apiService = apiService
        target.features = graph.featureFlags
        target.authCourseJwtManager = courseJwtAuthService
        target.deeplinkRepository = graph.deepLinkRepository
        target.freeTrialUseCase = freeTrialUseCase
    }

    /** The free-trial check that a course to be bought goes through (joining it, or opening it from the lobby). */
    val freeTrialUseCase by lazy {
        val graph = app as AppComponentImpl
        PaywallViewModel(
            BannerTimestamps(SharedPreferencesStore(app.getContext().getSharedPreferences("paywall_banner", Context.MODE_PRIVATE))),
            graph.courseSessionController, graph.sessionManager, offlineCache, courseSubscriptionManager,
            DetailsRepository(serverRetrofit.create(ApiService2::class.java), offlineCache),
            graph.metricManager,
        )
    }

    /** The BLE beacon service: its launcher, the error reporter, the session (logging out stops it) and WorkManager. */
    override fun injectBleService(bleService: BleService) {
        val graph = app as AppComponentImpl
        BleServiceInjector.setServiceController(bleService, graph.bleServiceLauncher)
        BleServiceInjector.setErrorReporter(bleService, graph.metricManager)
        BleServiceInjector.setListenerRegistry(bleService, graph.sessionManager)
        BleServiceInjector.setWorkManager(bleService, androidx.work.WorkManager.getInstance(bleService))
    }

    /** The session's content-service calls (the textbooks the student owns), at the session's server. */
    private val contentApi by lazy { serverRetrofit.create(ContentApi::class.java) }

    /** Linking a textbook to a course: the screen hands its course code and instructor to the content service. */
    override val courseMappingFactory = CourseMappingComponent.Factory { _, textBook ->
        val viewState = MutableSharedFlow<CourseMappingInfo>()
        val features = FeatureSet(TextbookReadAction(viewState, contentApi, (app as AppComponentImpl).metricManager, textBook))
        object : CourseMappingComponent {
            override fun features() = features
            override fun getViewState() = viewState
        }
    }

    /** The notification centre's view model, one a screen: Airship's inbox and the screen's filters. */
    override val notificationCenterFactory = NotificationCenterViewModel.Factory { activity -> NotificationCenterComponentImpl(this, activity) }
    // endregion

    // region questions
    /** The rich editor reports its formatting toggles to the app's MetricManager. */
    override fun injectRichEditText(view: RichEditText) =
        RichEditTextBinder.setMetrics(view, (app as AppComponentImpl).metricManager)
    // endregion

    // region metrics
    /** The session's questions, kept in memory; the content report and the event reporter read them. */
    override val questionCache: QuestionRepository<Question<*, *, *, *>, QuestionSubmission> by lazy {
        LocalQuestionRepository(QuestionSubmission.Factory(true, ExpirationResolver(), Clock4()))
    }

    /** The answers waiting to be sent, oldest first, kept while the user is logged in. */
    override val eventBus: TagCollection by lazy { MemoryTagCollection() }
    // endregion

    // region reading
    /** A page's survey: its presenter reports what the student gave through the app's event reporter. */
    override fun createPageSurveyComponent(pageSurveyModule: PageSurveyModule): PageSurveyComponent =
        PageSurveyComponent.Impl(pageSurveyModule, (app as AppComponentImpl).eventReporter)
    // endregion

    // region session
    /** The open course (one at a time, app-wide): starts and ends course sessions, building the course component. */
    override val surveyRepository: CourseSessionController get() = (app as AppComponentImpl).courseSessionController

    /** A new course component for the open course (the controller asks for one per course session). */
    override val serverAddress get() = module.serverAddress

    /** The course lobby's download state, one for the session. */
    private val courseLobbyState by lazy { CourseLobbyStateImpl(this) }

    /**
     * The session's one Firebase sign-in, as the app takes it: the open course and the lobby's downloads set
     * their course on it in turn. The server hands out the Firebase project of the courses' live data with a
     * course's custom token; signed in, Firestore serves the course's tree and item statuses.
     */
    val firebaseManager: FirebaseAppManager by lazy {
        val graph = app as AppComponentImpl
        val context = graph.getContext()
        val gson = GsonBuilder()
            .registerTypeAdapter(CourseConfig::class.java, FirebaseConfigAndTokenDeserializer(FirebaseConfigDeserializer())).create()
        val configs = Retrofit.Builder().baseUrl(module.serverAddress.getBaseUrl())
            .client(signedClient.newBuilder().addInterceptor(ClientException.Interceptor()).build())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create(gson))
            .build().create(ConfigDataSource::class.java)
        FirebaseAppManager(
            context, graph.sessionManager, CourseConfigFetcher { configs.getConfig(it) }, Schedulers.from(ContextCompat.getMainExecutor(context)),
            Schedulers.io(), SignInStateSubject(false), graph.connectionStateMonitor, FirebaseHelper(), metricReporter,
        )
    }

    override val connectivityFactory = object : CourseLobbyState.Factory {
        override fun create(): CourseLobbyState = courseLobbyState
    }

    override val courseComponent: CourseComponent get() = CourseComponentImpl(app as AppComponentImpl, this)

    override val sessionManagerInstance get() = (app as AppComponentImpl).sessionManager

    /** Keeps the session's access token fresh at the session's server (and deregisters it at logout). */
    override val userProvider by lazy {
        val graph = app as AppComponentImpl
        JwtRefreshManager(
            graph.sessionManager, graph.loginApi.jwtApi(module.serverAddress), graph.metricManager, graph.jwtManager, Clock(),
            DelegatingScheduler(Schedulers.io()), DelegatingScheduler(Schedulers.from(ContextCompat.getMainExecutor(graph.getContext()))),
        )
    }

    /** The course access tokens, fetched at the session's server with the session's token (joining a course asks for one). */
    val courseJwtAuthService by lazy {
        val graph = app as AppComponentImpl
        CourseJwtAuthService(graph.jwtManager, graph.sessionManager, graph.getCrashlytics()).apply {
            attach(graph.loginApi.courseJwtApi(module.serverAddress) { graph.sessionManager.currentSession()?.token?.accessToken()?.token })
        }
    }

    /** The notification permission prompt's "ask again" flag and the time it last asked, kept in their own preferences. */
    val notificationPermissionStore by lazy {
        AskAgainStore(SharedPreferencesStore(app.getContext().getSharedPreferences("notification_permission", Context.MODE_PRIVATE)), Clock2.DEFAULT)
    }

    override fun permissionFlagStateProviderFactory() = object : PermissionFlagStateProvider.Factory {
        override fun create() = object : PermissionFlagStateProvider {
            override val state get() = notificationPermissionStore
        }
    }

    /** The what's-new sections (each remembers whether it has been shown), for the developer reset screen. */
    override val notificationPermissionFactory = object : WhatsNewContent.Factory {
        override fun create() = object : WhatsNewContent {
            override val items = listOf(
                HighlightWhatsNewSection(SharedPreferencesStore(app.getContext().getSharedPreferences("whats_new", Context.MODE_PRIVATE))),
            )
        }
    }

    override fun injectStudentsOnlyFragment(login: StudentsOnlyFragment) {
        login.jwtTokenManager = userProvider
        login.metricManager = (app as AppComponentImpl).metricManager
        login.sessionManager = app.sessionManager
    }

    val metricReporter get() = (app as AppComponentImpl).metricReporter
    // endregion

    // region settings
    /** The account's user for the account screens: the session's user, refetched after each change. */
    private val userStore by lazy { userSessionStore { (app as AppComponentImpl).sessionManager.getActiveSession()?.user } }

    /** The account settings, one state a screen: the session's server, user store and token manager. */
    override val preferencesFactory = object : AccountSettingsState.Factory {
        override fun create(title: MutableValue<String>): AccountSettingsState =
            AccountSettingsStateImpl(app as AppComponentImpl, app.getContext(), module.serverAddress, userStore, userProvider, title)
    }

    /** The support screen: its flags (the ticket option), the open course and the app's metrics. */
    override fun injectLoggedInSupport(target: THLoggedInSupport) {
        val graph = app as AppComponentImpl
        target.supportRepository = SupportRepository()
        target.settingsManager = EntitlementManager()
        target.features = graph.featureFlags
        target.courseSessionManager = graph.courseSessionController
        target.metricManager = graph.metricManager
    }

    /** Report an issue: the support topics, and a mail to the support address through the device's mail app. */
    override fun plus(module: ReportIssueModule) = ReportIssueComponent { activity ->
        val graph = app as AppComponentImpl
        val context = graph.getContext()
        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        val sender = EmailIntentSender(context, mail, ActivityResolver(context.packageManager), graph.getCrashlytics())
        ReportIssueInjector.setPresenter(activity, ReportIssuePresenter(module.view, SupportTopics(), sender, ResourceProvider(context), graph.metricManager))
        ReportIssueInjector.setMetrics(activity, graph.metricManager)
    }
    // endregion

    // region questions
    /** The click-on-target screen's target dialog has no injected members: it gets its state from its answer section. */
    override fun injectTargetInputDialog(fragment: TargetInputDialogFragment) {
    }
    // endregion
    // endregion
}
