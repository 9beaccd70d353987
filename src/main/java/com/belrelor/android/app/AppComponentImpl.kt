/*
 * The app's object graph, written by hand (no annotation processor). THApplication builds one
 * AppComponentImpl at start; the logged-in component (LoggedInComponentImpl) is built by
 * plusLoggedIn when a session starts and dropped when it ends, and the container of the live
 * components (unnamed.ComponentContainer) answers getComponent(type).
 *
 * How a member is added:
 * 1. Declare the member in the interface that its callers reach (AppComponent, LoggedInComponent,
 *    or a child component), in the form they call it. A line marked "//staged:" in those
 *    interfaces waits for types that aren't built yet; the mark goes once they are.
 * 2. Implement it in its feature's region here (app-wide objects) or in LoggedInComponentImpl
 *    (objects of a session): a shared object is a `val x by lazy { ... }`, built with the existing
 *    DI factories of unnamed where they fit; an inject method sets the target's @Inject fields; a
 *    child component is an object built from its module. Regions are in alphabetical order.
 */
package com.belrelor.android.app

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.accessibility.AccessibilityManager
import com.belrelor.android.app.dialogs.BasicDialog
import com.belrelor.android.app.dialogs.BasicDialogInjector
import com.belrelor.android.app.dialogs.DialogManager
import com.belrelor.android.app.developer.preferences.DeveloperPreferencesActivity
import com.belrelor.android.app.ui.activities.THSupportChatActivity
import com.belrelor.android.app.developer.preferences.DeveloperPreferencesFragment
import com.belrelor.android.app.developer.preferences.CurrentLDFlagsActivity
import com.belrelor.android.app.developer.preferences.ServerAddressPreferencesActivity
import com.belrelor.android.app.developer.preferences.ServerAddressPreferencesActivityInjector
import com.belrelor.android.app.developer.preferences.ServerAddressPreferencesFragment
import com.belrelor.android.app.developer.preferences.ServerAddressPreferencesFragmentInjector
import com.belrelor.android.app.login.FailedToLoadAppActivity
import com.belrelor.android.app.feature.onboarding.accessible_onboarding.FailedToLoadAppActivity as AccessibleFailedToLoadAppActivity
import com.belrelor.android.app.feature.onboarding.tos.ui.TermsOfServiceActivity as AccessibleTermsOfServiceActivity
import com.belrelor.android.app.feature.onboarding.tos.ui.TermsOfServiceActivityInjector
import unnamed.WebViewConfigurator
import com.belrelor.android.app.login.OnboardingActivity
import com.belrelor.android.app.login.welcome.WelcomeFragment
import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.network.logged_in.LoggedInComponent
import com.belrelor.android.app.network.logged_in.LoggedInComponentImpl
import com.belrelor.android.app.questions.ui.views.common.answer_section.fill_in_the_blanks.FillInTheBlanksAnswerSectionViewV2
import com.belrelor.android.app.questions.ui.views.common.answer_section.fill_in_the_blanks.injectFillInTheBlanksSection
import com.belrelor.android.app.questions.ui.views.common.answer_section.matching.MatchingSortingSeeMoreBottomSheet
import com.belrelor.android.app.questions.ui.views.common.answer_section.multiple_choice.MultipleChoiceAnswerSectionViewV2
import com.belrelor.android.app.questions.ui.views.common.answer_section.multiple_choice.MultipleChoiceSectionContentFactorySetter
import com.belrelor.android.app.questions.ui.views.common.header.QuestionHeaderView
import com.belrelor.android.app.questions.ui.views.common.timer.QuestionTimerView
import com.belrelor.android.app.questions.ui.views.common.timer.TimerViewBinder
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor
import com.belrelor.android.app.util.device.connection.ConnectivityObserver
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import unnamed.LoggingPipeModule
import unnamed.FsSentryLogPipe
import unnamed.AccessibilityChecker
import unnamed.DeepLinkRepository
import unnamed.DevelopmentManager
import unnamed.FeatureGroup
import com.belrelor.android.app.gradebook.ui.fragment.GradebookBaseFragment
import com.belrelor.android.app.gradebook.ui.fragment.GradebookBaseFragmentInjector
import com.belrelor.android.app.gradebook.ui.fragment.StudentGradebookContainerFragment
import com.belrelor.android.app.gradebook.ui.fragment.StudentGradebookFragment
import com.belrelor.android.app.gradebook.ui.fragment.open_grades.StudentGradebookOpenGradesFragment
import com.belrelor.android.app.gradebook.ui.fragment.page.StudentGradebookPageFragment
import java.util.WeakHashMap
import unnamed.GradebookPageComponent
import unnamed.GradebookPageModule
import unnamed.GradebookPagePresenterImpl
import unnamed.GradebookRepository
import unnamed.OpenGradesComponent
import unnamed.OpenGradesModule
import unnamed.OpenGradesPresenterImpl
import unnamed.StudentGradebookComponent
import unnamed.StudentGradebookModule
import unnamed.StudentGradebookPresenter
import unnamed.UserPreferences
import com.belrelor.android.app.login.reset_password.ResetPasswordFragment
import unnamed.AuthService
import com.belrelor.android.app.network.ServerAddress
import com.belrelor.android.app.login.sso.SsoPreviewFragment
import com.belrelor.android.app.login.sso.SsoWebViewFragment
import com.belrelor.android.app.sso.BaseOAuthWebViewFragment
import com.belrelor.android.app.sso.OAuthFragmentInjector
import unnamed.SsoPreviewPresenterFactory
import unnamed.SsoPreviewFragmentBinder
import unnamed.SsoWebViewFragmentBinder
import unnamed.SsoWebViewPresenterFactory
import unnamed.EventTimeTracker
import unnamed.ForceUpdateCheck
import unnamed.ForceUpdateDialogHelper
import unnamed.ForceUpdateDialogState
import unnamed.ForceUpdateHandler
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.PlayStoreLauncher
import unnamed.ForegroundServiceLauncher
import unnamed.AppLifecycleTracker
import com.belrelor.android.app.attendance.secure.SecureAttendanceService
import unnamed.ForegroundServiceWorkerFactory
import com.belrelor.android.app.module_status.service.StatusService
import com.belrelor.android.app.module_status.service.StatusServiceBroadcastReceiver
import unnamed.IoDispatcher
import unnamed.ItemRenderer
import unnamed.MatchingSortingRenderer
import unnamed.LoggedInModule
import unnamed.LoginStateHolder
import unnamed.MarkdownModule
import unnamed.NetworkState
import unnamed.OnboardingComponent
import unnamed.OnboardingModule
import unnamed.ResourceProvider
import unnamed.DeepLinkParser
import com.belrelor.android.app.deeplinking.DeepLinkEntryActivity
import com.belrelor.android.app.deeplinking.DeepLinkInjector
import unnamed.LoginApi
import unnamed.ServerConfig
import unnamed.ServerLoginApi
import unnamed.ServerSessionRepository
import unnamed.SessionRepository
import unnamed.ValueStore
import unnamed.AppWrapper
import unnamed.ContentReportBuilder
import unnamed.CrashlyticsHelper
import unnamed.CrashlyticsMetricLogger
import unnamed.MetricReporter
import unnamed.ResultSink
import unnamed.SessionManager
import unnamed.SessionListenerAdapter
import unnamed.ThrowableMetricsHelper
import unnamed.UserSession
import unnamed.SessionRecaller
import com.belrelor.android.app.aktiv_auth.AktivDeepLinkComponent
import com.belrelor.android.app.aktiv_auth.AktivDeepLinkEntryActivity
import unnamed.AktivAuthErrorHandlerFeature
import unnamed.AktivDeepLinkState
import unnamed.DeepLinkAuthStarter
import unnamed.DeepLinkLoginStarter
import unnamed.AktivDeepLinkParser
import unnamed.LogoutRequest
import unnamed.LogoutService
import unnamed.MutableValue
import unnamed.TokenDecoderImpl
import kotlinx.coroutines.rx2.await
import com.belrelor.android.app.courses.models.Course
import androidx.core.content.ContextCompat
import io.reactivex.schedulers.Schedulers
import unnamed.SuspendingStartable
import unnamed.AndroidTts
import unnamed.TextToSpeechManager
import unnamed.TtsPlaybackController
import unnamed.foregroundFlow
import com.belrelor.android.app.native_pages.tts.AppGraph
import com.belrelor.android.app.outage.PlannedMaintenanceActivity
import com.belrelor.android.app.outage.PlannedMaintenancePresenter
import com.belrelor.android.app.repository.features.model.PlannedMaintenanceWindow
import com.belrelor.android.app.util.common.ZonedDateTimeTypeAdapter
import com.google.gson.GsonBuilder
import com.launchdarkly.sdk.android.LDClient
import com.belrelor.android.app.repository.features.launchdarkly.LaunchDarklyContextBuilder
import unnamed.LaunchDarklyClientFactory
import java.time.ZonedDateTime
import java.util.Locale
import unnamed.Clock
import unnamed.Clock4
import unnamed.FeatureFlagService
import unnamed.LocalTimeFormatter
import unnamed.MaintenanceNotifier
import unnamed.MaintenanceWindowText
import unnamed.PlannedMaintenanceFinisher
import unnamed.DelayedPlannedMaintenanceFinisher
import com.belrelor.android.app.login.org_search.OrgSearchFragment
import com.belrelor.android.app.login.sign_in.SignInFragment
import com.belrelor.android.app.organization.search.network.deserializers.OrganizationSearchResponseDeserializer
import com.belrelor.android.app.organization.search.network.deserializers.OrganizationSearchResultDeserializer
import retrofit2.Retrofit
import okhttp3.OkHttpClient
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.ApiResponse
import unnamed.OrgSearchAndCourseJwtApi
import unnamed.AssetReader
import unnamed.DevCredentialParser
import unnamed.FeatureSet
import unnamed.LastLoggedInStore
import unnamed.LoginComponent
import unnamed.LoginPresenterFactory
import unnamed.OrgSearchFragmentBinder
import unnamed.OrgSearchFragmentInjector
import unnamed.OrgSearchPresenter
import unnamed.DelegatingScheduler
import unnamed.SelectedOrganizationStore
import unnamed.SignInFragmentBinder
import unnamed.ViewEventTracker
import unnamed.JwtManager
import io.reactivex.Completable
import io.reactivex.Single
import com.belrelor.android.app.session.user.models.User
import unnamed.WebViewConfigurer
import com.belrelor.android.app.login.TermsOfServiceActivity
import com.belrelor.android.app.login.TermsOfServiceInjector
import unnamed.ServerAddresses
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisFirehoseRecorder
import com.amazonaws.regions.Regions
import com.belrelor.android.app.ui.activities.THBaseActivity
import com.belrelor.android.app.ui.activities.THBaseActivityInjector
import com.belrelor.android.app.ui.activities.THChangeOrg
import com.belrelor.android.app.ui.activities.THChangeOrgInjector
import unnamed.OrgRepository
import com.belrelor.android.app.util.BuildUtils
import com.google.gson.Gson
import java.io.File
import java.util.concurrent.Executors
import unnamed.CourseSessionController
import unnamed.EventReporter
import unnamed.FirehoseRecordSaver
import unnamed.HeliosEventPublisher
import unnamed.MetricManager
import unnamed.MetricToHeliosMapper
import unnamed.Notifications
import unnamed.OtelClientProviderImpl
import unnamed.OtelHeliosTelemetry
import unnamed.ReportScheduler
import unnamed.RetryScheduler
import unnamed.SessionCache
import unnamed.CourseSessionComponents
import unnamed.Snowplow
import unnamed.SnowplowEventTracker
import unnamed.SuspendLoader

class AppComponentImpl(private val application: THApplication) : AppComponent {

    // region graph
    override fun getInjector(): AppComponent = this

    override fun <T> getComponent(type: Class<T>): T? = application.getContainer().getComponent(type)

    override fun component(): AppComponent = this

    override val loggedInComponent: LoggedInComponent? get() = getComponent(LoggedInComponent::class.java)

    override fun loggedInComponent(): LoggedInComponent? = loggedInComponent

    override fun getNavigator(): LoggedInComponent? = loggedInComponent

    override fun plusLoggedIn(module: LoggedInModule): LoggedInComponent = LoggedInComponentImpl(this, module)
    // endregion

    // region app
    private val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

    override fun getContext(): Context = application

    override fun getCoroutineContext(): CoroutineContext = coroutineContext

    override fun getNetworkState(): NetworkState {
        val manager = application.getSystemService(ConnectivityManager::class.java)
        val capabilities = manager?.getNetworkCapabilities(manager.activeNetwork)
        fun has(capability: Int) = capabilities?.hasCapability(capability) == true
        return NetworkState(
            isConnected = has(NetworkCapabilities.NET_CAPABILITY_INTERNET),
            isValidated = has(NetworkCapabilities.NET_CAPABILITY_VALIDATED),
            isMetered = !has(NetworkCapabilities.NET_CAPABILITY_NOT_METERED),
            isNotRoaming = has(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING),
        )
    }

    override fun getCrashlytics(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    override fun getGlide(): com.bumptech.glide.Glide = com.bumptech.glide.Glide.get(application)

    /** The app-wide features that THApplication starts, one a line. */
    private fun appStarters(): List<SuspendingStartable> = listOf(
        MaintenanceNotifier(application, featureFlags, Clock()),
        pushTokenRegistration,
        unnamed.PushLoginStarter(featureFlags, sessionManager, pushLoginTriggers, airshipPushManager),
        unnamed.FullStoryStarter(application, featureFlags, unnamed.SessionReadyListener(), unnamed.FullStoryListener(metricManager)),
        launchMigrations,
        unnamed.AcePopupCountInitializer(acePopupCountEvents, readingSettings),
        connectionStateMonitor,
        sessionMetrics,
    )

    /**
     * Launchers of the foreground services that workers start, under the names the worker factory
     * looks up ("StatusService", "SecureAttendanceService", "BleService").
     */
    val foregroundServiceLaunchers: Map<String, ForegroundServiceLauncher> by lazy {
        mapOf(
            "StatusService" to statusServiceLauncher,
            "SecureAttendanceService" to secureAttendanceServiceLauncher,
            "BleService" to bleServiceLauncher,
        )
    }

    override fun injectApplication(application: THApplication) {
        application.features = FeatureGroup(*appStarters().toTypedArray())
        application.workerFactory = ForegroundServiceWorkerFactory(foregroundServiceLaunchers)
        appLifecycleTracker.register(application)
        // The developer screen's logcat toggle, as it was left: its pipe joins the app's log from the start.
        LogDispatcher.addPipes(LoggingPipeModule().collectPipes(logcatPipe, developmentManager))
    }
    // endregion

    // region attendance
    /** The one DialogManager of the app: it shows BasicDialogs and routes their results back. */
    val dialogManager by lazy { DialogManager() }

    /** Starts and stops the secure-attendance check service (the verifier's worker starts it). */
    val secureAttendanceServiceLauncher by lazy { ForegroundServiceLauncher(SecureAttendanceService::class.java) }

    /** Starts and stops the BLE beacon service (a beacon task's worker starts it). */
    val bleServiceLauncher by lazy { ForegroundServiceLauncher(com.belrelor.android.app.attendance.secure.ble.BleService::class.java) }

    override fun injectBasicDialog(basicDialog: BasicDialog) {
        BasicDialogInjector.injectDialogManager(basicDialog, dialogManager)
    }
    // endregion

    // region gradebook
    /** Each gradebook list screen's graph (over the open course), kept while the screen lives: its two injects share it. */
    private val gradebookGraphs = WeakHashMap<GradebookBaseFragment, GradebookRepository>()

    private fun gradebookGraph(fragment: GradebookBaseFragment): GradebookRepository = synchronized(gradebookGraphs) {
        gradebookGraphs.getOrPut(fragment) { getSessionComponent().getGradebookRepositoryProvider().create() }
    }

    override fun injectGradebookBaseFragment(fragment: GradebookBaseFragment) {
        val graph = gradebookGraph(fragment)
        GradebookBaseFragmentInjector.injectGradebookRepository(fragment, graph)
        GradebookBaseFragmentInjector.injectUserPreferences(fragment, UserPreferences(graph.preferences))
        GradebookBaseFragmentInjector.injectResourceProvider(fragment, ResourceProvider(application))
    }

    /** The container has no injected fields. */
    override fun injectStudentGradebookContainerFragment(fragment: StudentGradebookContainerFragment) {}

    override fun studentGradebookComponent(module: StudentGradebookModule) = object : StudentGradebookComponent {
        override fun inject(fragment: StudentGradebookFragment) {
            val presenter = StudentGradebookPresenter(module.view, gradebookGraph(fragment), metricManager, ResourceProvider(application))
            fragment.setPresenter(presenter)
            GradebookBaseFragmentInjector.injectPresenter(fragment, presenter)
        }
    }

    override fun openGradesComponent(module: OpenGradesModule) = object : OpenGradesComponent {
        override fun inject(fragment: StudentGradebookOpenGradesFragment) {
            val presenter = OpenGradesPresenterImpl(module.view, gradebookGraph(fragment), metricManager, ResourceProvider(application))
            fragment.setPresenter(presenter)
            GradebookBaseFragmentInjector.injectPresenter(fragment, presenter)
        }
    }

    override fun gradebookPageComponent(module: GradebookPageModule) = object : GradebookPageComponent {
        override fun inject(fragment: StudentGradebookPageFragment) {
            val presenter = GradebookPagePresenterImpl(module.view, gradebookGraph(fragment), metricManager, ResourceProvider(application))
            fragment.setPresenter(presenter)
            GradebookBaseFragmentInjector.injectPresenter(fragment, presenter)
        }
    }
    // endregion

    // region lobby
    /** Starts and stops the course's status service (its notification's close action stops it). */
    val statusServiceLauncher by lazy { ForegroundServiceLauncher(StatusService::class.java) }

    override fun injectStatusReceiver(statusServiceBroadcastReceiver: StatusServiceBroadcastReceiver) {
        statusServiceBroadcastReceiver.launcher = statusServiceLauncher
    }

    /** Which activity is in front: the status service posts no item notification over the course screen. */
    val appLifecycleTracker by lazy { AppLifecycleTracker() }

    /** The deep-link entry screen: the session, the pending link, the app's metrics and the link parser. */
    override fun injectDeepLinkEntry(activity: DeepLinkEntryActivity) {
        DeepLinkInjector.injectRouter(activity, sessionManager)
        DeepLinkInjector.injectSession(activity, ResourceProvider(activity))
        DeepLinkInjector.injectRepository(activity, featureFlags)
        DeepLinkInjector.injectLinkResolver(activity, deepLinkRepository)
        DeepLinkInjector.injectNavigator(activity, metricReporter)
        DeepLinkInjector.injectDialogs(activity, DeepLinkParser(ResourceProvider(activity)))
    }
    // endregion

    // region metrics
    /** The open course (one at a time), app-wide: the event reporter reads its session; the logged-in component hands it on. */
    val courseSessionController by lazy {
        CourseSessionController(Schedulers.from(ContextCompat.getMainExecutor(application)), SessionCache(), CourseSessionComponents(application))
    }

    /** The Helios sender's Kinesis Firehose records: kept on disk, sent whenever the poller finds the connection. */
    private val firehoseRecordSaver by lazy {
        val region = Regions.US_EAST_1
        FirehoseRecordSaver(
            RetryScheduler(Executors.newSingleThreadScheduledExecutor(), 0, 60000),
            KinesisFirehoseRecorder(
                File(application.filesDir, "firehose-helios-events"), region,
                CognitoCachingCredentialsProvider(application, "us-east-1:00000000-0000-0000-0000-000000000000", region),
            ),
            "helios-stream", Schedulers.single(), connectionStateMonitor, getCrashlytics(),
        ).also { it.start() }
    }

    /** The Honeycomb sender: OpenTelemetry events while its feature flag is on. */
    private val honeycombReporter by lazy {
        OtelHeliosTelemetry(
            OtelClientProviderImpl(application, ReportScheduler("YOUR_HONEYCOMB_API_KEY", BuildUtils.getFlavor().toString(), "8.67.0"), featureFlags)
        )
    }

    /** The Snowplow sender: its tracker (SnowplowProvider's) tracks events while its feature flag is on. */
    private val snowplowReporter by lazy { SnowplowEventTracker(unnamed.SnowplowProvider(application, featureFlags)) }

    /** Reports the student's actions as analytics sentences to Helios (Firehose), Honeycomb and Snowplow. */
    val eventReporter by lazy {
        EventReporter(
            sessionManager, courseSessionController, Executors.newSingleThreadExecutor(), Clock4(), MetricToHeliosMapper(),
            HeliosEventPublisher(firehoseRecordSaver, Gson()), honeycombReporter, snowplowReporter,
        )
    }

    /** The app's metrics, which the screens and services report through. */
    val metricManager by lazy { MetricManager(metricReporter, eventReporter) }

    /** Reports login, logout and course enter/exit from a change of the session's metrics. */
    val sessionMetricsReporter by lazy { unnamed.WrapperProviderFactory.provide(metricReporter) }

    /** The session's metrics, made by its user and its open course; each change goes to sessionMetricsReporter (started with the app). */
    private val sessionMetrics = object : SuspendingStartable {
        private var metrics: unnamed.SessionMetrics? = null

        private fun change(next: unnamed.SessionMetrics) {
            sessionMetricsReporter.reportExits(metrics, next)
            sessionMetricsReporter.reportEntries(metrics, next)
            metrics = next
        }

        private fun user(session: UserSession?) = session?.user?.run {
            unnamed.UserMetrics(
                baseDetails.id, role.serverName, Regex(".*(@corp\\.example|@corpmail\\.example)$").matches(baseDetails.email),
                baseDetails.isSSOUser, organizationDetails.id, organizationDetails.name, organizationDetails.countryCode,
                subscriptionDetails.featureSet.orEmpty(),
            )
        }

        private fun course(session: unnamed.CourseSession?) = session?.course?.baseDetails?.let { unnamed.CourseMetrics(it.id, it.name.orEmpty(), it.publicCode.orEmpty()) }

        override suspend fun start() {
            metrics = unnamed.SessionMetrics(user(sessionManager.currentSession()), course = course(courseSessionController.session))
            sessionManager.addListener(object : SessionListenerAdapter() {
                override fun onLogout() = change(unnamed.SessionMetrics(course = metrics?.course))
                override fun onSessionChanged(session: UserSession?) = change(unnamed.SessionMetrics(user(session), course = metrics?.course))
            })
            courseSessionController.addListener { change(unnamed.SessionMetrics(metrics?.user, course = course(it))) }
        }
    }

    override fun getNotifications(): Notifications = metricManager

    override fun injectBaseActivity(activity: THBaseActivity) {
        THBaseActivityInjector.injectMetrics(activity, metricManager)
    }

    /** The support pages' web views need nothing beyond THBaseActivity's metrics. */
    override fun injectSupportChat(activity: THSupportChatActivity) {}

    /** Its debounce runs on the view's thread (which also gets the results) and its requests on io. */
    override fun inject(activity: THChangeOrg) {
        THChangeOrgInjector.inject(
            activity, Schedulers.from(ContextCompat.getMainExecutor(application)), Schedulers.io(),
            ResourceProvider(application), OrgRepository(organizationSearch()),
        )
    }
    // endregion

    // region questions
    private val markdownModule = MarkdownModule()

    /** Renders question and answer content (markdown with links) into views. */
    val questionContentRenderer: ItemRenderer by lazy {
        markdownModule.provideMarkdownFormatter(
            markdownModule.provideMarkdownRenderer(markdownModule.provideBypass(application)),
            markdownModule.provideLinkRenderer()
        )
    }

    val accessibilityChecker by lazy {
        AccessibilityChecker(application, application.getSystemService(AccessibilityManager::class.java))
    }

    override fun injectMultipleChoiceView(multipleChoiceAnswerSectionViewV2: MultipleChoiceAnswerSectionViewV2) {
        MultipleChoiceSectionContentFactorySetter.setContentFactory(multipleChoiceAnswerSectionViewV2, questionContentRenderer)
    }

    override fun inject(view: FillInTheBlanksAnswerSectionViewV2) = injectFillInTheBlanksSection(view, questionContentRenderer)

    override fun injectMatchingSheet(fragment: MatchingSortingSeeMoreBottomSheet) {
        fragment.renderer = MatchingSortingRenderer(questionContentRenderer)
    }

    override fun injectQuestionHeader(questionHeaderView: QuestionHeaderView) {
        questionHeaderView.accessibilityConfig = accessibilityChecker
    }

    override fun injectQuestionTimerView(view: QuestionTimerView) {
        TimerViewBinder.setPresenter(view, ResourceProvider(application))
    }
    // endregion

    // region session
    /** The session's config (server and tokens of the login), kept in the credentials' preferences until logout. */
    val sessionConfig by lazy {
        storedValue("server_config", ServerConfig::class.java, "session_credentials_preferences") { module, key ->
            module.getEncryptedCredentialsPreferences(application, metricReporter, key)
        }
    }

    /** Logs in at the server the user chose (password login), keeping the config above. */
    val loginApi by lazy { ServerLoginApi(sessionConfig, sessionClient) }

    /**
     * The user's data from the server. The session made from it is kept in the session store, whose
     * observer (the session manager) tells its listeners of each login; clearing it at logout tells
     * them of the logout.
     */
    private val sessionRepository by lazy {
        val server = ServerSessionRepository(sessionClient)
        object : SessionRepository {
            override fun fetchUser(loginOrUserId: String, config: ServerConfig): Single<User> =
                server.fetchUser(loginOrUserId, config).doOnSuccess { sessionStore.setValue(UserSession(it, config)) }

            override fun clear(): Completable = server.clear().andThen(Completable.fromAction { sessionStore.clear() })
        }
    }

    override fun getSessionRepository(): SessionRepository = sessionRepository

    /** The student's course list; the session manager clears it when the session ends. */
    val courses = object : ResultSink<List<Course>> {
        @Volatile
        var value: List<Course>? = null

        override fun accept(result: List<Course>) {
            value = result
        }

        override fun clear() {
            value = null
        }
    }

    /** The app's metric reporter; its content reports read the open course's stores. */
    val metricReporter by lazy {
        MetricReporter(ContentReportBuilder(AppWrapper(this)), CrashlyticsMetricLogger(getCrashlytics(), CrashlyticsHelper()), ThrowableMetricsHelper())
    }

    /**
     * A value of the session kept (as JSON) in one of its preference files, which the next start reads
     * back. The files are encrypted with the device keystore's master key; where the keystore can't
     * give one (as under Robolectric, which has no AndroidKeyStore), they are the plain files that
     * SharedPreferencesModule falls back to.
     */
    private fun <T> storedValue(
        key: String, type: Class<T>, fallback: String,
        encrypted: (unnamed.SharedPreferencesModule, androidx.security.crypto.MasterKey) -> android.content.SharedPreferences,
    ): ValueStore<T> {
        val module = unnamed.SharedPreferencesModule()
        val preferences = try {
            encrypted(module, module.createMasterKey(application, metricReporter))
        } catch (e: RuntimeException) {
            application.getSharedPreferences(fallback, Context.MODE_PRIVATE)
        }
        val storage = module.createSharedPreferencesStorage(preferences, com.google.gson.Gson())
        return object : ValueStore<T>() {
            init {
                super.setValue(type.cast(storage.getObject(key, type, null)))
            }

            override fun setValue(newValue: T?) {
                if (newValue == null) storage.clearKey(key) else storage.saveObject(key, newValue)
                super.setValue(newValue)
            }
        }
    }

    /** The running session, as the session manager stores it, kept in the session's preferences so that a restart finds it. */
    private val sessionStore by lazy {
        storedValue("user_session", UserSession::class.java, "session_preferences") { module, key ->
            module.getEncryptedSessionPreferences(application, metricReporter, key)
        }
    }

    /** The session's credentials: a refreshed token goes into the running session; discarding them ends it. */
    val jwtManager = object : JwtManager {
        override fun saveCredentials(credentials: ServerConfig): Completable = loginApi.saveConfig(credentials).andThen(
            Completable.fromAction { sessionManager.currentSession()?.let { sessionStore.setValue(UserSession(it.user, credentials)) } }
        )

        override fun clearCredentials(): Completable =
            sessionManager.endCurrentSession().andThen(Completable.fromAction { sessionStore.clear() })
    }

    /** The user's session: login, the session's components, logout. */
    val sessionManager by lazy {
        SessionManager(
            getSessionRepository(), loginApi, application, sessionStore, courses,
            Schedulers.from(ContextCompat.getMainExecutor(application)), metricReporter,
        ).also {
            // The session's component ends with the session, so the next login builds its own.
            it.addListener(object : SessionListenerAdapter() {
                override fun onLogout() {
                    val container = application.getContainer()
                    container.getComponent(LoggedInComponent::class.java)?.let { session ->
                        // The session is torn down as the first commit's clearSessionData does: the open course's session
                        // ends (its component stops, closing the live socket; left open, the next login's open of the same
                        // course was taken as already open and built no course component), and so do the session's features.
                        courseSessionController.endSession()
                        (session as? LoggedInComponentImpl)?.close()
                        // Its Firebase sign-in stops hearing the one Firebase app (the first commit's clearSessionData
                        // resets it): left hearing it, it signed the app in to its last course again each time the next
                        // session signed it in to another.
                        (session as? LoggedInComponentImpl)?.firebaseManager?.reset()
                        container.getComponentRegistry().unregister(session)
                    }
                }
            })
            // A session kept from the last run starts again as a login starts it: the store's observer
            // makes it the current session, and the session's component is built from its address and login id.
            sessionStore.getValue()?.let { session ->
                sessionStore.setValue(session)
                val component = plusLoggedIn(unnamed.ComponentArgs(session.serverConfig.server(), session.getUserInfo().getUser().getLoginId()))
                application.getContainer().getComponentRegistry().register(component, this).commit()
                component.getUnusedSecond()
            }
        }
    }

    /** The stored session (kept across a restart), read back by the launcher to send a logged-in user on. */
    val sessionRecaller = object : SessionRecaller<UserSession> {
        override fun recall(): UserSession? = sessionStore.getValue()
    }

    /**
     * The server set in the developer settings takes precedence over the one a partner link names,
     * as it does over the one an organisation reports: the session's calls go to it.
     */
    private val serverOverride = okhttp3.Interceptor { chain ->
        val server = developmentManager.getServerAddressOverride()?.getBaseUrl()?.toHttpUrlOrNull()
        val request = chain.request()
        chain.proceed(if (server == null) request else request.newBuilder()
            .url(request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()).build())
    }

    private val sessionClient by lazy { OkHttpClient.Builder().addInterceptor(serverOverride).build() }

    /** Ends a session at the server that issued it (the partner login ends the one before it). */
    private val logoutService = LogoutService { server, refreshToken ->
        if (server != null) loginApi.jwtApi(server).logout(LogoutRequest(refreshToken.literal)).await()
    }

    /** The partner link's login: its server's answers, a refusal failing as ApiException. */
    private val partnerAuthService by lazy {
        Retrofit.Builder()
            .baseUrl(ServerAddresses.US.getBaseUrl())
            .client(sessionClient.newBuilder().addInterceptor(ServerLoginApi.refusals).build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AuthService::class.java)
    }

    /**
     * The partner link's screen: the link is parsed into the screen's state, logged in at its
     * server, the session started with its tokens, and the page it names opened.
     */
    override fun getAktivAuthComponent() = object : AktivDeepLinkComponent.AktivDeepLinkComponentFactory {
        override fun create(activity: AktivDeepLinkEntryActivity): AktivDeepLinkComponent = object : AktivDeepLinkComponent {
            private val state = MutableValue<AktivDeepLinkState?>(null)
            private val features = FeatureSet(
                DeepLinkLoginStarter(partnerAuthService, state),
                DeepLinkAuthStarter(state, logoutService, TokenDecoderImpl(), sessionManager, developmentManager),
                AktivAuthErrorHandlerFeature(state, metricReporter),
            )
            private val parser = AktivDeepLinkParser(state, ResourceProvider(application), metricReporter, developmentManager)

            override fun features() = features
            override fun deepLinkStateFlow() = state
            override fun parser() = parser
        }
    }

    override fun injectSessionAwareActivity(sessionAwareActivity: SessionAwareActivity) {
        sessionAwareActivity.sessionManager = sessionManager
        sessionAwareActivity.dispatcherProvider = Schedulers.io()
        sessionAwareActivity.mainDispatcher = Schedulers.from(ContextCompat.getMainExecutor(application))
        sessionAwareActivity.crashlytics = getCrashlytics()
        sessionAwareActivity.metrics = metricReporter
    }
    // endregion

    // region login
    /** The organisation search of the app's server (the server-address setting), read at each screen's start. */
    private fun organizationSearch(): OrgSearchAndCourseJwtApi = Retrofit.Builder()
        .baseUrl((developmentManager.getServerAddress() ?: ServerAddresses.US).getBaseUrl())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(
            GsonBuilder().registerTypeAdapter(
                ApiResponse::class.java,
                OrganizationSearchResponseDeserializer(OrganizationSearchResultDeserializer(developmentManager, getCrashlytics())),
            ).create()
        ))
        .build()
        .create(OrgSearchAndCourseJwtApi::class.java)

    val selectedOrganizationStore by lazy {
        SelectedOrganizationStore(application.getSharedPreferences("selected_organization", Context.MODE_PRIVATE))
    }

    val lastLoggedInStore by lazy { LastLoggedInStore(application.getSharedPreferences("last_logged_in", Context.MODE_PRIVATE)) }

    override fun injectTermsOfService(activity: TermsOfServiceActivity) {
        TermsOfServiceInjector.setWebViewSetup(activity, WebViewConfigurer(application.packageName))
        TermsOfServiceInjector.setAnalytics(activity, metricManager)
    }

    override fun loginComponent(): LoginComponent = object : LoginComponent {
        override fun plusOrgSearch() = object : OrgSearchFragmentBinder {
            override fun bind(fragment: OrgSearchFragment) {
                val resources = ResourceProvider(application)
                val main = DelegatingScheduler(Schedulers.from(ContextCompat.getMainExecutor(application)))
                // The presenter runs its view work on the scheduler it names io and its requests
                // on the one it names main: the view's thread goes in first.
                val presenter = OrgSearchPresenter(
                    fragment, resources, organizationSearch(), selectedOrganizationStore, loginStateHolder,
                    metricManager, MutableStateFlow(false), MutableStateFlow(false), FeatureSet(),
                    main, DelegatingScheduler(Schedulers.io()), IoDispatcher.of(Dispatchers.IO), AssetReader(), DevCredentialParser(),
                    sessionManager, ViewEventTracker(loginStateHolder, metricManager),
                )
                OrgSearchFragmentInjector.injectPrimary(fragment, metricManager)
                OrgSearchFragmentInjector.injectSecondary(fragment, presenter)
                OrgSearchFragmentInjector.injectTertiary(fragment, resources)
            }
        }

        override fun plusSignIn(factory: LoginPresenterFactory) = object : SignInFragmentBinder {
            override fun bind(signInFragment: SignInFragment) {
                factory.createPresenter(
                    lastLoggedInStore, sessionManager, Clock4(), metricManager, ResourceProvider(application),
                    loginStateHolder, ViewEventTracker(loginStateHolder, metricManager), connectionStateMonitor, developmentManager,
                )
            }
        }

        override fun injectResetPassword(fragment: ResetPasswordFragment) {
            fragment.loginManager = loginStateHolder
            fragment.authServices = { address -> authService(address) }
            fragment.mainScheduler = Schedulers.from(ContextCompat.getMainExecutor(application))
        }

        override fun plusSsoPreview(factory: SsoPreviewPresenterFactory) = object : SsoPreviewFragmentBinder {
            override fun inject(fragment: SsoPreviewFragment) {
                fragment.presenter = factory.createPresenter(loginStateHolder, metricManager)
                fragment.analytics = metricManager
            }
        }

        override fun plusSsoWebView(ex: SsoWebViewPresenterFactory) = object : SsoWebViewFragmentBinder {
            override fun inject(fragment: SsoWebViewFragment) {
                fragment.presenter = ex.createPresenter(
                    loginStateHolder, sessionManager, metricManager, ResourceProvider(application),
                    loginApi.jwtOverride,
                )
                fragment.analytics = metricManager
            }
        }
    }
    // endregion

    // region outage
    /**
     * The LaunchDarkly client, first with an anonymous context; it follows the logged-in user and
     * the open course (LaunchDarklyContextBuilder), with the key the app's server holds for the user.
     */
    val launchDarklyClient: LDClient by lazy {
        val contextBuilder = LaunchDarklyContextBuilder(sessionManager, courseSessionController, AppWrapper(this), { metricManager }, Dispatchers.IO)
        LaunchDarklyClientFactory.newClient(application, contextBuilder, { metricManager }, Dispatchers.IO).client
    }

    /** The app's feature flags: the developer's overrides, else LaunchDarkly's values, else the defaults. */
    val featureFlags by lazy {
        FeatureFlagService(
            { launchDarklyClient },
            application.getSharedPreferences("feature_flag_overrides", Context.MODE_PRIVATE),
            GsonBuilder().registerTypeAdapter(ZonedDateTime::class.java, ZonedDateTimeTypeAdapter()).create()
        )
    }

    /** The maintenance screen's presenter: the window's times as text, and closing once the window is over. */
    override fun getOutageComponentBuilder() = object : PlannedMaintenancePresenter.Factory {
        override fun create(
            plannedMaintenanceWindow: PlannedMaintenanceWindow,
            activity: PlannedMaintenanceActivity,
        ): PlannedMaintenancePresenter = object : PlannedMaintenancePresenter {
            private val features = FeatureGroup(DelayedPlannedMaintenanceFinisher(Clock4(), plannedMaintenanceWindow, activity))
            private val content = MaintenanceWindowText(LocalTimeFormatter(Locale.getDefault()), plannedMaintenanceWindow)
            private val dialog = PlannedMaintenanceFinisher(activity, plannedMaintenanceWindow, Clock())

            override fun features() = features
            override fun getContent() = content
            override fun getDialog() = dialog
        }
    }
    // endregion

    // region settings
    /** The push service's message and token events. */
    val fcmManager by lazy { unnamed.FcmManager() }

    /** Hands each token that Firebase gives the app to Airship, which registers this device's channel with it. */
    private val pushTokenRegistration = object : SuspendingStartable {
        override suspend fun start() {
            fcmManager.tokenEvents?.collect { com.urbanairship.push.fcm.AirshipFirebaseIntegration.processNewToken(application, it) }
        }
    }

    /** Asks the push login to link the channel again (the assigned tab's notification prompt, once answered). */
    val pushLoginTriggers = kotlinx.coroutines.flow.MutableSharedFlow<Any?>(extraBufferCapacity = 1)

    /** The message centre's unread count as its badge reads ("3", null for none), kept while a user is linked. */
    val inboxBadgeText = MutableStateFlow<String?>(null)

    /** Links the Airship channel to the logged-in user (named by a hash of their id) while Airship is on. */
    val airshipPushManager by lazy {
        val airship = unnamed.SharedAirship()
        unnamed.AirshipPushManager(sessionManager, unnamed.SessionHasher(), metricReporter, inboxBadgeText, airship,
            unnamed.ChannelListSubscriber(airship::channel), kotlinx.coroutines.CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate), featureFlags)
    }

    /** The launch-time migrations, run once at each start from the last migrated version (kept for the install). */
    val appLaunchMigrator by lazy {
        val prefs = unnamed.SharedPreferencesModule()
        val lifetime = prefs.createLifetimeStore(prefs.getLifetimePreferences(application))
        val recentCourses = unnamed.RecentCoursesMigration(
            prefs.createContentServiceStore(prefs.getContentServicePreferences(application)),
            prefs.createRecentCoursesStore(prefs.getRecentCoursesPreferences(application)),
        )
        unnamed.AppLaunchMigrator(
            { com.belrelor.android.app.util.BuildUtils.getVersion() }, unnamed.MigrationVersionStore(lifetime),
            listOf<unnamed.Migration>(recentCourses), unnamed.ServiceClient(lifetime), unnamed.Clock4(),
        )
    }

    private val launchMigrations = object : SuspendingStartable {
        override suspend fun start() = appLaunchMigrator.onAppLaunch()
    }

    /** The pages' "AI prompt shown" events (their layouts' saveAcePopupCount), which AcePopupCountInitializer counts. */
    val acePopupCountEvents: kotlinx.coroutines.flow.MutableSharedFlow<Any> = kotlinx.coroutines.flow.MutableSharedFlow(extraBufferCapacity = 1)

    /** The reader's page settings and prompt counts, kept in the page-brightness preferences. */
    val readingSettings by lazy {
        unnamed.DarkModeStore(unnamed.SurveyRepository(unnamed.SharedPreferencesModule().getNativePageBrightnessPreferences(application)))
    }

    override fun inject(service: com.belrelor.android.app.notification_centre.firebase.THMFirebaseMessagingService) {
        service.fcmManager = fcmManager
    }

    override fun injectLDFlags(activity: CurrentLDFlagsActivity) {
        activity.featureFlagService = featureFlags
    }

    override fun injectServerAddressActivity(activity: ServerAddressPreferencesActivity) {
        ServerAddressPreferencesActivityInjector.injectDeveloperOptions(activity, developmentManager)
    }

    override fun injectServerAddressFragment(fragment: ServerAddressPreferencesFragment) {
        ServerAddressPreferencesFragmentInjector.injectServerAddressRepository(fragment, developmentManager)
        ServerAddressPreferencesFragmentInjector.injectLoginManager(fragment, sessionManager)
    }

    /** The developer toggles: stored by the development manager; the logcat pipe is attached while its toggle is on. */
    val logcatPipe by lazy { FsSentryLogPipe() }

    override fun injectDeveloperPreferences(activity: DeveloperPreferencesActivity) {
        activity.developmentManager = developmentManager
    }

    /** The developer feature overrides: the developer-mode check and the app's feature flags, whose overrides they set. */
    override fun inject(activity: com.belrelor.android.app.developer.preferences.FeatureOverrideActivity) {
        activity.developmentManager = developmentManager
        activity.featureOverrideManager = featureFlags
    }

    override fun injectDeveloperPreferencesFragment(fragment: DeveloperPreferencesFragment) {
        fragment.developmentManager = developmentManager
        fragment.sessionManager = sessionManager
        fragment.courseSessionManager = courseSessionController
        fragment.logcatPipe = logcatPipe
        fragment.metricManager = metricManager
    }
    // endregion

    // region start
    val developmentManager by lazy {
        DevelopmentManager(application.getSharedPreferences(DevelopmentManager.PREFERENCES, Context.MODE_PRIVATE))
    }

    val deepLinkRepository by lazy { DeepLinkRepository() }

    val loginStateHolder by lazy { LoginStateHolder() }

    val connectionStateMonitor by lazy {
        ConnectionStateMonitor(application, ConnectivityObserver(application), IoDispatcher.of(Dispatchers.IO))
    }

    override fun getConnectionStateMonitor() = ConnectionStateMonitor.ConnectionAction(connectionStateMonitor)

    override fun getConnectionBannerState() = connectionStateMonitor.bannerStateFlow()

    override fun onboardingComponent(module: OnboardingModule): OnboardingComponent = object : OnboardingComponent {
        override fun inject(activity: OnboardingActivity) {
            activity.sessionRecaller = sessionRecaller
            activity.developmentManager = developmentManager
            activity.loginManager = loginStateHolder
            activity.connectionStateMonitor = connectionStateMonitor
            activity.features = FeatureGroup(module.provideFeatureGroup(), forceUpdateFeatures(activity))
            activity.metricManager = metricManager
            activity.reporter = metricReporter
        }
    }

    /** A screen's force-update check: the flags' notices, shown one at a time by ForceUpdateHandler. */
    fun forceUpdateFeatures(activity: com.belrelor.android.app.BaseActivity): FeatureGroup {
        val states = MutableStateFlow<ForceUpdateDialogState?>(null)
        val tracker = EventTimeTracker(application.getSharedPreferences("event_time_preferences", Context.MODE_PRIVATE), Clock())
        return FeatureGroup(
            ForceUpdateCheck(featureFlags, tracker, Clock(), states, activity as? unnamed.ForceUpdateHost),
            ForceUpdateHandler(activity, ForceUpdateDialogHelper(activity), states, tracker, PlayStoreLauncher(activity)),
        )
    }

    /** The account-access calls at a school's server; requests run off the main thread. */
    fun authService(address: ServerAddress): AuthService = Retrofit.Builder()
        .baseUrl(address.getBaseUrl())
        .client(sessionClient)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(AuthService::class.java)

    override fun injectOAuthWebView(fragment: BaseOAuthWebViewFragment) {
        OAuthFragmentInjector.setWebViewHelper(fragment, WebViewConfigurer(application.packageName))
        OAuthFragmentInjector.setConnectionStateMonitor(fragment, connectionStateMonitor)
    }

    override fun injectWelcomeFragment(fragment: WelcomeFragment) {
        fragment.deeplinkRepository = deepLinkRepository
        fragment.metricManager = metricManager
    }

    override fun injectFailedToLoadApp(failedToLoadAppActivity: FailedToLoadAppActivity) {
        failedToLoadAppActivity.crashlytics = getCrashlytics()
    }

    override fun injectFailedToLoadAppActivity(failedToLoadAppActivity: AccessibleFailedToLoadAppActivity) {
        failedToLoadAppActivity.crashlytics = getCrashlytics()
    }

    override fun inject(activity: AccessibleTermsOfServiceActivity) {
        TermsOfServiceActivityInjector.setWebViewHelper(activity, WebViewConfigurator(application.packageName))
    }

    // endregion

    // region tts
    /**
     * The read-aloud player that the pages and the TTS foreground service share, built as
     * AppServiceModule.createMetricsCollector builds it: the platform's speech engine, the sentence
     * timing estimate, the playback events reported as analytics, and whether the app is in front.
     */
    val ttsGraph = AppGraph {
        TtsPlaybackController(AndroidTts(application), TextToSpeechManager(application), eventReporter, application.foregroundFlow())
    }
    // endregion
}
