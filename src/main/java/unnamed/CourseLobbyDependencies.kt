package unnamed

import android.app.Activity
import com.belrelor.android.app.course_lobby.ui.CourseLobbyTab
import com.belrelor.android.app.courses.models.Course
import com.belrelor.android.app.feature.app_rater.responses.ContactSupportAppResponse
import com.belrelor.android.app.feature.app_rater.responses.RateOurAppResponse
import com.belrelor.android.app.repository.textbooks.model.Textbook
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor

/**
 * Gives access to the shared signals, values and requesters of the course lobby screen. It also
 * carries the members of NotificationPermissionState2.
 */
interface CourseLobbyDependencies : NotificationPermissionState2 {
    fun refreshSignal(): MutableEventFlow<Any>

    fun placeholderSignal(): MutableEventFlow<Any>

    fun errorMessage(): MutableEventFlow<String>

    fun sendContactSupportRequest(): Requester<Any, ContactSupportAppResponse>

    fun selectedCourse(): MutableEventFlow<Course>

    fun checkTextbookEligible(): Requester<String, Boolean>

    fun isLoading(): MutableValue2<Boolean>

    fun retrySignal(): MutableEventFlow<Any>

    fun textbook(): MutableEventFlow<Textbook>

    fun dismissSignal(): MutableEventFlow<Any>

    fun pageTitle(): MutableValue2<String>

    fun helpSignal(): MutableEventFlow<Any>

    fun tabState(): DeepLinkHandler3

    fun selectedTextbook(): MutableEventFlow<Textbook>

    fun completionSignal(): MutableEventFlow<Any>

    fun bannerState(): OptInValue<ConnectionStateMonitor.BannerState>

    fun openSignal(): MutableEventFlow<Any>

    fun subtitle(): MutableEventFlow<String>

    fun connectionMonitor(): ConnectionStateMonitor.ConnectionAction

    fun lobbyTabState(): OptInValue<CourseGroup>

    fun title(): MutableEventFlow<String>

    fun sessionState(): OfflineCacheManager

    fun closeSignal(): MutableEventFlow<Any>

    fun answerText(): Requester<Any, String>

    fun featureFlags(): FeatureFlags2

    fun reloadSignal(): MutableEventFlow<Any>

    fun rateAppResponse(): Requester<Any, RateOurAppResponse>

    fun lobbyTab(): OptInValue<CourseLobbyTab>

    fun acknowledgeSignal(): MutableEventFlow<Any>

    fun visibilityState(): Flow2<Boolean>

    fun courseTabState(): OptInValue<TextbookCollection>

    fun courseSelection(): MutableEventFlow<Course>

    /**
     * This is the only requester here that takes Unit as input. All the others take Any or a
     * specific type.
     */
    fun backSignal(): Requester<Unit, Any>

    fun connectionStateMonitor(): ConnectionStateMonitor

    fun startSignal(): MutableEventFlow<Any>

    fun statusState(): Flow2<LobbyWarningBannerFeatureModel>

    fun textbookSelection(): MutableEventFlow<Textbook>

    fun eligibility(): Requester<Any, Boolean>

    fun features(): FeatureSet

    fun courseFlow(): MutableValue2<Course>

    fun doneSignal(): MutableEventFlow<Any>

    fun courseList(): MutableEventFlow<List<Course>>

    fun checkStatus(): Requester<TutorialSection, Any>

    fun course(): MutableEventFlow<Course>

    /**
     * Builds one set of dependencies for a host activity. The out projection lets userSelectedTab
     * be a flow of any CourseLobbyTab subtype.
     */
    interface CourseLobbyDependenciesFactory {
        fun create(host: Activity, userSelectedTab: Flow2<out CourseLobbyTab>, forceUpdateModule: ForceUpdateModule): CourseLobbyDependencies
    }
}
