/*
 * Turns incoming FCM messages into system notifications and passes token and message events on to
 * FcmManager. fcmManager is injected in onCreate, which runs before any message or token callback.
 * onMessageReceived takes the title and text from the data payload and lets the notification block
 * override them. It stops without posting if POST_NOTIFICATIONS is not granted. Tapping the
 * notification opens DeepLinkEntryActivity with the message extras plus a parsed deep-link state.
 * The channel IDs created in the companion must match channelIdFor, since Android does not show
 * notifications posted to a channel that was never created.
 */
package com.belrelor.android.app.notification_centre.firebase

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.belrelor.android.app.R
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.deeplinking.DeepLinkEntryActivity
import com.belrelor.android.app.logging.Logger
import javax.inject.Inject
import unnamed.CoroutineLauncher
import unnamed.CoroutineDispatchers
import unnamed.CoroutineScopes
import unnamed.DeepLinkStateParser
import unnamed.FcmManager

class THMFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var fcmManager: FcmManager

    companion object {
        private val TAG = THMFirebaseMessagingService::class.java.simpleName

        /**
         * Channels are created with high importance, so their notifications can make sound and
         * appear on screen. Recreating an existing ID does not change the importance a channel
         * already has.
         */
        private fun createChannel(context: Context, channelName: String, channelDescription: String, channelId: String) {
            val channel = NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.description = channelDescription
            context.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }

        fun createThreadsChannel(context: Context) {
            val threadsString = context.getString(R.string.conversation_threads)
            val threadsDescription =
                context.getString(R.string.you_will_be_notified_when_classmates_start_threads)
            createChannel(context, threadsString, threadsDescription, "THM_CLASS_THREADS_NOTIFICATIONS")
        }

        fun createDueDateChannel(context: Context) {
            val dueDateString = context.getString(R.string.assignment_due_dates)
            val dueDateDescription =
                context.getString(R.string.you_will_be_notified_when_due_dates_are_approaching)
            createChannel(context, dueDateString, dueDateDescription, "THM_DUE_DATE_NOTIFICATIONS")
        }
    }

    /**
     * Messages whose data has a due_date key go to the due-date channel and all others go to the
     * threads channel. These IDs must stay identical to the ones passed in the companion.
     */
    private fun channelIdFor(isDueDate: Boolean): String {
        return if (isDueDate) {
            "THM_DUE_DATE_NOTIFICATIONS"
        } else {
            "THM_CLASS_THREADS_NOTIFICATIONS"
        }
    }

    override fun onCreate() {
        super.onCreate()
        THApplication.getInstance().getAppComponent().inject(this)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        Logger.log(TAG, "Message data payload: ${message.data}")
        // Both fields fall back to empty strings when the keys are absent. The notification's non-null
        // title and body replace them.
        var title = message.data.getOrDefault("com.urbanairship.title", "")
        var messageOUp = message.data.getOrDefault("com.urbanairship.push.ALERT", "")
        message.notification?.title?.let { title = it }
        message.notification?.body?.let { messageOUp = it }
        // Without the permission the message is only logged. Because of this early return, the
        // manager event at the end is not emitted either.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // Intent for if user taps on the notification
        val notificationIntent = message.toIntent()
        // An explicit component makes the message's own intent, with the payload as extras, open
        // the deep-link entry activity.
        notificationIntent.component =
            ComponentName(this, DeepLinkEntryActivity::class.java)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // Create the deepLinkState from the intent extras and pass it along
        val deepLinkState = notificationIntent.extras?.let { DeepLinkStateParser.parse(it) }
        Logger.log(TAG, "deepLinkState: $deepLinkState")
        notificationIntent.putExtra("deep_link_state", deepLinkState)

        // The request code is the current time in milliseconds truncated to Int, which can be
        // negative. Each message therefore gets its own PendingIntent instead of reusing one with
        // the same code. FLAG_ONE_SHOT lets it fire only once.
        val pendingIntent = PendingIntent.getActivity(
            this,
            System.currentTimeMillis().toInt(),
            notificationIntent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        val isDueDate = message.data.containsKey("due_date")
        val notificationBuilder = NotificationCompat.Builder(this, channelIdFor(isDueDate))
            .setSmallIcon(R.drawable.notification_icon)
            .setColor(getColor(R.color.AccentThree))
            .setContentTitle(title)
            .setContentText(messageOUp)
            .setAutoCancel(true)
            .setPriority(message.priority)
            .setContentIntent(pendingIntent)
        // The ID also comes from the clock, so each message normally adds a new notification
        // instead of replacing the previous one.
        val id = System.currentTimeMillis().toInt()
        NotificationManagerCompat.from(this).notify(
            id,
            notificationBuilder.build()
        )

        // messageReceivedEvents may be null, and then nothing is emitted. Otherwise Unit is
        // emitted from a new coroutine in a scope for the Default dispatcher, so a suspending emit
        // does not block this callback.
        fcmManager.messageReceivedEvents?.apply {
            CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.Default)) {
                this@apply.emit(Unit)
            }
        }
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        // The new token is handed on without suspending, and nothing happens if tokenEvents is
        // null.
        fcmManager.tokenEvents?.tryEmit(newToken)
    }
}
