/*
 * Gathers the lobby screen's services, feature handlers, shared state and event flows. It builds
 * the course and content services from the logged-in graph's server address and signed client.
 * Around them it builds a FeatureSet of loaders and handlers, plus a course navigator. The screen
 * emits its clicks into shared flows that the features collect. The features send results back
 * through the request flows, message flows and Requesters that the overrides below return.
 * Loading, the course and textbook stores and the error texts are state that the features write
 * and the screen reads. The services, navigator, access manager and features are lazy, so they are
 * built only when first read.
 */
package com.belrelor.android.app.network.logged_in

import android.app.Activity
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.assigned_screenv2.AssignedFragmentNotificationFeature
import com.belrelor.android.app.course_lobby.ui.CourseLobbyTab
import com.belrelor.android.app.courses.models.Course
import com.belrelor.android.app.feature.app_rater.responses.ContactSupportAppResponse
import com.belrelor.android.app.feature.app_rater.responses.RateOurAppResponse
import com.belrelor.android.app.notification_centre.NotificationPermissionType
import com.belrelor.android.app.repository.textbooks.model.Textbook
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import unnamed.MutableValue
import unnamed.CourseUnenroller
import unnamed.AirshipWrapper
import unnamed.ContentApi
import unnamed.CourseAccessManager
import unnamed.CourseJwtAuthService
import unnamed.EnrolledCoursesLoader
import unnamed.EntitlementManager
import unnamed.CourseFetcher
import unnamed.CourseFetcherApi
import unnamed.CourseGroup
import unnamed.CourseLobbyDependencies
import unnamed.CourseLobbyHostActions
import unnamed.CourseLookupHandler
import unnamed.CourseLobbyDeepLinkHandler
import unnamed.CourseNavigation
import unnamed.AppRaterManager
import unnamed.WhatsNewStarter
import unnamed.AppRaterPromptHandler
import unnamed.PlayStoreLauncher
import unnamed.SharedPreferencesStore
import unnamed.SuspendingStartable
import android.content.Context
import unnamed.CourseNavigator
import io.reactivex.schedulers.Schedulers
import unnamed.CourseSelectionAction
import unnamed.DownloadProgress
import unnamed.FeatureSet
import unnamed.LobbyCourseStore
import unnamed.LobbyDataController
import unnamed.NotificationPermissionFeatures
import unnamed.OfflineCacheManager
import unnamed.courseLobbyState
import unnamed.Requester
import unnamed.ResourceProvider
import unnamed.TestEnvironmentSnackbarStarter
import unnamed.TextbookCollection
import unnamed.TextbookDeepLinkHandler
import unnamed.TextbookFetcher
import unnamed.TutorialSection

/**
 * The course lobby's dependencies for one lobby screen, built in the logged-in graph: the lists
 * the lobby loads (LobbyDataController over the course and content services), opening a course,
 * and the non-production server warning; the screen's clicks and the features' requests meet in
 * the flows below.
 */
internal class CourseLobbyComponentImpl(
    private val loggedIn: LoggedInComponentImpl,
    private val host: Activity,
    private val userSelectedTab: State<CourseLobbyTab?>,
    private val actions: CourseLobbyHostActions,
) : CourseLobbyDependencies {
    /**
     * The cast throws ClassCastException if the logged-in injector is any other AppComponent, so
     * every member that reads graph depends on it.
     */
    private val graph = loggedIn.getInjector() as AppComponentImpl
    /**
     * A getter, not a stored value: each launch and each stateIn uses whatever scope the host
     * actions expose at that moment.
     */
    private val scope: CoroutineScope get() = actions.scope

    /**
     * Built on first use. It shares this scope with the services it creates. The courses loader,
     * the unenroller and the navigator all receive this same instance.
     */
    private val courseFetcher by lazy {
        CourseFetcher(CourseFetcher.createRetrofit(loggedIn.serverAddress, loggedIn.signedClient).create(CourseFetcherApi::class.java), scope)
    }
    /**
     * Calls createRetrofit a second time with the same address and signed client, and takes the
     * content service from that result for the textbook fetcher.
     */
    private val contentApi by lazy { CourseFetcher.createRetrofit(loggedIn.serverAddress, loggedIn.signedClient).create(ContentApi::class.java) }

    private val coursesStore = loggedIn.coursesStore
    private val textbooksStore = loggedIn.textbooksStore
    /**
     * The course and textbook error texts stay null until the data controller writes them. uiState
     * and headerState pair each one with its store's list.
     */
    private val courseErrorText = MutableStateFlow<String?>(null)
    private val textbookErrorText = MutableStateFlow<String?>(null)
    /**
     * One loading flag shared by the data controller, the navigator and the unenroller.
     * showProgress, isSyncing and isLoading all return this same object, so any of them can set it
     * and all readers see it.
     */
    private val loading = MutableValue(false)
    private val hasLoaded = MutableStateFlow(false)

    /**
     * These flows have no replay and no buffer. An emit suspends until every current subscriber
     * takes the value, and a value emitted with no subscriber is lost. The screen's events
     * therefore reach only features that are already collecting.
     */
    private val pullToRefresh = MutableSharedFlow<Any>()
    private val retry = MutableSharedFlow<Any>()
    private val courseSelected = MutableSharedFlow<Course>()
    private val openCourse = MutableSharedFlow<Course>()
    private val scrollToTop = MutableSharedFlow<Any>()
    /** Kept for the screen's snackbar, which may start collecting after the warning was sent. */
    private val testEnvironment = MutableSharedFlow<String>(replay = 1)

    private val refreshRequests = MutableSharedFlow<Unit>()
    private val searchClicks = MutableSharedFlow<Unit>()
    private val supportClicks = MutableSharedFlow<Unit>()
    private val accountClicks = MutableSharedFlow<Unit>()
    private val notificationClicks = MutableSharedFlow<Unit>()
    private val joinCourseClicks = MutableSharedFlow<Unit>()
    private val bannerClicks = MutableSharedFlow<Unit>()
    private val resourceClicks = MutableSharedFlow<Course>()
    private val etextClicks = MutableSharedFlow<Textbook>()
    private val courseMappingResults = MutableSharedFlow<Textbook?>()
    private val notificationPermissionResults = MutableSharedFlow<Boolean>()
    private val notificationPermissionType = MutableSharedFlow<NotificationPermissionType>()
    private val toastMessages = MutableSharedFlow<String>()
    private val snackbarMessages = MutableSharedFlow<String>()
    /**
     * The one-slot buffer lets a single resume be emitted without waiting for slow collectors.
     * Both link handlers collect this flow.
     */
    private val resume = MutableSharedFlow<Any>(extraBufferCapacity = 1)
    /** What the lobby's link handler reports (shown as the lobby's snackbar). */
    private val linkMessages = MutableSharedFlow<String?>()
    /**
     * The app rater's support choice arrives here, and openSupportRequests merges it with the
     * toolbar's support clicks.
     */
    private val navigateToSupport = MutableSharedFlow<Any?>()

    /**
     * A StateFlow drops a value equal to the one it already holds. That is why the starter below
     * resets it to null before acting, so the same course can be chosen again.
     */
    private val selectedCourse = MutableStateFlow<Course?>(null)

    /** Airship's stand-in keeps no inbox, so a pull to refresh has nothing of it to reload. */
    private val airship = object : AirshipWrapper {
        override fun refresh() = Unit
    }

    /**
     * Gets the session, the user, the course token service and Dispatchers.IO. The courses loader,
     * the unenroller and the navigator all share this one instance.
     */
    private val courseAccess by lazy {
        CourseAccessManager(
            graph.sessionManager, loggedIn.userProvider, loggedIn.courseJwtAuthService,
            ResourceProvider(host), graph.getCrashlytics(), Dispatchers.IO,
        )
    }

    /**
     * This must stay lazy. The block reads confirmDialog, detailsRequest, courseNavigator and
     * lookup, which are declared further down. An eager initializer would run before those fields
     * are set.
     */
    private val features by lazy {
        FeatureSet(
            LobbyDataController(
                EnrolledCoursesLoader(courseFetcher, courseAccess, EntitlementManager()),
                TextbookFetcher(contentApi), graph.metricManager,
                ResourceProvider(host), pullToRefresh, retry, loading, coursesStore, textbooksStore, courseErrorText,
                textbookErrorText, hasLoaded, airship,
            ),
            // A tapped course opens once its subscription and properties allow it (CourseNavigator
            // sets the course session, then asks the screen to start the course screen).
            CourseSelectionAction(courseSelected, object : CourseNavigation {
                // courseNavigator is resolved when a course actually opens, not when this object
                // is created.
                override suspend fun openCourse(course: Course) = courseNavigator.navigate(course)
            }),
            // A course chosen on the search screen (joined there, or one the student is in): the list
            // reloads to show it, and it opens as a tapped course does (taken once: the same course
            // chosen again opens again).
            object : SuspendingStartable {
                // The collect never ends, so start suspends for as long as its scope lives. For a
                // course C, the field is first set back to null. A reload is then sent through
                // retry. Finally C goes into courseSelected, the same flow that screen taps feed.
                override suspend fun start() = selectedCourse.filterNotNull().collect { course ->
                    selectedCourse.value = null
                    retry.emit(Unit)
                    courseSelected.emit(course)
                }
            },
            // A textbook linked to its course on the course mapping screen opens that course.
            object : SuspendingStartable {
                // Null results are skipped. Each non-null textbook is handed to the navigator, one
                // at a time in arrival order.
                override suspend fun start() = courseMappingResults.filterNotNull().collect { courseNavigator.navigateToTextbook(it) }
            },
            TestEnvironmentSnackbarStarter(graph.developmentManager, testEnvironment),
            // What's new: the section the flag's topic names, once.
            WhatsNewStarter(loggedIn.notificationPermissionFactory.create().items, graph.featureFlags, detailsRequest),
            // "Enjoying the app?": not really offers support, yes offers the Play Store.
            AppRaterPromptHandler(
                AppRaterManager(SharedPreferencesStore(host.getSharedPreferences("app_rater", Context.MODE_PRIVATE)), graph.developmentManager),
                graph.metricManager, confirmDialog, contactSupportDialog, navigateToSupport, rateAppDialog, PlayStoreLauncher(host),
            ),
            // A course cell's remove button (the screen passes its clicks through resourceClicks)
            // asks to confirm, then leaves the course.
            CourseUnenroller(
                courseFetcher, courseAccess, ResourceProvider(host), graph.courseSessionController, EntitlementManager(),
                loggedIn.cacheManager, resourceClicks, messageConfirmDialog, coursesStore, loading, MutableValue(true),
                snackbarMessages, graph.metricManager,
            ),
            // A course link (the app's link state): a course of the list opens; another's join code is asked for.
            CourseLobbyDeepLinkHandler(uiState(), tabState(), resume, courseNavigator, linkMessages, graph.metricReporter),
            // A library link: the bought textbook whose public code it names opens; a code of none is told.
            TextbookDeepLinkHandler(headerState(), tabState(), resume, courseNavigator, linkMessages, ResourceProvider(host), graph.metricReporter),
            lookup,
        )
    }

    /**
     * Gets the stores, the loading flag and the flows it answers through. Opened courses go to
     * openCourse, which openCourseRequests returns. Messages go to toastMessages, and scrollToTop
     * goes to appearedEvents.
     */
    private val courseNavigator by lazy {
        CourseNavigator(
            courseFetcher, graph.featureFlags, graph.sessionManager, graph.courseSessionController,
            loggedIn.coursePropertiesManager,
            loggedIn.courseSubscriptionManager, graph.connectionStateMonitor, ResourceProvider(host), graph.metricManager,
            courseAccess, loggedIn.freeTrialUseCase, openCourse, toastMessages, loading, courseNotPurchasedDialog,
            textInputDialog, scrollToTop, coursesStore, textbooksStore, loggedIn.offlineCache,
        )
    }

    override fun features() = features

    /**
     * Each call builds a new StateFlow whose collection starts eagerly and runs until the scope
     * ends. It starts as CourseGroup(null, null). For example, courses [A, B] with error "offline"
     * give CourseGroup([A, B], "offline").
     */
    override fun uiState(): StateFlow<CourseGroup> =
        combine(coursesStore.courses, courseErrorText) { courses, error -> CourseGroup(courses, error) }
            .stateIn(scope, SharingStarted.Eagerly, CourseGroup(null, null))

    /**
     * Built the same way as uiState, but from the textbook store and the textbook error text. Each
     * call starts its own collection.
     */
    override fun headerState(): StateFlow<TextbookCollection> =
        combine(textbooksStore.courses, textbookErrorText) { textbooks, error -> TextbookCollection(textbooks, error) }
            .stateIn(scope, SharingStarted.Eagerly, TextbookCollection(null, null))

    /**
     * The Compose tab state is read through a snapshot flow. When no tab has been chosen, its null
     * value maps to COURSES, which is also the starting value.
     */
    override fun currentTab(): StateFlow<CourseLobbyTab> =
        snapshotFlow { userSelectedTab.value ?: CourseLobbyTab.COURSES }.stateIn(scope, SharingStarted.Eagerly, CourseLobbyTab.COURSES)

    override fun displayText(): StateFlow<String?> = MutableStateFlow(null)
    override fun showProgress(): StateFlow<Boolean> = loading
    override fun isSyncing(): Flow<Boolean> = loading
    /** Whether a course download runs (the course cells wait until none does). */
    override fun isDownloading(): Flow<Boolean> = graph.courseLobbyState().jobs.map { it.isNotEmpty() }
    override fun downloadProgress(): Flow<DownloadProgress?> = MutableStateFlow(null)
    /**
     * The same monitor object as connectionStateMonitor(). connectionMonitor() wraps it in a
     * ConnectionAction.
     */
    override fun connectivity(): ConnectionStateMonitor = graph.connectionStateMonitor
    override fun featureFlagEvaluator() = graph.featureFlags
    /** The courses downloaded for offline use (kept by the offline cache); a refresh reloads the lists. */
    private val courseStore = object : LobbyCourseStore {
        // Created on the first savedCourseIds call, from the app context, the feature flags and
        // the connection monitor.
        private val offlineCache by lazy { OfflineCacheManager(graph.getContext(), graph.featureFlags, graph.connectionStateMonitor) }
        override fun savedCourseIds(): List<String> = offlineCache.getDownloadedCourseIds()
        // Emits into the same pull-to-refresh flow the data controller was given, so it suspends
        // until that flow's subscribers take the value.
        override suspend fun refresh() = pullToRefresh.emit(Unit)
    }

    override fun courseStore(): LobbyCourseStore = courseStore
    /**
     * The returned lambda does not suspend its caller. It launches a coroutine in the current
     * scope that emits into retry.
     */
    override fun retryAction(): () -> Unit = { scope.launch { retry.emit(Unit) } }
    override fun resumeSignal() = resume

    /**
     * Each Requester is one dialog exchange. The features hold the same instances that the
     * overrides below hand to the screen, which shows the dialogs.
     */
    private val confirmDialog = Requester<Any?, Boolean>()
    private val contactSupportDialog = Requester<Any?, ContactSupportAppResponse>()
    private val rateAppDialog = Requester<Any?, RateOurAppResponse>()
    private val textInputDialog = Requester<Any, String?>()
    private val courseNotPurchasedDialog = Requester<Unit, Any>()
    private val messageConfirmDialog = Requester<String, Boolean>()
    private val detailsRequest = Requester<TutorialSection, Any>()
    private val notificationPermissionDialog = Requester<Boolean, AssignedFragmentNotificationFeature.NotificationPermissionResult>()

    override fun confirmDialog() = confirmDialog
    override fun contactSupportDialog() = contactSupportDialog
    override fun rateAppDialog() = rateAppDialog
    override fun textInputDialog() = textInputDialog
    override fun courseNotPurchasedDialog() = courseNotPurchasedDialog
    override fun messageConfirmDialog() = messageConfirmDialog
    override fun detailsRequest() = detailsRequest
    override fun notificationPermissionDialog() = notificationPermissionDialog
    /**
     * Built eagerly while the object is constructed. It relies on graph, which is set earlier in
     * the initializer order.
     */
    override val permissionLauncher = NotificationPermissionFeatures.Factory(host, graph.featureFlags, graph.metricManager)

    /**
     * Gets selectedCourse, the same flow the search starter inside features collects, along with
     * the link state.
     */
    private val lookup by lazy { CourseLookupHandler(selectedCourse, tabState()) }

    override fun lookupHandler() = lookup

    /**
     * Each join click becomes a snapshot of the current course list. A store that holds null
     * yields an empty list.
     */
    override fun courseChooserRequests(): Flow<List<Course>> = joinCourseClicks.map { coursesStore.courses.value.orEmpty() }
    override fun notificationPermissionRequests(): Flow<Any?> = MutableSharedFlow()
    override fun notificationPromptRequests(): Flow<Any?> = MutableSharedFlow()
    /**
     * Support requests can come from either source, and both kinds go out on this one flow.
     */
    override fun openSupportRequests(): Flow<Any?> = merge(supportClicks, navigateToSupport)
    override fun openAccountSettingsRequests(): Flow<Any?> = accountClicks
    override fun openNotificationCenterRequests(): Flow<Any?> = notificationClicks
    override fun openCourseRequests(): Flow<Course> = openCourse
    override fun courseMappingRequests(): Flow<Textbook> = etextClicks
    override fun appearedEvents(): Flow<Any?> = scrollToTop
    override fun toastMessages(): Flow<String> = toastMessages
    /**
     * Unenroll messages and link handler messages share the screen's one snackbar. The link
     * handlers' null reports are dropped here.
     */
    override fun snackbarMessages(): Flow<String> = merge(snackbarMessages, linkMessages.filterNotNull())
    /**
     * Returns the replaying flow, so a screen that subscribes late still gets the last warning.
     */
    override fun serverWarnings(): Flow<String> = testEnvironment

    override fun refreshRequests() = refreshRequests
    override fun searchClicks() = searchClicks
    override fun supportClicks() = supportClicks
    override fun accountClicks() = accountClicks
    override fun notificationClicks() = notificationClicks
    override fun joinCourseClicks() = joinCourseClicks
    override fun bannerClicks() = bannerClicks
    /**
     * Screen taps go into the same flow that CourseSelectionAction collects and that the search
     * starter emits into.
     */
    override fun courseClicks() = courseSelected
    override fun etextClicks() = etextClicks
    override fun resourceClicks() = resourceClicks
    /**
     * The screen's course mapping answers go here. The textbook starter inside features skips any
     * null answer.
     */
    override fun courseMappingResults() = courseMappingResults
    override fun notificationPermissionResults() = notificationPermissionResults
    override fun notificationPermissionType() = notificationPermissionType

    override fun selectedCourse() = selectedCourse
    override fun bannerState() = graph.connectionStateMonitor.bannerStateFlow()
    override fun connectionStateMonitor() = graph.connectionStateMonitor
    override fun connectionMonitor() = ConnectionStateMonitor.ConnectionAction(graph.connectionStateMonitor)
    override fun featureFlags() = graph.featureFlags
    override fun isLoading() = loading
    /**
     * The same flow objects as above, returned under the names other lobby code asks for. The
     * pull-to-refresh flow, for example, also backs courseStore().refresh().
     */
    override fun refreshSignal() = pullToRefresh
    override fun retrySignal() = retry
    override fun courseSelection() = courseSelected

    // The course open's and what's new's objects under the names the lobby's features take them by.
    override fun placeholderSignal() = scrollToTop
    override fun errorMessage() = toastMessages
    override fun sessionState() = loggedIn.offlineCache
    override fun backSignal() = courseNotPurchasedDialog
    override fun checkStatus() = detailsRequest
    override fun course() = openCourse
    /**
     * The app's deep-link repository, which serves as the tab state. Both link handlers and the
     * lookup handler get it.
     */
    override fun tabState() = graph.deepLinkRepository

    // The lobby's other members (the textbook selection and eligibility,
    // the warning banner) are not built yet.
    private fun notWired(member: String): Nothing =
        throw UnsupportedOperationException("CourseLobbyDependencies.$member is not wired")

    override fun sendContactSupportRequest() = notWired("sendContactSupportRequest")
    override fun checkTextbookEligible() = notWired("checkTextbookEligible")
    override fun textbook() = notWired("textbook")
    override fun dismissSignal() = notWired("dismissSignal")
    override fun pageTitle() = notWired("pageTitle")
    override fun helpSignal() = notWired("helpSignal")
    override fun selectedTextbook() = notWired("selectedTextbook")
    override fun completionSignal() = notWired("completionSignal")
    override fun openSignal() = notWired("openSignal")
    override fun subtitle() = notWired("subtitle")
    override fun lobbyTabState() = notWired("lobbyTabState")
    override fun title() = notWired("title")
    override fun closeSignal() = notWired("closeSignal")
    override fun answerText() = notWired("answerText")
    override fun reloadSignal() = notWired("reloadSignal")
    override fun rateAppResponse() = notWired("rateAppResponse")
    override fun lobbyTab() = notWired("lobbyTab")
    override fun acknowledgeSignal() = notWired("acknowledgeSignal")
    override fun visibilityState() = notWired("visibilityState")
    override fun courseTabState() = notWired("courseTabState")
    override fun startSignal() = notWired("startSignal")
    override fun statusState() = notWired("statusState")
    override fun textbookSelection() = notWired("textbookSelection")
    override fun eligibility() = notWired("eligibility")
    override fun courseFlow() = notWired("courseFlow")
    override fun doneSignal() = notWired("doneSignal")
    override fun courseList() = notWired("courseList")
}
