package com.belrelor.android.app.assigned_screenv2.study_tool.ui

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import com.belrelor.android.app.R
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.Semantics
import com.belrelor.android.app.Semantics.click
import com.belrelor.android.app.Semantics.clickable
import com.belrelor.android.app.Semantics.description
import com.belrelor.android.app.Semantics.holds
import com.belrelor.android.app.assigned_screenv2.study_tool.StudyToolAnswerFeedback
import com.belrelor.android.app.course.activity.CourseRig
import com.belrelor.android.app.native_pages.settings.PageDarkModeType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.reading
import standin.server.sessions
import standin.server.studyTool

/**
 * The study tool, as a page opens it (StudyToolActivity's intent, inside an open course): it asks
 * the question service for a practice set about the page, shows the streamed questions and sends
 * the picked answer back to the set's practice session.
 */
@RunWith(RobolectricTestRunner::class)
class StudyToolTest {
    private val rig = CourseRig("11", "Biology 101")
    private val server = rig.server

    @After
    fun stop() = rig.stop()

    /** The main looper's clock moves on as it waits: the rig's screens draw their frames only as time passes. */
    private fun waitUntil(condition: () -> Boolean) = rig.waitUntil(condition = condition)

    /** Logs in, opens the course as the lobby does and opens the study tool of a page. */
    private fun openStudyTool(lineageId: String): StudyToolViewModel {
        rig.startSession()
        val page = StudyToolActivity.StudyToolsResourceData.PageLevel("p1", lineageId, "", PageDarkModeType.default())
        activity = rig.launch(StudyToolActivity.createIntent(AppStart.app, page))
        return ViewModelProvider(activity)[StudyToolViewModel::class.java]
    }

    private lateinit var activity: ComponentActivity

    /** The semantics nodes of every window: the screen and its dialogs. */
    private fun nodes() = Semantics.nodes(*Semantics.windows(), merged = false)

    private fun clickables() = nodes().filter { it.clickable() }

    private fun tap(label: String) {
        waitUntil { clickables().any { it.holds(label) } }
        clickables().last { it.holds(label) }.click()
    }

    @Test
    fun aPagesPracticeSetIsMadeFromThePageAndThePickedAnswerIsGraded() {
        server.studyTool.material["cells"] = "Cells divide by mitosis. Plants make sugar by photosynthesis."
        val model = openStudyTool("cells")
        waitUntil { (model.state.value as? StudyToolUiState.QuestionState)?.questionData?.status == "completed" }
        val questions = (model.state.value as StudyToolUiState.QuestionState).questionData.args!!.questions!!
        assertEquals(listOf("Cells divide by _____.", "Plants make sugar by _____."), questions.map { it.questionStem })

        val first = questions[0]
        model.submitAnswer(first, first.answerOptions!!.first { it.option == "mitosis" })
        waitUntil { server.studyTool.sessions.getValue("s1").graded.isNotEmpty() }
        assertEquals(mapOf("q1" to true), server.studyTool.sessions.getValue("s1").graded)
    }

    @Test
    fun aTappedOptionIsGradedAtTheServerAndContinueShowsUnderTheSetsCount() {
        server.studyTool.material["cells"] = "Cells divide by mitosis. Plants make sugar by photosynthesis. Genes are made of nucleotides."
        openStudyTool("cells")
        // the header counts the set's three questions (the flag asks for ten)
        val first = activity.getString(R.string.practice_question_number_description, "1", "3")
        waitUntil { nodes().any { it.description() == first } }
        tap("mitosis")
        waitUntil { server.studyTool.sessions.getValue("s1").graded == mapOf("q1" to true) }
        // a wrong answer's mark is not the right answer's
        fun mark(feedback: StudyToolAnswerFeedback) = activity.resources.openRawResource(feedback.drawable).use { it.readBytes() }
        assertFalse(mark(StudyToolAnswerFeedback.CORRECT).contentEquals(mark(StudyToolAnswerFeedback.INCORRECT)))
        tap(activity.getString(R.string.continue_text))
        waitUntil { nodes().any { it.description() == activity.getString(R.string.practice_question_number_description, "2", "3") } }
    }

    @Test
    fun leavingThePracticeSetAsksForFeedbackWhichReachesTheFeedbackService() {
        openFeedbackForm()
        // the feedback form: four of its five stars, a comment, then send
        val stars = clickables().filter { node -> listOf(SemanticsProperties.Role, SemanticsActions.SetText, SemanticsProperties.Text).none { it in node.config } }
        // an empty star is not drawn as a filled one (the form tints both with one colour)
        fun star(id: Int) = activity.resources.openRawResource(id).use { it.readBytes() }
        assertFalse(star(R.drawable.ace_feedback_star_empty).contentEquals(star(R.drawable.ace_feedback_star_fill)))
        stars[3].click()
        nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Good questions"))
        tap(activity.getString(R.string.ace_feedback_send))
        waitUntil { server.reading.aiFeedback.isNotEmpty() }
        server.reading.aiFeedback.single().run {
            assertEquals(listOf("Good questions", 4f, listOf("AcePractice"), "11", "ada@example.com"), listOf(message, rating, tags, courseId, email))
        }
    }

    @Test
    fun aPageWithoutMaterialForOneQuestionShowsNotEnoughContent() {
        val model = openStudyTool("empty")
        waitUntil { model.state.value == StudyToolUiState.ErrorNotEnoughContentState }
    }

    /** A feedback that cannot be sent (the service gone) is told each time it is sent. */
    @Test
    fun aFeedbackThatFailsTwiceIsToldEachTime() {
        openFeedbackForm()
        server.shutdown()
        val failed = activity.getString(R.string.ace_feedback_toast_failed_to_send)
        val model = ViewModelProvider(activity)[StudyToolViewModel::class.java]
        repeat(2) {
            tap(activity.getString(R.string.ace_feedback_send))
            // the failure comes back before the screen's next frame, as a quick one does
            rig.waitUntil(step = 0) { model.feedbackSubmitted.value == false }
            waitUntil { nodes().any { it.holds(failed) } }
            // the snackbar's own 4 s pass in larger steps: a round's semantics read is slow under load
            rig.waitUntil(step = 200) { nodes().none { it.holds(failed) } }
        }
    }

    /** Opens a practice set on a page with material, leaves it and says OK: the feedback form shows. */
    private fun openFeedbackForm() {
        server.studyTool.material["cells"] = "Cells divide by mitosis."
        val model = openStudyTool("cells")
        waitUntil { model.state.value is StudyToolUiState.QuestionState }
        activity.onBackPressedDispatcher.onBackPressed()
        tap(activity.getString(R.string.ok))
        waitUntil { nodes().any { SemanticsActions.SetText in it.config } }
    }
}
