/*
 * Runs a foreground service that watches filtered course content and posts a notification for an
 * item that newly appears as presented or as an active exam. The notification is only posted while
 * the course screen is not the current activity. onCreate injects dependencies from the course
 * component, subscribes an observer whose onNext calls updateNotifications, and enters the
 * foreground with an ongoing notification that has a Stop action. Each start command re-arms a
 * timer that stops the service through the launcher after delayMinutes. trackedItems holds the
 * previous content snapshot for spotting new items, and notifiedContentIds records posted
 * notifications so they can be cancelled later; notifications use the channel that
 * createNotificationChannel registers.
 */
package com.belrelor.android.app.module_status.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder
import android.text.TextUtils
import androidx.core.graphics.drawable.toBitmap
import com.belrelor.android.app.AppComponent
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.course.activity.StudentCourseActivity
import com.belrelor.android.app.course.dagger_component.CourseComponent
import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.module_item_manager.models.FullModuleItem
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import com.belrelor.android.app.util.metrics.Subject
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import unnamed.AppLifecycleTracker
import unnamed.ColorResources
import unnamed.DisposableUtils
import unnamed.DrawableResources
import unnamed.FilteredContent
import unnamed.FilteredContentStateManager
import unnamed.ForegroundServiceLauncher
import unnamed.NoOpSubscriber
import unnamed.NotificationManagerService
import unnamed.StatusNotificationContent
import unnamed.StringIds
import io.reactivex.disposables.Disposable
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

class StatusService : Service() {
    /**
     * Pending auto-stop task, replaced on every onStartCommand and cancelled in onDestroy.
     */
    private var scheduledFuture: ScheduledFuture<*>? = null
    /**
     * Set by the observer's onSubscribe; disposed in onDestroy and stopService to end updates.
     */
    private var disposable: Disposable? = null

    @Inject
    lateinit var filteredContentStateManager: FilteredContentStateManager

    @Inject
    lateinit var notificationManager: NotificationManagerService

    @Inject
    lateinit var appContext: Context

    @Inject
    lateinit var appLifecycleTracker: AppLifecycleTracker

    @Inject
    lateinit var singleThreadScheduledEx: ScheduledExecutorService

    @Inject
    lateinit var launcher: ForegroundServiceLauncher

    private val tag = StatusService::class.simpleName ?: "StatusService"
    /**
     * Presented items and active tests from the last update, keyed by id; an item is new only if
     * no equal value is stored here.
     */
    private val trackedItems = mutableMapOf<String, FullModuleItem>()
    /**
     * Ids of item notifications currently shown, kept so each can be cancelled through its derived
     * notification id.
     */
    private val notifiedContentIds = mutableSetOf<String>()

    /**
     * 60 * 2 = 120 minutes of inactivity after the last start command before the service stops
     * itself.
     */
    private val delayMinutes: Long = 60 * 2

    /**
     * An error is only logged, and by the stream contract no further content arrives after it.
     */
    private val observer = object : NoOpSubscriber<FilteredContent>() {
        override fun onSubscribe(d: Disposable) {
            disposable = d
        }

        override fun onNext(t: FilteredContent) {
            updateNotifications(t)
        }

        override fun onError(e: Throwable) {
            LogDispatcher.error(tag, e)
        }
    }

    /**
     * Builds an auto-cancelling notification whose tap opens StudentCourseActivity with the item
     * attached under "STATUS_SERVICE_MODULE_ITEM".
     */
    private fun buildNotification(context: Context, item: FullModuleItem): Notification {
        val (title, description, icon) = contentForType(item.type)

        // Types without an icon resource yield null here, so no large icon is set.
        val bitmap = icon?.let { ContextCompat.getDrawable(this, icon)?.toBitmap() }

        val intent = Intent(this, StudentCourseActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("STATUS_SERVICE_MODULE_ITEM", item)
        // Each item notification uses a request code taken from its item id, because extras do not
        // distinguish PendingIntents. FLAG_IMMUTABLE is required from Android 12.
        val pendingIntent =
            PendingIntent.getActivity(
                this,
                item.id.toNotificationId(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        val notification =
            NotificationCompat.Builder(context, "STATUS_SERVICE_NOTIFICATION_CHANNEL_ID_1")
                .setCategory(NotificationCompat.CATEGORY_MESSAGE).setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(4).setAutoCancel(true)
                .setSmallIcon(DrawableResources.notification_icon).setColor(
                    context.getColor(
                        ColorResources.md_theme_light_accentThree
                    )).setLargeIcon(bitmap).setContentTitle(title).setContentText(description).setStyle(
                    NotificationCompat.BigTextStyle()
                    .bigText(""))
                .setContentIntent(pendingIntent).build()

        return notification
    }

    /**
     * Each listed type gets its own title, text and icon; any other type falls back to generic
     * strings with no icon.
     */
    private fun contentForType(type: ContentItemType): StatusNotificationContent = when (type) {
        ContentItemType.QUESTION ->
            StatusNotificationContent(
                getString(StringIds.status_service_new_question_title),
                getString(StringIds.status_service_new_question_presented),
                iconRes = DrawableResources.ic_question
            )
        ContentItemType.EXAM ->
            StatusNotificationContent(
                getString(StringIds.status_service_new_test_title),
                getString(StringIds.status_service_new_test_presented),
                iconRes = DrawableResources.ic_test
            )
        ContentItemType.DISCUSSION ->
            StatusNotificationContent(
                getString(StringIds.status_service_new_discussion_title),
                getString(StringIds.status_service_new_discussion_presented),
                iconRes = DrawableResources.ic_discussion
            )
        ContentItemType.ATTENDANCE ->
            StatusNotificationContent(
                getString(StringIds.status_service_new_attendance_title),
                getString(StringIds.status_service_new_attendance_presented),
                iconRes = DrawableResources.ic_attendance
            )
        ContentItemType.PRESENTATION ->
            StatusNotificationContent(
                getString(StringIds.status_service_new_slide_presentation_title),
                getString(StringIds.status_service_new_slide_presentation_presented),
                iconRes = DrawableResources.ic_slides
            )
        ContentItemType.FILES ->
            StatusNotificationContent(
                getString(StringIds.status_service_new_file_title),
                getString(StringIds.status_service_new_file_presented),
                iconRes = DrawableResources.ic_files
            )
        else ->
            StatusNotificationContent(
                getString(StringIds.status_service_new_item_title),
                getString(StringIds.status_service_new_item_presented)
            )
    }

    /**
     * Builds the ongoing, non-cancellable notification that keeps the service in the foreground.
     * Tapping it opens the course screen, and Stop broadcasts STATUS_SERVICE_CLOSE_ACTION to
     * StatusServiceBroadcastReceiver. setOnlyAlertOnce keeps a re-posted copy from alerting again.
     */
    private fun buildServiceNotification(context: Context): Notification {
        val closeIntent = Intent(appContext, StatusServiceBroadcastReceiver::class.java)
        closeIntent.action = "STATUS_SERVICE_CLOSE_ACTION"
        val openIntent = Intent(this, StudentCourseActivity::class.java)
        openIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        val serviceStopPendingIntent =
            PendingIntent.getBroadcast(
                appContext,
                21,
                closeIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        // Code 22 keeps this apart from the item intents, because both target StudentCourseActivity
        // and would otherwise resolve to one PendingIntent.
        val openPendingIntent =
            PendingIntent.getActivity(
                this,
                22,
                openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        val notification =
            NotificationCompat.Builder(context, "STATUS_SERVICE_NOTIFICATION_CHANNEL_ID_1").setCategory(
                "service"
            )
                .setPriority(3).setAutoCancel(false).setOngoing(true)
                .setSmallIcon(DrawableResources.notification_icon).setColor(
                    context.getColor(
                        ColorResources.md_theme_light_accentThree
                    )).setContentTitle(context.getString(StringIds.status_service_notification_title)).setContentText(
                    context.getString(StringIds.status_service_notification_description)
                    ).setContentIntent(openPendingIntent).setStyle(NotificationCompat.BigTextStyle().bigText(
                        context.getString(StringIds.status_service_notification_detailed_description)
                        ))
                .addAction(
                    DrawableResources.ic_close_black,
                    getString(StringIds.stop),
                    serviceStopPendingIntent
                ).setOnlyAlertOnce(true).build()

        return notification
    }

    /**
     * The service is started, not bound, so binding returns null.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * If the course component is missing, nothing is injected, nothing is subscribed and
     * startForeground is not called; the lateinit fields stay unset, which is why the other
     * callbacks check isInitialized.
     */
    override fun onCreate() {
        val courseComponent = THApplication.getAppComponent()
            .getComponent(CourseComponent::class.java)
        if (courseComponent != null) {
            courseComponent.injectStatusService(this)

            filteredContentStateManager.observeFilteredContent().subscribe(observer)

            // 1002 is the id of the ongoing notification; item notifications use ids computed by
            // toNotificationId.
            startForeground(
                1002,
                buildServiceNotification(this),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )

            launcher.onServiceCreated(this)
        } else {
            val appComponent = THApplication.getAppComponent().getComponent(AppComponent::class.java)
            // Each step is null-checked, so a missing component or reporter only skips the report.
            appComponent?.getNotifications()?.getReporter()?.let {
                it.report(
                    "Course Component is null when attempting to create Status Service",
                    Subject.StatusService
                )
            }
            LogDispatcher.debug(
                tag,
                "Course Component is null when attempting to create Status Service"
            )
        }

        super.onCreate()
    }

    /**
     * Disposes the subscription first so no further update runs while state is cleared. Then it
     * cancels the pending auto-stop and removes every item notification still shown.
     */
    override fun onDestroy() {
        DisposableUtils.dispose(disposable)
        scheduledFuture?.cancel(true)
        // launcher and the executor are injected together, so this one check covers both.
        if (::launcher.isInitialized) {
            launcher.reset()
            singleThreadScheduledEx.shutdown()
        }
        notifiedContentIds.forEach { notificationManager.cancel(it.toNotificationId()) }
        notifiedContentIds.clear()
        trackedItems.clear()

        super.onDestroy()
    }

    /**
     * Every start cancels the previous timer and schedules a fresh 120-minute stop, so only the
     * latest start counts. START_NOT_STICKY means the system does not recreate the service after
     * killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (::singleThreadScheduledEx.isInitialized) {
            scheduledFuture?.cancel(true)
            scheduledFuture =
                singleThreadScheduledEx.schedule({ launcher.stop(appContext) }, delayMinutes, TimeUnit.MINUTES)
        }

        return START_NOT_STICKY
    }

    // when app is swiped off, stop the service.
    override fun onTaskRemoved(rootIntent: Intent) {
        // Without this check, a service that failed injection would throw here.
        if (::launcher.isInitialized) launcher.stop(appContext)
    }

    /**
     * Called when this service's context stops a service; the subscription is disposed before
     * delegating.
     */
    override fun stopService(name: Intent?): Boolean {
        DisposableUtils.dispose(disposable)

        return super.stopService(name)
    }

    /**
     * Selects new items from the latest content, cancels notifications for items that are gone,
     * posts at most one notification and replaces the snapshot.
     */
    private fun updateNotifications(
        filteredContent: FilteredContent
    ) {
        val newItems = mutableMapOf<String, FullModuleItem>()

        val presentedModuleItems: Map<String, FullModuleItem> = filteredContent.presentedModuleItems

        presentedModuleItems.forEach { (id, item) ->
            val contentTracked = trackedItems.containsValue(item)
            val isPresented = item.status == ModuleItemStatus.PRESENTED
            // An item answered but not yet submitted still qualifies.
            val isComplete = item.answerCount.hasAnswer && item.answerCount.isSubmitted
            if (!contentTracked && isPresented && !isComplete) { newItems[id] = item }
        }

        val activeTests: Map<String, FullModuleItem> = filteredContent.activeTests

        activeTests.forEach { (id, item) ->
            val contentTracked = trackedItems.containsValue(item)
            val isActive =
                item.status != ModuleItemStatus.INACTIVE && item.status != ModuleItemStatus.UNKNOWN
            val isExam = item.type == ContentItemType.EXAM
            // Active tests are processed second, so an id present in both maps keeps the test's
            // entry.
            if (!contentTracked && isActive && isExam) newItems[id] = item
        }

        // The latest content is checked here, so items that vanished or went inactive in it lose
        // their notification. Removing through the iterator avoids
        // ConcurrentModificationException.
        notifiedContentIds.iterator()
            .run {
                while (this.hasNext()) {
                    val id = this.next()
                    // An id found in both maps is judged by its active-test entry.
                    val trackedItem = activeTests[id] ?: presentedModuleItems[id]
                    if (trackedItem == null || trackedItem.status == ModuleItemStatus.INACTIVE || trackedItem.status == ModuleItemStatus.UNKNOWN) {
                        this.remove()
                        notificationManager.cancel(id.toNotificationId())
                    }
                }
            }

        // While StudentCourseActivity is in front, nothing is posted, yet the snapshot is still
        // replaced below. Those items are therefore not notified later unless they change.
        val activity = appLifecycleTracker.currentActivityReference?.get()

        if (
            activity !is StudentCourseActivity &&
            newItems.isNotEmpty()
        ) {
            // Only the first new item is notified per update. mutableMapOf keeps insertion order,
            // so presented items come before tests; the rest are tracked without a notification.
            val first = newItems.entries.first().value
            val notification: Notification =
                buildNotification(appContext, first)
            notifiedContentIds.add(first.id)
            notificationManager.notify(first.id.toNotificationId(), notification)
        }

        // Cleared and refilled each time, so it mirrors only the latest content.
        trackedItems.run {
            this.clear()
            this.putAll(presentedModuleItems)
            this.putAll(activeTests)
        }
    }

    /*
    Numeric ids are used as they are; other ids are reduced to the sum of the
     dash-separated parts after "::", where a non-numeric part counts as one.
     */
    private fun String.toNotificationId(): Int =
        if (TextUtils.isDigitsOnly(this)) {
            this.toInt()
        } else {
            // For "x::12-7-ab" the parts are 12, 7 and ab, giving 0+12+7+1 = 20. Without "::", the
            // whole string is split on dashes.
            this.substringAfter("::").split("-").fold(0) { i, j ->
                try {
                    // A part outside the Int range is parsed as Long, and toInt keeps only its low
                    // 32 bits.
                    i + j.toLong().toInt()
                } catch (error: Throwable) {
                    i + 1
                }
            }
        }

    companion object {
        /**
         * Registers the channel with default importance. Calling it again with the same id updates
         * the existing channel's name and description.
         */
        fun createNotificationChannel(context: Context) {
            val name =
                context.getString(StringIds.status_service_notification_channel_name)
            val description =
                context.getString(StringIds.status_service_notification_channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel =
                NotificationChannel(
                    "STATUS_SERVICE_NOTIFICATION_CHANNEL_ID_1",
                    name,
                    importance
                )
            channel.description = description

            val notificationManager = context.getSystemService(
                NotificationManager::class.java
            )
            notificationManager!!.createNotificationChannel(channel)
        }
    }
}
