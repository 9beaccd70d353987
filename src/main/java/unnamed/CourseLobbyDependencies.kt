/*
 * Declares the contract that course lobby code uses to reach its shared state and channels. These
 * include mutable shared and state flows used as signals and values, read-only flows the screen
 * observes, Requester objects for dialogs and checks, and services such as connection monitoring
 * and feature flags. Most members return mutable flows, so callers can both emit into and collect
 * from them. The implementation decides whether repeated calls hand back one shared instance.
 * Instances come from the nested factory, which takes the host Activity and a source for the
 * selected tab.
 */
package unnamed

import android.app.Activity
import com.belrelor.android.app.course_lobby.ui.CourseLobbyTab
import com.belrelor.android.app.courses.models.Course
import com.belrelor.android.app.feature.app_rater.responses.ContactSupportAppResponse
import com.belrelor.android.app.feature.app_rater.responses.RateOurAppResponse
import com.belrelor.android.app.repository.textbooks.model.Textbook
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor
import com.belrelor.android.app.assigned_screenv2.AssignedFragmentNotificationFeature
import com.belrelor.android.app.course_lobby.course_mapping.CourseMappingContract
import com.belrelor.android.app.notification_centre.NotificationPermissionType
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Gives access to the shared signals, values and requesters of the course lobby screen. It also
 * carries the members of NotificationPermissionDialogParent.
 */
interface CourseLobbyDependencies : NotificationPermissionDialogParent {
    /**
     * The flow is typed as Any, so emitters may send any value, and collectors can rely only on
     * the emission itself.
     */
    fun refreshSignal(): MutableSharedFlow<Any>

    fun placeholderSignal(): MutableSharedFlow<Any>

    fun errorMessage(): MutableSharedFlow<String>

    fun sendContactSupportRequest(): Requester<Any, ContactSupportAppResponse>

    /**
     * The value type is nullable, so collectors must handle a null course.
     */
    fun selectedCourse(): MutableStateFlow<Course?>

    fun checkTextbookEligible(): Requester<String, Boolean>

    /**
     * MutableStateFlow skips values equal to the current one, so setting true twice in a row
     * notifies collectors once.
     */
    fun isLoading(): MutableStateFlow<Boolean>

    fun retrySignal(): MutableSharedFlow<Any>

    fun textbook(): MutableSharedFlow<Textbook>

    fun dismissSignal(): MutableSharedFlow<Any>

    fun pageTitle(): MutableStateFlow<String>

    fun helpSignal(): MutableSharedFlow<Any>

    fun tabState(): DeepLinkStateStore

    fun selectedTextbook(): MutableSharedFlow<Textbook>

    fun completionSignal(): MutableSharedFlow<Any>

    /**
     * This is read-only, so consumers can observe the banner state but not set it.
     */
    fun bannerState(): StateFlow<ConnectionStateMonitor.BannerState>

    fun openSignal(): MutableSharedFlow<Any>

    fun subtitle(): MutableSharedFlow<String>

    fun connectionMonitor(): ConnectionStateMonitor.ConnectionAction

    /**
     * It has the same type as uiState, and nothing here says whether the two share one source.
     */
    fun lobbyTabState(): StateFlow<CourseGroup>

    fun title(): MutableSharedFlow<String>

    fun sessionState(): OfflineCacheManager

    fun closeSignal(): MutableSharedFlow<Any>

    fun answerText(): Requester<Any, String>

    fun featureFlags(): FeatureFlagService

    fun reloadSignal(): MutableSharedFlow<Any>

    fun rateAppResponse(): Requester<Any, RateOurAppResponse>

    fun lobbyTab(): StateFlow<CourseLobbyTab>

    fun acknowledgeSignal(): MutableSharedFlow<Any>

    /**
     * A plain Flow has no current value, so readers must collect it to learn the state.
     */
    fun visibilityState(): Flow<Boolean>

    fun courseTabState(): StateFlow<TextbookCollection>

    fun courseSelection(): MutableSharedFlow<Course>

    fun backSignal(): Requester<Unit, Any>

    fun connectionStateMonitor(): ConnectionStateMonitor

    fun startSignal(): MutableSharedFlow<Any>

    fun statusState(): Flow<LobbyWarningBannerFeatureModel>

    fun textbookSelection(): MutableSharedFlow<Textbook>

    fun eligibility(): Requester<Any, Boolean>

    fun features(): FeatureSet

    /**
     * The Course type here is non-null, unlike selectedCourse, so an implementation needs a Course
     * to create this flow.
     */
    fun courseFlow(): MutableStateFlow<Course>

    fun doneSignal(): MutableSharedFlow<Any>

    fun courseList(): MutableSharedFlow<List<Course>>

    fun checkStatus(): Requester<TutorialSection, Any>

    fun course(): MutableSharedFlow<Course>

    // What the lobby screen (CourseLobbyScreen) and its actions read: its state, its dialogs'
    // requests, the requests it carries out and the events it emits.
    fun uiState(): StateFlow<CourseGroup>
    /**
     * It has the same type as courseTabState.
     */
    fun headerState(): StateFlow<TextbookCollection>
    fun currentTab(): StateFlow<CourseLobbyTab>
    /**
     * The value may be null, so the screen must handle a missing text.
     */
    fun displayText(): StateFlow<String?>
    fun showProgress(): StateFlow<Boolean>
    fun isSyncing(): Flow<Boolean>
    fun isDownloading(): Flow<Boolean>
    fun downloadProgress(): Flow<DownloadProgress?>
    fun connectivity(): ConnectionStateMonitor
    fun featureFlagEvaluator(): FeatureFlagService
    fun courseStore(): LobbyCourseStore
    fun lookupHandler(): CourseLookupHandler
    /**
     * This returns a function rather than a flow, so calling the result runs the retry directly.
     */
    fun retryAction(): () -> Unit
    fun resumeSignal(): MutableSharedFlow<Any>

    /**
     * The dialog requesters taking Any? accept a null input.
     */
    fun confirmDialog(): Requester<Any?, Boolean>
    fun contactSupportDialog(): Requester<Any?, ContactSupportAppResponse>
    fun rateAppDialog(): Requester<Any?, RateOurAppResponse>
    fun textInputDialog(): Requester<Any, String?>
    fun courseNotPurchasedDialog(): Requester<Unit, Any>
    fun messageConfirmDialog(): Requester<String, Boolean>
    fun detailsRequest(): Requester<TutorialSection, Any>
    /**
     * It takes a Boolean input and yields the notification feature's permission result.
     */
    fun notificationPermissionDialog(): Requester<Boolean, AssignedFragmentNotificationFeature.NotificationPermissionResult>

    /**
     * These are read-only Flow types, so the screen can only collect them, unlike the mutable
     * click channels below.
     */
    fun courseChooserRequests(): Flow<List<Course>>
    fun notificationPermissionRequests(): Flow<Any?>
    fun notificationPromptRequests(): Flow<Any?>
    fun openSupportRequests(): Flow<Any?>
    fun openAccountSettingsRequests(): Flow<Any?>
    fun openNotificationCenterRequests(): Flow<Any?>
    /**
     * This flow may emit null, so handlers must allow for no course.
     */
    fun openCourseRequests(): Flow<Course?>
    fun courseMappingRequests(): Flow<Textbook>
    fun appearedEvents(): Flow<Any?>
    fun toastMessages(): Flow<String?>
    fun snackbarMessages(): Flow<String>
    fun serverWarnings(): Flow<String>

    /**
     * Click channels typed Unit carry no payload. courseClicks and resourceClicks carry a Course,
     * and etextClicks carries a Textbook.
     */
    fun refreshRequests(): MutableSharedFlow<Unit>
    fun searchClicks(): MutableSharedFlow<Unit>
    fun supportClicks(): MutableSharedFlow<Unit>
    fun accountClicks(): MutableSharedFlow<Unit>
    fun notificationClicks(): MutableSharedFlow<Unit>
    fun joinCourseClicks(): MutableSharedFlow<Unit>
    fun bannerClicks(): MutableSharedFlow<Unit>
    fun courseClicks(): MutableSharedFlow<Course>
    fun etextClicks(): MutableSharedFlow<Textbook>
    fun resourceClicks(): MutableSharedFlow<Course>
    /**
     * Results may be null Textbooks.
     */
    fun courseMappingResults(): MutableSharedFlow<Textbook?>
    fun notificationPermissionResults(): MutableSharedFlow<Boolean>
    fun notificationPermissionType(): MutableSharedFlow<NotificationPermissionType>

    /**
     * The two overloads differ in the tab source and the third argument. The first takes a Flow of
     * tabs plus a ForceUpdateModule, and the second takes a Compose State plus host actions.
     */
    interface CourseLobbyDependenciesFactory {
        // Flow<out CourseLobbyTab> also accepts a flow of any subtype of the tab type.
        fun create(host: Activity, userSelectedTab: Flow<out CourseLobbyTab>, forceUpdateModule: ForceUpdateModule): CourseLobbyDependencies

        /** The lobby screen's form: the tab the student picked (null before any) and its host's actions. */
        fun create(host: Activity, userSelectedTab: State<CourseLobbyTab?>, actions: CourseLobbyHostActions): CourseLobbyDependencies
    }
}
