package com.belrelor.android.app.native_pages

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.assigned_screenv2.AssignedFragmentV2
import com.belrelor.android.app.course.activity.CourseTab
import com.belrelor.android.app.course.activity.StudentCourseActivity
import com.belrelor.android.app.network.ServerAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import standin.server.LobbyData
import standin.server.ReadingData
import standin.server.SessionData
import standin.server.lobby
import standin.server.reading
import standin.server.sessions
import unnamed.CourseFetcher
import unnamed.CourseFetcherApi
import unnamed.CourseSession

/**
 * Read a page: in an open course the student opens a page item of the assigned screen, and the
 * page screen loads the page's content from the content service and shows its paragraphs.
 */
@RunWith(RobolectricTestRunner::class)
class ReadPageTest {
    private val server = AppStart.startServer().apply {
        sessions.add(SessionData.Account("501", "ada", "lovelace", "ada@example.com"))
    }
    private val biology = server.lobby.add(LobbyData.Course("11", "Biology 101", "BIO-101"))
    private val graph = THApplication.appComponent as AppComponentImpl
    private val screens = mutableListOf<ActivityController<out Activity>>()

    init {
        // the assigned screen's loading indicator animates without end: frames come only as time passes
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun stop() {
        screens.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        ShadowChoreographer.setPaused(false)
        graph.loggedInComponent?.surveyRepository?.endSession()
        server.shutdown()
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** Logs in, sets the course session as the lobby does and starts the course screen. */
    private fun openCourse(): StudentCourseActivity {
        var loggedIn = false
        graph.sessionManager.login("ada", "lovelace", ServerAddress(server.baseUrl)).subscribe({ loggedIn = true }, { throw it })
        waitUntil { loggedIn }
        val course = CourseFetcher.createRetrofit(ServerAddress(server.baseUrl)).create(CourseFetcherApi::class.java)
            .let { api -> kotlinx.coroutines.runBlocking { api.getCourse(biology.id) } }
        graph.loggedInComponent!!.surveyRepository.setSession(CourseSession(course), graph.featureFlags)
        val screen = Robolectric.buildActivity(StudentCourseActivity::class.java, Intent(AppStart.app, StudentCourseActivity::class.java)).setup()
        screens += screen
        shadowOf(Looper.getMainLooper()).idle()
        return screen.get()
    }

    /** The assigned screen opens the page item; the page screen starts from the intent it sent. */
    private fun openPage(course: StudentCourseActivity, item: MetaItem): NativePageActivity {
        val assigned = course.supportFragmentManager.findFragmentByTag(CourseTab.Kind.Assigned.name) as AssignedFragmentV2
        assigned.openItem(item)
        val intent = shadowOf(course).nextStartedActivityForResult
        assertEquals(200, intent.requestCode)
        val page = Robolectric.buildActivity(NativePageActivity::class.java, intent.intent).setup()
        screens += page
        return page.get()
    }

    /**
     * Runs the Compose views' pending measure and layout (as Compose's test rule does between steps):
     * Robolectric draws no frames, and a Compose view lays out its Android views (the page's list)
     * while it draws.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun layOut(view: View) {
        if (view is ViewRootForTest) view.measureAndLayoutForTest()
        if (view is ViewGroup) for (i in 0 until view.childCount) layOut(view.getChildAt(i))
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun anOpenedPageShowsItsParagraphs() {
        server.reading.pages += ReadingData.Page(
            "p7", biology.id, "Cells",
            listOf("<p>Cells are the basic unit of life.</p>", "<h2>Organelles</h2>", "<p>The nucleus holds the DNA.</p>"),
        )
        val page = openPage(openCourse(), MetaItem("p7", "pagesv2", "active_visible", "Cells"))
        waitUntil { layOut(page.window.decorView); texts(page.window.decorView).any { it.contains("The nucleus holds the DNA.") } }
        val shown = texts(page.window.decorView).map { it.trim() }
        assertTrue(shown.toString(), shown.containsAll(listOf("Cells are the basic unit of life.", "Organelles", "The nucleus holds the DNA.")))
        assertTrue(server.log.any { it.startsWith("GET /api/v3/course/11/pages/p7/content/") })
    }
}
