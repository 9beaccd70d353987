package unnamed

import com.belrelor.android.app.assigned_screenv2.notifications.NotificationPermissionPage
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags

class NotificationPermissionStore {
    val currentPage = ChannelUtils.stateOf(NotificationPermissionPage.MAIN)
    val permissionRequests = ChannelFactory2.sharedFlow<Any>()
    val askLaterEvents = ChannelFactory2.sharedFlow<Any>()
    val noThanksEvents = ChannelFactory2.sharedFlow<Any>()
    /**
     * Only this flow is given extraBufferCapacity = 1, so it can hold one settings event while
     * collectors are busy.
     */
    val settingsEvents = ChannelFactory2.sharedFlow<Any>(extraBufferCapacity = 1)
    val dismissEvents = ChannelFactory2.sharedFlow<Any>()
    val rationaleEvents = ChannelFactory2.sharedFlow<Any>()
    val navigationEvents = ChannelFactory2.sharedFlow<Any>()
    val messageCenterEnabled = ChannelFactory2.sharedFlow<Boolean>()

    /**
     * The FeatureSet keeps the order given: permission request, ask later, no thanks, settings.
     */
    fun buildFeatureFlow(
        permissionRequestFeature: NotificationPermissionController,
        askLaterFeature: AskLaterFeature,
        noThanksFeature: NotificationPermissionPrompt,
        settingsFeature: SettingsFeature,
    ) = FeatureSet(
        arrayOf(
            permissionRequestFeature,
            askLaterFeature,
            noThanksFeature,
            settingsFeature
        )
    )

    /**
     * The flag is evaluated on every call, not cached.
     */
    fun isMessageCenterEnabled(features: FeatureFlagReader): Boolean =
        features.evaluate(FeatureFlags.enableMessageCenter)
}
