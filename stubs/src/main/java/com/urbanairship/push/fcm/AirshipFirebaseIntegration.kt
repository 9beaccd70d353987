package com.urbanairship.push.fcm

import android.app.NotificationManager
import android.content.Context
import com.urbanairship.UAirship

/**
 * Stand-in for Urban Airship's Firebase integration (the SDK isn't served): a new FCM token that the
 * app hands on registers this device's channel with it.
 */
object AirshipFirebaseIntegration {
    @JvmStatic
    fun processNewToken(context: Context, token: String) {
        val allowed = context.getSystemService(NotificationManager::class.java)?.areNotificationsEnabled() == true
        UAirship.shared().pushManager.onNewToken(token, allowed)
    }
}
