/*
 * Connects the signed-in user to Airship push. onSessionChanged calls login when a session exists
 * and the flag passed in is true, and calls logout otherwise. login turns notifications on and,
 * once a channel id is known (at once or later through a listener), onLoggedIn identifies the
 * contact by a session hash, subscribes the user, observes messages into inboxBadgeText and
 * reports a metric. logout undoes these steps. Both paths share loggedIn and activeUserId, which
 * make some repeated calls return early.
 */
package unnamed

import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.belrelor.android.app.util.metrics.MetricEvent
import com.urbanairship.channel.AirshipChannelListener
import com.urbanairship.messagecenter.B
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

open class AirshipPushManager(
    private val userSessionManager: PushSessionManagerProtocol,
    private val hashUserId: UserIdHashProvider,
    private val metricReporter: PushMetricsReporterProtocol,
    private val inboxBadgeText: MutableStateFlow<String?>,
    private val airshipWrapper: AirshipWrapperProtocol,
    private val listSubscriber: MarketListSubscribing,
    private val scope: CoroutineScope,
    private val flippers: Flippers,
) {
    companion object

    /**
     * Both fields are written only at the end of login and logout, and read only by their
     * early-return guards.
     */
    private var loggedIn = false
    private var activeUserId: String? = null

    /**
     * Registered by login while the channel has no id yet, so onLoggedIn runs once an id is
     * delivered. logout removes it again.
     */
    private val channelIdListener =
        AirshipChannelListener { channelId -> onLoggedIn(channelId) }

    private val channelStatusListener =
        StatusListener { status ->
            metricReporter.report(MetricEvent.AirshipChannelUpdate, metricData = mutableMapOf(
                "user_id_hash" to (airshipWrapper.contact().namedUserId ?: ""),
                "status" to status.toString()
            ), null)
        }

    // Private methods

    private fun login(userId: String) {
        // Makes a repeat call for the same user a no-op: login("a") twice leaves the second call
        // with nothing to do. It also stops here whenever the session manager reports no current
        // user.
        if ((loggedIn && activeUserId == userId) || userSessionManager.getCurrentUserId() == null) return

        val pushManager = airshipWrapper.pushManager()
        val channel = airshipWrapper.channel()

        // Enable push if disabled
        if (!pushManager.userNotificationsEnabled) pushManager.userNotificationsEnabled = true

        // Use the channel id if it is already known, otherwise set up listeners
        val channelId = channel.id
        if (channelId != null) {
            onLoggedIn(channelId)
        } else {
            // Removing before adding keeps each listener registered only once when login runs
            // again before an id arrives.
            channel.removeChannelListener(channelIdListener)
            channel.addChannelListener(channelIdListener)
            pushManager.removeNotificationStatusListener(channelStatusListener)
            pushManager.addNotificationStatusListener(channelStatusListener)
        }

        activeUserId = userId
        loggedIn = true
    }

    private fun onLoggedIn(channelId: String) {
        // Checked again because the channel listener can fire after the session has ended.
        if (userSessionManager.getCurrentUserId() == null) return

        val userId = userSessionManager.getCurrentUserId()!!
        val userIdHash = hashUserId.computeSessionHash(userSessionManager.getActiveSession()!!)

        airshipWrapper.contact().identify(userIdHash)
        listSubscriber.subscribe(userId)
        observeUnreadMessages()

        metricReporter.report(
            MetricEvent.PushNotificationsLogin,
            mutableMapOf(
                "provider" to "airship",
                "user_id_hash" to userIdHash,
                "channel_id" to channelId,
            ),
            null
        )
    }

    private fun logout() {
        // Returns only after an earlier logout, which leaves loggedIn true and activeUserId null.
        // The first logout, before any login, still runs.
        if (loggedIn && activeUserId == null) return

        val pushManager = airshipWrapper.pushManager()

        // disable push notifications and clear listeners
        if (pushManager.userNotificationsEnabled) pushManager.userNotificationsEnabled = false

        airshipWrapper.contact().reset()

        airshipWrapper.channel().removeChannelListener(channelIdListener)
        pushManager.removeNotificationStatusListener(channelStatusListener)

        // Cancels the unread-message collection launched in observeUnreadMessages; the scope stays
        // open for the next login's.
        scope.coroutineContext.cancelChildren()

        metricReporter.report(
            MetricEvent.PushNotificationsLogout,
            mutableMapOf("provider" to "airship"),
            null
        )

        activeUserId = null
        loggedIn = true
    }

    private fun observeUnreadMessages() {
        val messageCenter = airshipWrapper.messageCenter()

        B(messageCenter).onEach {
            LogDispatcher.debug("AirshipStateChecker", "unread messages: $it")

            // With the flag on, the badge shows the list size: three messages give "3" and none
            // give null. With the flag off, the badge keeps its last value.
            if (flippers.getValue(FeatureFlags.enableAirship)) {
                inboxBadgeText.value =
                    if (it.isNotEmpty()) "${it.size}" else null
            }
        }.launchIn(scope)
    }

    // Public Methods

    open fun onSessionChanged(userSession: UserSession?, enableAirship: Boolean) {
        // login / logout
        if (userSession == null || !enableAirship) logout()
        else login(userSession.user.baseDetails.id)
    }
}
