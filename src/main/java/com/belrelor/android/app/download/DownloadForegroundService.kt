/*
 * Runs as a foreground data-sync service while course downloads are active and turns download
 * state into notifications. On creation it fetches the course lobby component and promotes itself
 * to the foreground with a generic notification. It then launches four collectors on one scope:
 * progress updates post per-course progress notifications, finished courses cancel theirs,
 * selected-course emissions post an error notification, and an empty jobs map stops the service.
 * Each per-course notification uses the course id as its notification id, so the progress, error
 * and cancel calls for one course replace one another.
 */
package com.belrelor.android.app.download

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.logging.LogDispatcher
import unnamed.ColorResources
import unnamed.CoroutineLauncher
import unnamed.CoroutineScopes
import unnamed.CourseLobbyState
import unnamed.DownloadNotifier
import unnamed.DrawableResources
import unnamed.StringIds
import unnamed.ValidationDefaults
import unnamed.createJob

/**
 * Internal so that the collectors in this package can log under the same tag.
 */
internal const val TAG = "DownloadForegroundService"
private const val CHANNEL_ID = "TOPHAT_DOWNLOAD_SERVICE_CHANNEL"
/**
 * Notification id of the foreground notification, while the per-course notifications use course
 * ids.
 */
private const val LOCAL_SERVICE_ID = 1003

class DownloadForegroundService : Service() {

    private lateinit var notificationManager: DownloadNotifier
    private val job = createJob()
    /**
     * Every collector runs in this scope, so cancelling it in onDestroy stops all four collections
     * together.
     */
    private val scope = CoroutineScopes.create(ValidationDefaults.dispatcher() + job)
    private lateinit var downloadComponent: CourseLobbyState

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        LogDispatcher.debug(TAG, "onCreate")
        // Both lateinit fields must be set before startObserving, because the collectors reach
        // notificationManager through notifyNotification and cancelNotification.
        downloadComponent = THApplication.appComponent.courseLobbyComponent()
        notificationManager = DownloadNotifier.from(this)
        // Promotion comes before observing, so startForeground has run before JobsCollector can
        // call stopForeground.
        promoteToForeground()
        startObserving()
    }

    override fun onDestroy() {
        super.onDestroy()
        CoroutineScopes.cancel(scope)
        LogDispatcher.debug(TAG, "onDestroy")
    }

    /**
     * Each flow gets its own coroutine because collect suspends for as long as its flow runs, so
     * two collects in a single coroutine would keep the second one from ever starting.
     */
    private fun startObserving() {
        CoroutineLauncher.launch(scope) {
            downloadComponent.courseProgress.collect(ProgressMapCollector(this@DownloadForegroundService))
        }
        CoroutineLauncher.launch(scope) {
            CourseIdFlow(downloadComponent.currentCourse)
                .collect(CompletionCollector(this@DownloadForegroundService))
        }
        CoroutineLauncher.launch(scope) {
            downloadComponent.selectedCourse.collect(ErrorNotificationCollector(this@DownloadForegroundService))
        }
        CoroutineLauncher.launch(scope) {
            downloadComponent.jobs.collect(JobsCollector(this@DownloadForegroundService))
        }
    }

    private fun promoteToForeground() {
        LogDispatcher.debug(TAG, "promoteToForeground")
        // A null name gives the generic downloading title and no progress bar.
        val notification = buildProgressNotification(null, 0)
        // The type argument must match the foregroundServiceType that the manifest declares for
        // this service.
        startForeground(
            LOCAL_SERVICE_ID,
            notification,
            ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
        )
    }

    /**
     * Used both for the foreground notification and for per-course updates. setOnlyAlertOnce keeps
     * repeated updates on the same id from alerting again, and setOngoing keeps the user from
     * swiping the notification away.
     */
    internal fun buildProgressNotification(courseName: String?, progress: Int): Notification =
        NotificationCompat
            .Builder(this, CHANNEL_ID)
            .setCategory(Notification.CATEGORY_SERVICE)
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .setContentTitle(
                if (courseName == null) {
                    this@DownloadForegroundService.getString(StringIds.downloading_notification_etext)
                } else {
                    this@DownloadForegroundService.getString(
                        StringIds.downloading_notification_title,
                        courseName
                    )
                }
            )
            .setSmallIcon(DrawableResources.notification_icon)
            .setColor(getColor(ColorResources.md_theme_light_accentThree))
            .apply {
                courseName?.let {
                    // The bar is shown only when a course name is given, measured out of 100. A
                    // progress of 0 shows an indeterminate bar, while 40 shows a bar filled to 40
                    // of 100.
                    setProgress(100, progress, progress == 0)
                }
            }
            .setShowWhen(true)
            .build()

    /**
     * Unlike the progress notification, this one is not ongoing and has no progress bar, so the
     * user can dismiss it.
     */
    internal fun buildErrorNotification(title: String): Notification =
        NotificationCompat
            .Builder(this, CHANNEL_ID)
            .setContentTitle(title)
            .setSmallIcon(DrawableResources.notification_icon)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setShowWhen(false)
            .build()

    internal fun notifyNotification(
        courseId: Int,
        notification: Notification
    ) {
        val granted: Int = checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
        // Without the permission the update is dropped after logging, and nothing retries it
        // later.
        if (granted != PackageManager.PERMISSION_GRANTED) {
            LogDispatcher.debug(TAG, "No permission to post notifications")
            return
        }
        LogDispatcher.debug(TAG, "notifyNotification courseId: $courseId")
        notificationManager.show(courseId, notification)
    }

    /**
     * There is no permission check here, so cancelling always reaches the notifier.
     */
    internal fun cancelNotification(courseId: Int) {
        LogDispatcher.debug(TAG, "cancelNotification courseId: $courseId")
        notificationManager.cancel(courseId)
    }

    companion object {
        /**
         * Called with a context and not on the service, so the channel can be registered before
         * any notification is built on CHANNEL_ID. Registering the same id again does not reset
         * importance that the user has changed.
         */
        fun createChannel(context: Context) {
            val name = context.getString(StringIds.download_notification_channel_name)
            val descriptionText =
                context.getString(StringIds.download_notification_channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(CHANNEL_ID, name, importance).apply {
                description = descriptionText
            }
            // Register the channel with the system
            val notificationManager =
                context.getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }
    }

}
