package com.urbanairship.push

import com.urbanairship.channel.AirshipChannel
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for Urban Airship's PushManager (the SDK isn't served), with the members the app calls:
 * userNotificationsEnabled, whether user notifications are on (setting it turns them on or off). A token that Firebase hands the
 * app (AirshipFirebaseIntegration) registers the channel. Status listeners are the app's copy of the
 * SDK's interface, so the app adds them as callbacks keyed by the listener: each hears the status
 * (user notifications on, notifications allowed, token registered) when it changes.
 */
class PushManager internal constructor(private val channel: AirshipChannel) {
    @Volatile
    var userNotificationsEnabled = false
        set(enabled) {
            field = enabled
            notifyStatus()
        }

    @Volatile
    private var notificationsAllowed = false

    private val statusCallbacks = ConcurrentHashMap<Any, (Boolean, Boolean, Boolean) -> Unit>()

    fun addStatusCallback(key: Any, callback: (enabled: Boolean, allowed: Boolean, tokenRegistered: Boolean) -> Unit) {
        statusCallbacks[key] = callback
    }

    fun removeStatusCallback(key: Any) {
        statusCallbacks.remove(key)
    }

    internal fun onNewToken(token: String, allowed: Boolean) {
        notificationsAllowed = allowed
        channel.register(token)
        notifyStatus()
    }

    private fun notifyStatus() {
        val tokenRegistered = channel.pushAddress != null
        statusCallbacks.values.forEach { it(userNotificationsEnabled, notificationsAllowed, tokenRegistered) }
    }
}
