/*
 * Gathers the screen's state and event streams as public mutable flows and requesters, derives two
 * feature-flag flows, and bundles the screen's features into one FeatureGroup. Lobby banner values
 * pass through a wrapping flow that turns models with no visible text into null before they reach
 * collectors. The features are passed in as built instances; this class only groups them and keeps
 * no reference to them afterwards.
 */
package unnamed

import com.belrelor.android.app.assigned_screenv2.NotificationMenuFeature
import com.belrelor.android.app.courses.models.Course
import com.belrelor.android.app.feature.app_rater.responses.ContactSupportAppResponse
import com.belrelor.android.app.feature.app_rater.responses.RateOurAppResponse
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.belrelor.android.app.repository.textbooks.model.Textbook
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class MainViewModel {
    val booleanEvents: Requester<Any, Boolean> = Requester()
    /**
     * StateFlow fields keep their latest value and start from the given initial value, so new
     * collectors see it at once.
     */
    val loading = MutableStateFlow(false)
    val errorMessage = MutableStateFlow<String?>(null)
    val title = MutableStateFlow<String?>(null)
    val visible = MutableStateFlow(true)
    val contactSupportResponses: Requester<Any, ContactSupportAppResponse> = Requester()
    val rateAppResponses: Requester<Any, RateOurAppResponse> = Requester()
    val stringEvents: Requester<Any, String> = Requester()
    val unitEvents: Requester<Unit, Any> = Requester()
    val stringBooleanEvents: Requester<String, Boolean> = Requester()
    val xs3Events: Requester<WhatsNewSection, Any> = Requester()
    val dismissed = MutableStateFlow(false)
    /**
     * These shared flows are built with no replay or buffer, so a value emitted while nobody
     * collects is dropped, and emit suspends until every current collector has taken it.
     */
    val toastMessages = MutableSharedFlow<String?>()
    val snackbarMessages = MutableSharedFlow<String?>()
    val dialogMessages = MutableSharedFlow<String?>()
    val courses = MutableSharedFlow<List<Course>?>()
    val navigationEvents = MutableSharedFlow<Any?>()
    val dismissEvents = MutableSharedFlow<Any?>()
    val refreshEvents = MutableSharedFlow<Any?>()
    val selectedCourse = MutableSharedFlow<Course>()
    val selectedTextbook = MutableSharedFlow<Textbook>()
    val textbookDetails = MutableSharedFlow<Textbook?>()
    val enrollEvents = MutableSharedFlow<Any?>()
    val versionEvents = MutableSharedFlow<Any?>()
    val whatsNewEvents = MutableSharedFlow<Any?>()
    val libraryEvents = MutableSharedFlow<Any?>()
    val notificationEvents = MutableSharedFlow<Any?>()
    val lobbyEvents = MutableSharedFlow<Any?>()
    val currentCourse = MutableStateFlow<Course?>(null)
    val messageCenterEvents = MutableSharedFlow<Any?>()
    val deepLinkEvents = MutableSharedFlow<Any?>()
    val unenrolledCourse = MutableSharedFlow<Course>()
    val courseSelection = MutableSharedFlow<Course>()
    val textbookSelection = MutableSharedFlow<Textbook>()
    val airshipEvents = MutableSharedFlow<Any?>()

    /**
     * Cold wrapper: each collect subscribes to the upstream flag flow anew and forwards every
     * value through the filter below.
     */
    private class LobbyWarningFlow(
        private val flow: Flow<LobbyWarningBannerFeatureModel>,
    ) : Flow<LobbyWarningBannerFeatureModel?> {
        override suspend fun collect(collector: FlowCollector<LobbyWarningBannerFeatureModel?>) {
            flow.collect(BannerFilterCollector(collector))
        }

        private class BannerFilterCollector(
            private val collector: FlowCollector<LobbyWarningBannerFeatureModel?>,
        ) : FlowCollector<LobbyWarningBannerFeatureModel> {
            /**
             * A model passes only if title or message has a non-whitespace character; e.g. title "
             * " with message null is emitted as null, so collectors can hide the banner.
             */
            override suspend fun emit(value: LobbyWarningBannerFeatureModel) = collector.emit(
                value
                    .takeIf { it.title?.isNotBlank() == true || it.message?.isNotBlank() == true }
            )
        }
    }

    /**
     * Observes the lobby warning banner flag through the blank-text filter.
     */
    fun lobbyWarningBannerFlow(features: FeatureFlagProvider): Flow<LobbyWarningBannerFeatureModel?> =
        LobbyWarningFlow(features.observe(FeatureFlags.lobbyWarningBanner))

    /**
     * Exposes the message center flag as a plain Boolean flow with no filtering.
     */
    fun messageCenterFlow(features: FeatureFlagProvider): Flow<Boolean> =
        features.observe(FeatureFlags.enableMessageCenter)

    /**
     * Named features go into the group in parameter order, followed by the multibound set's
     * elements in the set's own iteration order; an empty set adds nothing.
     */
    fun buildFeatures(
        checkUserSession: UserSessionStartup,
        reportNavigate: NavigationReporter,
        enjoyingAppBanner: AppRaterPromptHandler,
        notifications: NotificationsStarter,
        support: SupportFeature,
        account: AccountFeature,
        addCourse: AddCourseFeature,
        loadCourses: LobbyDataController,
        unenrollCourse: CourseUnenroller,
        selectCourse: CourseSelectionAction,
        selectTextbook: TextbookSelectionAction,
        testEnvironment: TestEnvironmentSnackbarStarter,
        showWhatsNew: WhatsNewFeature,
        checkAppVersion: AppVersionChecker,
        notificationMenuFeature: NotificationMenuFeature,
        lobbyDeepLinkFeature: LobbyDeepLinkHandler,
        libraryDeepLinkFeature: TextbookDeepLinkHandler,
        messageCenterFeature: MessageCenterFeature,
        airshipUpdateFeature: AirshipUpdateFeature,
        multiBindFeatures: Set<SuspendingStartable>,
    ) = FeatureGroup(
        checkUserSession,
        reportNavigate,
        enjoyingAppBanner,
        notifications,
        support,
        account,
        addCourse,
        loadCourses,
        unenrollCourse,
        selectCourse,
        selectTextbook,
        testEnvironment,
        showWhatsNew,
        checkAppVersion,
        notificationMenuFeature,
        lobbyDeepLinkFeature,
        libraryDeepLinkFeature,
        messageCenterFeature,
        airshipUpdateFeature,
        *multiBindFeatures.toTypedArray()
    )
}
