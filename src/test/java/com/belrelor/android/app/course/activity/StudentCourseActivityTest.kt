package com.belrelor.android.app.course.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import unnamed.ServerEnvironment
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.R
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.assigned_screenv2.AssignedFragmentV2
import com.belrelor.android.app.assigned_screenv2.filters_tabview.AssignedScreenFilters
import com.belrelor.android.app.assigned_screenv2.filters_tabview.FiltersTabLayout
import com.belrelor.android.app.assigned_screenv2.student_content_search.ContentSearchActivity
import com.belrelor.android.app.course.activity.load_failure_views.CoursePropertiesLoadFailureView
import com.belrelor.android.app.network.ServerAddress
import com.google.android.material.appbar.MaterialToolbar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.belrelor.android.app.native_pages.NativePageActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import standin.server.LobbyData
import standin.server.SessionData
import standin.server.lobby
import standin.server.sessions
import unnamed.CourseFetcher
import unnamed.CourseFetcherApi
import unnamed.CourseSession

/**
 * Open a course: the lobby sets the course session and starts the course screen, which shows the
 * course's name over its assigned work (the assigned screen with its filter tabs).
 */
@RunWith(RobolectricTestRunner::class)
class StudentCourseActivityTest {
    private val server = AppStart.startServer().apply {
        sessions.add(SessionData.Account("501", "ada", "lovelace", "ada@example.com"))
    }
    private val biology = server.lobby.add(LobbyData.Course("11", "Biology 101", "BIO-101"))
    private val graph = THApplication.appComponent as AppComponentImpl

    init {
        // the assigned screen's loading indicator animates without end: frames come only as time passes
        ShadowChoreographer.setPaused(true)
    }

    private val screens = mutableListOf<ActivityController<StudentCourseActivity>>()

    /** The screens are destroyed, so that the loading indicator's animation stops before the next test. */
    @After
    fun stop() {
        screens.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        ShadowChoreographer.setPaused(false)
        graph.loggedInComponent?.surveyRepository?.endSession()
        server.shutdown()
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // the main looper's clock moves with real time, so that delayed work (the live data's sign-in) runs
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    private fun login() {
        var loggedIn = false
        graph.sessionManager.login("ada", "lovelace", ServerAddress(server.baseUrl)).subscribe({ loggedIn = true }, { throw it })
        waitUntil { loggedIn }
    }

    /** The lobby's course open: the course session, then the course screen (OpenCourseActivityAction's intent). */
    private fun openCourse(): StudentCourseActivity {
        login()
        val course = CourseFetcher.createRetrofit(ServerAddress(server.baseUrl)).create(CourseFetcherApi::class.java)
            .let { api -> kotlinx.coroutines.runBlocking { api.getCourse(biology.id) } }
        graph.loggedInComponent!!.surveyRepository.setSession(CourseSession(course), graph.featureFlags)
        return launch()
    }

    /** Starts the course screen as OpenCourseActivityAction does. */
    private fun launch(): StudentCourseActivity {
        val screen = Robolectric.buildActivity(StudentCourseActivity::class.java, Intent(AppStart.app, StudentCourseActivity::class.java)).setup()
        screens += screen
        shadowOf(Looper.getMainLooper()).idle()
        return screen.get()
    }

    @Test
    fun anOpenCourseShowsItsNameOverItsAssignedWork() {
        val screen = openCourse()
        assertEquals("Biology 101", screen.findViewById<MaterialToolbar>(R.id.toolbar).title)
        val assigned = screen.supportFragmentManager.findFragmentByTag(CourseTab.Kind.Assigned.name) as AssignedFragmentV2
        val filters = assigned.requireView().findViewById<FiltersTabLayout>(R.id.filters_tab_layout)
        assertEquals(
            listOf(AssignedScreenFilters.All, AssignedScreenFilters.Unanswered, AssignedScreenFilters.Homework, AssignedScreenFilters.Review),
            filters.displayedTabs,
        )

        // content search opens from the assigned screen's search button
        assigned.requireView().findViewById<View>(R.id.assigned_search_view).performClick()
        assertEquals(ContentSearchActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun withoutAnOpenCourseTheScreenSaysSoAndItsButtonClosesIt() {
        login()
        val screen = launch()
        val failure = screen.findViewById<CoursePropertiesLoadFailureView>(R.id.course_properties_failed_to_load)
        assertEquals(View.VISIBLE, failure.visibility)
        failure.getChildAt(1).performClick()
        assertTrue(screen.isFinishing)
    }

    /**
     * The assigned work comes from the course's live data (its Firestore content tree and item
     * statuses): a folder opens in the list, back leaves it, and a page opens the page screen.
     */
    @Test
    fun theAssignedWorkComesFromTheCoursesLiveTreeAndOpensFromTheList() {
        val screen = openCourse()
        var firebase: FirebaseApp? = null
        waitUntil { FirebaseApp.getApps(graph.getContext()).firstOrNull { it.name == "standin-course-${biology.id}" }.also { firebase = it } != null }
        val user = ServerEnvironment.resolveServerEnvironment(graph.sessionManager.getActiveSession()).orEmpty()
        val store = FirebaseFirestore.getInstance(firebase!!)
        val nodes = store.collection("course-content-tree/$user/courses/${biology.id}/nodes")
        val kind = if (graph.loggedInComponent!!.surveyRepository.isUseContentService()) "status_via_content" else "status_via_module_item"
        fun node(id: String, type: String, title: String, lineage: String, parent: String?, order: Long) {
            nodes.document(id).set(mapOf("type" to type, "id" to id, "module_id" to type, "title" to title, "lineage_id" to lineage,
                "parent_id" to parent, "sibling_order_index" to order))
            if (parent != null) store.collection("module_item_status/$user/course/${biology.id}/$kind").document(id)
                .set(mapOf("data" to hashMapOf<String, Any>("status" to "active")))
        }
        node("root", "course", "Biology 101", "L0", null, 0)
        node("q1", "question", "Photosynthesis quiz", "L1", "L0", 0)
        node("f1", "module_item_folder", "Week 1", "L2", "L0", 1)
        node("p1", "pagesv2", "Cells", "L3", "L2", 0)

        val assigned = screen.supportFragmentManager.findFragmentByTag(CourseTab.Kind.Assigned.name) as AssignedFragmentV2
        val list = assigned.requireView().findViewById<RecyclerView>(R.id.assigned_recycler)
        fun rows(): Map<String, View> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            return (0 until list.childCount).map { list.getChildAt(it) }.flatMap { row -> texts(row).map { it to row } }.toMap()
        }
        waitUntil { rows().keys.containsAll(listOf("Photosynthesis quiz", "Week 1")) }

        rows().getValue("Week 1").performClick()
        waitUntil { "Cells" in rows() && "Photosynthesis quiz" !in rows() }
        rows().getValue("Cells").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(NativePageActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        @Suppress("DEPRECATION") screen.onBackPressed()
        waitUntil { "Photosynthesis quiz" in rows() }
        assertFalse(screen.isFinishing)
        @Suppress("DEPRECATION") screen.onBackPressed()
        assertTrue(screen.isFinishing)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
