package com.belrelor.android.app.module_status.service

import android.app.Notification
import android.app.NotificationManager
import androidx.work.impl.WorkManagerImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.R
import com.belrelor.android.app.course.activity.CourseRig
import com.belrelor.android.app.course.activity.invoke
import com.belrelor.android.app.course.activity.StudentCourseActivity
import com.belrelor.android.app.module_item_manager.models.FullModuleItem
import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.classroom_screenv2.ClassFragment
import com.belrelor.android.app.course.content.ContentActivity
import com.belrelor.android.app.ui.module.fragment.SimpleModuleDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The course's status service: opening a course starts it through its worker, it runs in the
 * foreground with its own notification, and that notification's stop action ends it; while the
 * course screen is not in front, an item that the teacher presents is announced, and the
 * announcement's tap opens it over the class tab.
 */
@RunWith(RobolectricTestRunner::class)
class StatusServiceTest {
    private val rig = CourseRig("13", "Biology 101")
    private val graph = rig.graph

    @After
    fun stop() {
        WorkManagerImpl.setDelegate(null)
        rig.stop()
    }

    private fun <T> waitFor(value: () -> T?) = rig.waitFor(50, value)

    @Test
    fun openingACourseStartsTheServiceAndItsNotificationsStopActionEndsIt() {
        val app = AppStart.app
        // WorkManager runs work only in the app's own process (see SecureAttendanceServiceLauncherWorkerTest).
        app.applicationInfo.processName = app.packageName
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, app.workManagerConfiguration))
        rig.startSession()

        val started = waitFor { shadowOf(app).nextStartedService }
        assertEquals(StatusService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(StatusService::class.java, started).create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(app.getString(R.string.status_service_notification_title), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())

        val stopAction = notification.actions.single { it.title.toString() == app.getString(R.string.stop) }
        StatusServiceBroadcastReceiver().onReceive(app, shadowOf(stopAction.actionIntent).savedIntent)
        assertEquals(StatusService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun anItemPresentedWhileTheCourseScreenIsAwayIsAnnouncedAndItsTapOpensTheItemOverTheClassTab() {
        val app = AppStart.app
        val screen = rig.openCourse()
        val node = rig.liveCourse()
        node("root", "course", "Biology 101", "L0", null, 0)
        val service = Robolectric.buildService(StatusService::class.java).create().startCommand(0, 1).get()
        // told after the service (same thread, in order): once it hears of an item, so has the service
        val heard = service.filteredContentStateManager.observeFilteredContent().test()
        fun presented(id: String) = heard.values().any { it.presentedModuleItems.containsKey(id) }

        // in front, the course screen shows the presented item itself: no alert
        node("101", "question", "Photosynthesis quiz", "L1", "L0", 0, "active_visible")
        rig.waitUntil { presented("101") }
        // the item's later updates (as its answers come from the server) reach the service while the screen is in front
        var updates = -1
        var since = System.currentTimeMillis()
        rig.waitUntil {
            if (heard.values().size != updates) { updates = heard.values().size; since = System.currentTimeMillis() }
            System.currentTimeMillis() - since > 500
        }
        rig.background(screen)
        node("102", "question", "Cell quiz", "L2", "L0", 1, "active_visible")
        rig.waitUntil { presented("102") }

        val title = app.getString(R.string.status_service_new_question_title)
        val alert = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .single { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() == title }
        val opened = shadowOf(alert.contentIntent).savedIntent
        assertEquals(StudentCourseActivity::class.java.name, opened.component!!.className)
        assertEquals("102", opened.getParcelableExtra<FullModuleItem>("STATUS_SERVICE_MODULE_ITEM")!!.id)
        // the course screen it starts opens the item, as a tapped item opens: the question's dialog
        val course = rig.launch<StudentCourseActivity>(opened)
        val content = rig.launch<ContentActivity>(shadowOf(course).nextStartedActivity)
        val dialog = content.supportFragmentManager.fragments.filterIsInstance<SimpleModuleDialogFragment>().single()
        assertEquals("102", dialog.requireArguments().getParcelable<MetaItem>("EXTRA_META_ITEM")!!.id)
        // once the item is closed, the class tab shows, as behind a presented item's deep link
        rig.close(content)
        assertTrue(course.supportFragmentManager.findFragmentById(R.id.student_course_view_pager) is ClassFragment)
        heard.dispose()
        service.onDestroy()
    }

    /** Started with no course open (nothing to inject), the service only reports it, and ends without a crash. */
    @Test
    fun aServiceStartedWithNoCourseOpenDoesNotCrash() {
        Robolectric.buildService(StatusService::class.java).create().startCommand(0, 1).destroy()
    }

    /** Two items announced in turn: each announcement's tap opens its own item. */
    @Test
    fun twoItemsAnnouncedInTurnEachOpenTheirOwnItem() {
        val screen = rig.openCourse()
        val node = rig.liveCourse()
        node("root", "course", "Biology 101", "L0", null, 0)
        val service = Robolectric.buildService(StatusService::class.java).create().startCommand(0, 1).get()
        rig.background(screen)
        val alerts = shadowOf(AppStart.app.getSystemService(NotificationManager::class.java))
        node("102", "question", "Cell quiz", "L2", "L0", 1, "active_visible")
        rig.waitUntil { alerts.getNotification(102) != null }
        node("103", "question", "Leaf quiz", "L3", "L0", 2, "active_visible")
        rig.waitUntil { alerts.getNotification(103) != null }

        fun opened(id: Int) = shadowOf(alerts.getNotification(id).contentIntent).savedIntent
            .getParcelableExtra<FullModuleItem>("STATUS_SERVICE_MODULE_ITEM")!!.id
        assertEquals(listOf("102", "103"), listOf(opened(102), opened(103)))
        service.onDestroy()
    }
}
