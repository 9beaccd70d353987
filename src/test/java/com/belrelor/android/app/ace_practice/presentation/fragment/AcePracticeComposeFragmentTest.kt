package com.belrelor.android.app.ace_practice.presentation.fragment

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.assigned_screenv2.study_tool.ui.StudyToolActivity
import com.belrelor.android.app.assigned_screenv2.study_tool.ui.StudyToolUiState
import com.belrelor.android.app.assigned_screenv2.study_tool.ui.StudyToolViewModel
import com.belrelor.android.app.course.activity.StudentCourseActivity
import com.belrelor.android.app.network.ServerAddress
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import standin.server.LobbyData
import standin.server.PracticeData
import standin.server.SessionData
import standin.server.lobby
import standin.server.practice
import standin.server.sessions
import standin.server.studyTool
import unnamed.CourseFetcher
import unnamed.CourseFetcherApi
import unnamed.CourseSession
import unnamed.ServerEnvironment

/**
 * Practice a course: the course screen's practice tab lists the course's review and homework
 * pages from its live tree, a page starts the study tool on it, and the answer picked there
 * reaches the question service.
 */
@RunWith(RobolectricTestRunner::class)
class AcePracticeComposeFragmentTest {
    private val server = AppStart.startServer().apply {
        sessions.add(SessionData.Account("501", "ada", "lovelace", "ada@example.com"))
    }
    // a course of this test's own: the Firestore stand-in keeps its documents for the test run
    private val biology = server.lobby.add(LobbyData.Course("41", "Biology 101", "BIO-101"))
    private val graph = THApplication.appComponent as AppComponentImpl
    private lateinit var screen: ActivityController<StudentCourseActivity>
    private val others = mutableListOf<ActivityController<*>>()

    init {
        // the assigned tab's loading indicator animates without end: frames come only as time passes
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun stop() {
        others.forEach { it.pause().stop().destroy() }
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowChoreographer.setPaused(false)
        graph.loggedInComponent?.surveyRepository?.endSession()
        server.shutdown()
    }

    private fun waitUntil(state: () -> Any = { "" }, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // the main looper's clock moves with real time, so that delayed work (the live data's sign-in) runs
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out: ${state()}" }
            Thread.sleep(20)
        }
    }

    private fun nodes(view: View): List<SemanticsNode> = when {
        view.visibility != View.VISIBLE -> emptyList()
        // Robolectric draws no frames: a lazy list lays out its new rows when asked, as Compose's own test rule does
        view is ViewRootForTest -> view.measureAndLayoutForTest().let { flatten(view.semanticsOwner.unmergedRootSemanticsNode) }
        view is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { flatten(it) }

    private fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")

    private fun shown() = nodes(screen.get().window.decorView).mapNotNull { text(it) }

    /** Taps the clickable node that shows [label] (or holds a node that does). */
    private fun tap(label: String) {
        fun holds(node: SemanticsNode): Boolean = text(node) == label || node.children.any { holds(it) }
        waitUntil({ shown() }) { label in shown() }
        nodes(screen.get().window.decorView).last { SemanticsActions.OnClick in it.config && holds(it) }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Logs in and opens the course as the lobby does. */
    private fun openCourse() {
        var loggedIn = false
        graph.sessionManager.login("ada", "lovelace", ServerAddress(server.baseUrl)).subscribe({ loggedIn = true }, { throw it })
        waitUntil { loggedIn }
        val course = CourseFetcher.createRetrofit(ServerAddress(server.baseUrl)).create(CourseFetcherApi::class.java)
            .let { api -> kotlinx.coroutines.runBlocking { api.getCourse(biology.id) } }
        graph.loggedInComponent!!.surveyRepository.setSession(CourseSession(course), graph.featureFlags)
        screen = Robolectric.buildActivity(StudentCourseActivity::class.java, Intent(AppStart.app, StudentCourseActivity::class.java)).setup()
    }

    private lateinit var node: (String, String, String, String, String?, String?) -> Unit

    /** The open course's live tree: a folder (Week 1) holding a page to review (Cells). */
    private fun liveTree() {
        var firebase: FirebaseApp? = null
        waitUntil { FirebaseApp.getApps(graph.getContext()).firstOrNull { it.name == "standin-course-${biology.id}" }.also { firebase = it } != null }
        val user = ServerEnvironment.resolveServerEnvironment(graph.sessionManager.getActiveSession()).orEmpty()
        val store = FirebaseFirestore.getInstance(firebase!!)
        val kind = if (graph.loggedInComponent!!.surveyRepository.isUseContentService()) "status_via_content" else "status_via_module_item"
        node = { id, type, title, lineage, parent, status ->
            store.collection("course-content-tree/$user/courses/${biology.id}/nodes").document(id).set(mapOf("type" to type, "id" to id,
                "module_id" to type, "content_id" to "c-$id", "title" to title, "lineage_id" to lineage, "parent_id" to parent, "sibling_order_index" to 0L))
            if (status != null) store.collection("module_item_status/$user/course/${biology.id}/$kind").document(id)
                .set(mapOf("data" to hashMapOf<String, Any>("status" to status)))
        }
        node("root", "course", "Biology 101", "L0", null, null)
        node("f1", "module_item_folder", "Week 1", "L1", "L0", null)
        node("p1", "pagesv2", "Cells", "L2", "L1", "review")
    }

    @Test
    fun withoutItsEntryPointTheCourseHasNoPracticeTab() {
        openCourse()
        waitUntil({ shown() }) { "Grades" in shown() }
        assertFalse(shown().toString(), "Practice" in shown())
    }

    @Test
    fun thePracticeTabListsTheCoursesPagesToPractiseAndAPracticeAnswerReachesTheServer() {
        graph.featureFlags.setOverride(FeatureFlags.acePracticeEntryPoint, true)
        server.practice.contentIds[biology.id] = PracticeData.ContentIdMap(mappings = mutableMapOf("c-p1" to "p1", "c-p2" to "p2"))
        openCourse()

        // the course's tree: a folder holding a page to review and a page that is neither review nor homework
        liveTree()
        node("p2", "pagesv2", "Genes", "L3", "L1", "visible")

        tap("Practice")
        tap("Week 1")
        waitUntil({ shown() }) { "Cells" in shown() }
        assertFalse(shown().toString(), "Genes" in shown())

        // the page starts the study tool on a practice set about it (the material under the lineage the
        // page's row names); the answer picked there is graded
        tap("Cells")
        val started = shadowOf(screen.get()).nextStartedActivity
        @Suppress("DEPRECATION")
        val page = started.getParcelableExtra<StudyToolActivity.StudyToolsResourceData.ReviewCourse>("STUDY_TOOLS_RESOURCE_DATA")!!
        assertEquals("c-p1", page.pageId)
        server.studyTool.material[page.lineageId] = "Cells divide by mitosis."
        val toolScreen = Robolectric.buildActivity(StudyToolActivity::class.java, started).setup()
        others += toolScreen
        val tool = toolScreen.get() as ComponentActivity
        val model = ViewModelProvider(tool)[StudyToolViewModel::class.java]
        waitUntil({ model.state.value }) { (model.state.value as? StudyToolUiState.QuestionState)?.questionData?.status == "completed" }
        val question = (model.state.value as StudyToolUiState.QuestionState).questionData.args!!.questions!!.first()
        model.submitAnswer(question, question.answerOptions!!.first { it.isCorrect == true })
        waitUntil({ server.log }) { server.studyTool.sessions.values.any { it.graded.isNotEmpty() } }
        assertEquals(mapOf("q1" to true), server.studyTool.sessions.values.single().graded)
    }

    /**
     * With personalization on, the practice tab offers the concepts that the server recommends;
     * reviewing them opens the study tool on them and keeps the recommendation's time, so that
     * the same recommendation is not new again.
     */
    @Test
    fun thePracticeTabOffersTheRecommendedConceptsAndReviewingThemKeepsTheirTime() {
        graph.featureFlags.setOverride(FeatureFlags.acePracticeEntryPoint, true)
        graph.featureFlags.setOverride(FeatureFlags.acePersonalization, true)
        server.practice.contentIds[biology.id] = PracticeData.ContentIdMap(mappings = mutableMapOf("c-p1" to "p1"))
        server.practice.recommendations[biology.id] = listOf(PracticeData.Recommendation("2026-12-01T10:00:00Z", listOf("Mitosis"), listOf("L2")))
        openCourse()
        liveTree()

        tap("Practice")
        tap("Review concepts")
        waitUntil { shadowOf(screen.get()).peekNextStartedActivity() != null }
        @Suppress("DEPRECATION")
        val concepts = shadowOf(screen.get()).nextStartedActivity
            .getParcelableExtra<StudyToolActivity.StudyToolsResourceData.ReviewConcepts>("STUDY_TOOLS_RESOURCE_DATA")!!
        assertEquals(listOf("2026-12-01T10:00Z"), concepts.recommendations.map { it.createdAt!!.withZoneSameInstant(java.time.ZoneOffset.UTC).toString() })
        assertEquals(listOf("2026-12-01T10:00:00Z"), AppStart.app.getSharedPreferences("review_concepts", 0).all.values.toList())
    }
}
