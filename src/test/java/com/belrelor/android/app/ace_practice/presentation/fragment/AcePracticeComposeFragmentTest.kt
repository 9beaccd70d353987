package com.belrelor.android.app.ace_practice.presentation.fragment

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.Semantics
import com.belrelor.android.app.Semantics.click
import com.belrelor.android.app.Semantics.clickable
import com.belrelor.android.app.Semantics.holds
import com.belrelor.android.app.Semantics.text
import com.belrelor.android.app.assigned_screenv2.study_tool.ui.StudyToolActivity
import com.belrelor.android.app.assigned_screenv2.study_tool.ui.StudyToolUiState
import com.belrelor.android.app.assigned_screenv2.study_tool.ui.StudyToolViewModel
import com.belrelor.android.app.course.activity.CourseRig
import com.belrelor.android.app.course.activity.StudentCourseActivity
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.PracticeData
import standin.server.practice
import standin.server.sessions
import standin.server.studyTool
import standin.server.firebaseProject
import unnamed.ServerEnvironment

/**
 * Practice a course: the course screen's practice tab lists the course's review and homework
 * pages from its live tree, a page starts the study tool on it, and the answer picked there
 * reaches the question service.
 */
@RunWith(RobolectricTestRunner::class)
class AcePracticeComposeFragmentTest {
    // a course of this test's own: the Firestore stand-in keeps its documents for the test run
    private val rig = CourseRig("41", "Biology 101")
    private val server = rig.server
    private val biology = rig.course
    private val graph = rig.graph
    private lateinit var screen: StudentCourseActivity

    @After
    fun stop() = rig.stop()

    private fun waitUntil(state: () -> Any = { "" }, condition: () -> Boolean) = AppStart.waitUntil(state = state, condition = condition)

    private fun nodes() = Semantics.nodes(screen.window.decorView, merged = false, visibleOnly = true)

    private fun shown() = nodes().mapNotNull { it.text() }

    /** Taps the clickable node that shows [label] (or holds a node that does). */
    private fun tap(label: String) {
        waitUntil({ shown() }) { label in shown() }
        nodes().last { it.clickable() && it.holds(label) }.click()
    }

    /** Logs in and opens the course as the lobby does. */
    private fun openCourse() {
        screen = rig.openCourse()
    }

    private lateinit var node: (String, String, String, String, String?, String?) -> Unit

    /** The open course's live tree: a folder (Week 1) holding a page to review (Cells). */
    private fun liveTree() {
        var firebase: FirebaseApp? = null
        waitUntil { FirebaseApp.getApps(graph.getContext()).firstOrNull { it.name == server.firebaseProject }.also { firebase = it } != null }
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
        val started = shadowOf(screen).nextStartedActivity
        @Suppress("DEPRECATION")
        val page = started.getParcelableExtra<StudyToolActivity.StudyToolsResourceData.ReviewCourse>("STUDY_TOOLS_RESOURCE_DATA")!!
        assertEquals("c-p1", page.pageId)
        server.studyTool.material[page.lineageId] = "Cells divide by mitosis."
        val tool = rig.launch<ComponentActivity>(started)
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
        waitUntil { shadowOf(screen).peekNextStartedActivity() != null }
        val started = shadowOf(screen).nextStartedActivity
        @Suppress("DEPRECATION")
        val concepts = started.getParcelableExtra<StudyToolActivity.StudyToolsResourceData.ReviewConcepts>("STUDY_TOOLS_RESOURCE_DATA")!!
        assertEquals(listOf("2026-12-01T10:00Z"), concepts.recommendations.map { it.createdAt!!.withZoneSameInstant(java.time.ZoneOffset.UTC).toString() })
        assertEquals(listOf("2026-12-01T10:00:00Z"), AppStart.app.getSharedPreferences("review_concepts", 0).all.values.toList())

        // the study tool makes its practice set from the material of the concepts' pages
        server.studyTool.material["L2"] = "Cells divide by mitosis."
        val model = ViewModelProvider(rig.launch<ComponentActivity>(started))[StudyToolViewModel::class.java]
        waitUntil({ model.state.value }) { (model.state.value as? StudyToolUiState.QuestionState)?.questionData?.status == "completed" }
    }
}
