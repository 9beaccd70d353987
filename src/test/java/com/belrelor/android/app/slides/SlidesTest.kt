package com.belrelor.android.app.slides

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.belrelor.android.app.R
import com.belrelor.android.app.assigned_screenv2.AssignedFragmentV2
import com.belrelor.android.app.classroom_screenv2.ClassFragment
import com.belrelor.android.app.course.activity.CourseRig
import com.belrelor.android.app.course.activity.CourseScreen
import com.belrelor.android.app.course.activity.StudentCourseActivity
import com.belrelor.android.app.course.activity.invoke
import com.belrelor.android.app.course.content.ContentActivity
import com.belrelor.android.app.slides.full_screen.SlidesActivity
import com.belrelor.android.app.slides.ui.SlidesFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.ClassroomData
import standin.server.classroom
import standin.server.PracticeData
import standin.server.practice
import org.robolectric.shadows.ShadowDialog
import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.notification_centre.firebase.THMFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.robolectric.Robolectric
import standin.server.lobby

/** The slides: the class tab's, full screen, and an assigned presentation's opened from the assigned list. */
@RunWith(RobolectricTestRunner::class)
class SlidesTest {
    private lateinit var rig: CourseRig

    @After
    fun stop() = rig.stop()

    /** A course (its own id) with a three-slide presentation "p1" whose presenter is on page 3. */
    private fun course(id: String): StudentCourseActivity = presentationCourse(id).openCourse()

    private fun presentationCourse(id: String) = CourseRig(id, "Biology 101").also { rig = it }.apply {
        server.classroom.addPresentation(ClassroomData.Presentation("p1", id, (1..3).map {
            ClassroomData.Slide("k$it", title = "Part $it", imageUrl = "${server.baseUrl}slides/k$it.png")
        }).apply { currentPage = 3 })
    }

    /** The slide shown ("2 of 3": the second of three). */
    private fun shown(slides: View) = slides.findViewById<View>(R.id.slide_image).contentDescription?.toString()?.let { Regex("""\d+ of \d+""").find(it)?.value }

    private fun click(slides: View, id: Int) {
        slides.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The class tab of a course whose teacher presents "p1". */
    private fun presentedSlides(screen: StudentCourseActivity): View {
        val node = rig.liveCourse()
        node("root", "course", "Biology 101", "L0", null, 0)
        node("p1", "presentation", "Lecture 1", "L1", "L0", 0)
        // the tree is there (the assigned list shows the presentation) before the teacher presents it
        rig.waitUntil { "Lecture 1" in assignedRows(screen) }
        node("p1", "presentation", "Lecture 1", "L1", "L0", 0, "active_visible")
        screen.showPresentedItem()
        shadowOf(Looper.getMainLooper()).idle()
        screen.supportFragmentManager.executePendingTransactions()
        val classTab = screen.supportFragmentManager.findFragmentByTag(CourseScreen.CLASSROOM.name) as ClassFragment
        val slides = classTab.childFragmentManager.fragments.filterIsInstance<SlidesFragment>().single().requireView()
        rig.waitUntil { shown(slides) == "3 of 3" }
        return slides
    }

    private fun assignedList(screen: StudentCourseActivity) =
        (screen.supportFragmentManager.findFragmentByTag(CourseScreen.ASSIGNED.name) as AssignedFragmentV2)
            .requireView().findViewById<RecyclerView>(R.id.assigned_recycler)

    private fun assignedRows(screen: StudentCourseActivity) = rig.rows(assignedList(screen))

    /**
     * The class tab's slides step back and on through the slides shown so far, never past the
     * presented one; catch-up goes to it; the slide list picks one.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theClassTabsSlidesStepBackAndOnAndCatchUp() {
        val slides = presentedSlides(course("71"))
        val next = slides.findViewById<View>(R.id.slide_next_button)
        val catchUp = slides.findViewById<View>(R.id.slide_catchup_button)
        assertFalse(next.isEnabled)
        assertEquals(View.GONE, catchUp.visibility)

        click(slides, R.id.slide_previous_button)
        click(slides, R.id.slide_previous_button)
        assertEquals("1 of 3", shown(slides))
        assertFalse(slides.findViewById<View>(R.id.slide_previous_button).isEnabled)
        assertEquals(View.VISIBLE, catchUp.visibility)
        click(slides, R.id.slide_next_button)
        assertEquals("2 of 3", shown(slides))
        click(slides, R.id.slide_catchup_button)
        assertEquals("3 of 3", shown(slides))
        assertEquals(View.GONE, catchUp.visibility)
        // the buttons stand whole in their bar (the menu button's two lines do not push it below the bar)
        val bar = slides.findViewById<android.view.ViewGroup>(R.id.slides_navigation)
        rig.waitUntil { !bar.isLayoutRequested && bar.height > 0 }
        assertTrue((0 until bar.childCount).map(bar::getChildAt).all { it.top >= 0 && it.bottom <= bar.height })

        click(slides, R.id.slide_menu_button)
        val list = slides.findViewById<RecyclerView>(R.id.slide_menu_list_view)
        rig.rows(list).getValue("Part 1").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1 of 3", shown(slides))
    }

    /** The threads button opens the class threads page of the slide the student views, in a dialog over the slides. */
    @Test
    fun theThreadsButtonOpensTheViewedSlidesClassThreads() {
        val screen = course("74")
        rig.server.practice.contentIds["74"] = PracticeData.ContentIdMap("h1", mutableMapOf("c-k2" to "k2"))
        val slides = presentedSlides(screen)
        click(slides, R.id.slide_previous_button)
        click(slides, R.id.slide_threads_button)
        var page: WebView? = null
        rig.waitUntil { page = ShadowDialog.getLatestDialog()?.window?.decorView?.let { findWebView(it) }; page != null }
        assertEquals("${rig.server.baseUrl}webviews/BIO-101/class-threads?content_id=c-k2", shadowOf(page).lastLoadedUrl)
        assertTrue(page!!.contentDescription.endsWith("slide 2"))
    }

    /** After the app was in the background, the threads button still opens the class threads of the viewed slide. */
    @Test
    fun theThreadsButtonOpensTheClassThreadsAfterTheAppWasInTheBackground() {
        val screen = course("76")
        rig.server.practice.contentIds["76"] = PracticeData.ContentIdMap("h1", mutableMapOf("c-k3" to "k3"))
        val slides = presentedSlides(screen)
        rig.background(screen)
        rig.foreground(screen)
        click(slides, R.id.slide_threads_button)
        var page: WebView? = null
        rig.waitUntil { page = ShadowDialog.getLatestDialog()?.window?.decorView?.let { findWebView(it) }; page != null }
        assertEquals("${rig.server.baseUrl}webviews/BIO-101/class-threads?content_id=c-k3", shadowOf(page).lastLoadedUrl)
    }

    /**
     * A tapped push naming a class thread on a slide (the course, the slide's content id, the thread) goes
     * through the link screen and the lobby to the course, which finds the slide among the presented items
     * and opens that thread in the class slides' dialog.
     */
    @Test
    fun aTappedPushOfASlidesThreadOpensItInTheClassSlidesDialog() {
        presentationCourse("175")
        rig.server.practice.contentIds["175"] = PracticeData.ContentIdMap("h1", mutableMapOf("c-k2" to "k2"))
        rig.server.lobby.enrolled("501") += "175"
        rig.login()
        shadowOf(AppStart.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.setupService(THMFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage.Builder("1234@fcm.googleapis.com")
            .setData(mapOf("course_public_code" to "BIO-101", "content_id" to "c-k2", "thread_id" to "t9")).build())
        val push = shadowOf(AppStart.app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        fun Activity.next(): Intent {
            var next: Intent? = null
            rig.waitUntil { shadowOf(this).nextStartedActivity?.also { next = it } != null }
            return next!!
        }
        val lobby = rig.launch<Activity>(rig.launch<Activity>(shadowOf(push.contentIntent).savedIntent).next())
        rig.launch<StudentCourseActivity>(lobby.next())
        val node = rig.liveCourse()
        node("root", "course", "Biology 101", "L0", null, 0)
        node("p1", "presentation", "Lecture 1", "L1", "L0", 0, "active_visible")
        node("k2", "slide", "Part 2", "L2", "L1", 1, "active_visible")
        var page: WebView? = null
        rig.waitUntil { page = ShadowDialog.getLatestDialog()?.window?.decorView?.let { findWebView(it) }; page != null }
        assertEquals("${rig.server.baseUrl}webviews/BIO-101/class-threads/t9?content_id=c-k2&parent_content_id=p1", shadowOf(page).lastLoadedUrl)
        assertTrue(page!!.contentDescription.endsWith("slide 3"))
    }

    private fun findWebView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findWebView(group.getChildAt(it)) } }

    /** A tap on the class tab's slide shows the presented slide full screen; its close button leaves. */
    @Test
    fun theClassTabsSlideOpensFullScreen() {
        val screen = course("72")
        click(presentedSlides(screen), R.id.slide_image)
        val intent = shadowOf(screen).nextStartedActivity
        val full = rig.launch<SlidesActivity>(intent)
        val slides = full.findViewById<View>(R.id.slides_fragment_container)
        rig.waitUntil { shown(slides) == "3 of 3" }
        assertTrue(slides.findViewById<View>(R.id.slide_image).contentDescription.endsWith(", full screen"))
        // the slide fills the screen, under the close button and over the navigation
        val (image, close, next) = listOf(R.id.slide_image, R.id.slide_close_button, R.id.slide_next_button).map { slides.findViewById<View>(it) }
        fun top(view: View) = IntArray(2).also(view::getLocationInWindow)[1]
        assertTrue(image.height == slides.height && top(close) + close.height < top(next))
        click(slides, R.id.slide_close_button)
        assertTrue(full.isFinishing)
    }

    /**
     * An assigned presentation opens from the assigned list as a folder of its slides; a slide opens
     * the presentation full screen at that slide, and every slide can be viewed. An item the teacher
     * presents meanwhile is offered: "Go to" returns it to the course screen, which opens it.
     */
    @Test
    fun anAssignedPresentationShowsItsSlidesAndReturnsAPresentedItem() {
        val screen = course("73")
        val node = rig.liveCourse()
        node("root", "course", "Biology 101", "L0", null, 0)
        node("p1", "presentation", "Lecture 1", "L1", "L0", 0)
        node("k1", "slide", "Part 1", "L2", "L1", 0)
        node("k2", "slide", "Part 2", "L3", "L1", 1)
        node("q1", "question", "Photosynthesis quiz", "L4", "L0", 1)
        rig.waitUntil { "Lecture 1" in assignedRows(screen) }
        assignedRows(screen).getValue("Lecture 1").performClick()
        rig.waitUntil { "Part 2" in assignedRows(screen) }
        assignedRows(screen).getValue("Part 2").performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val request = shadowOf(screen).nextStartedActivityForResult
        val full = rig.launch<SlidesActivity>(request.intent)
        val slides = full.findViewById<View>(R.id.slides_fragment_container)
        rig.waitUntil { shown(slides) == "2 of 3" }
        click(slides, R.id.slide_next_button)
        assertEquals("3 of 3", shown(slides))
        assertEquals(View.GONE, slides.findViewById<View>(R.id.slide_catchup_button).visibility)

        node("q1", "question", "Photosynthesis quiz", "L4", "L0", 1, "active_visible")
        var goTo: View? = null
        rig.waitUntil { goTo = full.window.decorView.findViewById(com.google.android.material.R.id.snackbar_action); goTo != null }
        goTo!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(full).resultCode)
        shadowOf(screen).receiveResult(request.intent, shadowOf(full).resultCode, shadowOf(full).resultIntent)
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(ContentActivity::class.java.name, opened.component!!.className)
        assertEquals("q1", opened.getStringExtra("extra_key_item_id"))
    }
}
