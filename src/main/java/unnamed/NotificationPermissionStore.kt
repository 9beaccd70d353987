package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import com.belrelor.android.app.assigned_screenv2.notifications.NotificationPermissionPage
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags

class NotificationPermissionStore {
    val currentPage = MutableValue(NotificationPermissionPage.MAIN)
    /**
     * None of these flows replays, so an event emitted with no collector is dropped, and emit
     * suspends until every current collector has taken it.
     */
    val permissionRequests = MutableSharedFlow<Any>()
    val askLaterEvents = MutableSharedFlow<Any>()
    val noThanksEvents = MutableSharedFlow<Any>()
    /**
     * One extra buffer slot lets a single settings event be accepted by tryEmit, or emitted
     * without suspending, while a collector is still busy.
     */
    val settingsEvents = MutableSharedFlow<Any>(extraBufferCapacity = 1)
    val dismissEvents = MutableSharedFlow<Any>()
    val rationaleEvents = MutableSharedFlow<Any>()
    val navigationEvents = MutableSharedFlow<Any>()
    val messageCenterEnabled = MutableSharedFlow<Boolean>()

    /**
     * The four features are spread into FeatureSet's vararg in the order given.
     */
    fun buildFeatureFlow(
        permissionRequestFeature: NotificationPermissionController,
        askLaterFeature: AskLaterFeature,
        noThanksFeature: NotificationPermissionPrompt,
        settingsFeature: SettingsFeature,
    ) = FeatureSet(
        *arrayOf(
            permissionRequestFeature,
            askLaterFeature,
            noThanksFeature,
            settingsFeature
        )
    )

    /**
     * Reads the flag on demand from the given reader; messageCenterEnabled is not updated here.
     */
    fun isMessageCenterEnabled(features: FeatureFlagReader): Boolean =
        features.get(FeatureFlags.enableMessageCenter)
}
