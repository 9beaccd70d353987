package com.belrelor.android.app.native_pages

import android.view.View
import com.belrelor.android.app.R
import com.belrelor.android.app.Semantics
import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.assigned_screenv2.AssignedFragmentV2
import com.belrelor.android.app.course.activity.CourseRig
import com.belrelor.android.app.course.activity.CourseScreen
import com.belrelor.android.app.course.activity.StudentCourseActivity
import com.belrelor.android.app.course.activity.invoke
import com.belrelor.android.app.course.dagger_component.CourseComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.QuestionsData
import standin.server.ReadingData
import standin.server.lobby
import standin.server.questions
import standin.server.reading

/** Questions inline: a page that embeds a question of the question server shows the question's block among its paragraphs. */
@RunWith(RobolectricTestRunner::class)
class PageQuestionTest {
    private val rig = CourseRig("11", "Biology 101")
    private val server = rig.server
    private val biology = rig.course

    @After
    fun stop() = rig.stop()

    /**
     * Both tests poll through this wrapper, so the condition runs repeatedly until it holds; keep
     * it free of one-time side effects.
     */
    private fun waitUntil(condition: () -> Boolean) = rig.waitUntil(50, condition)

    /** Opens the course as the lobby does, and opens the page item from its assigned screen. */
    private fun openPage(item: MetaItem, screen: StudentCourseActivity = rig.openCourse()): NativePageActivity {
        (screen.supportFragmentManager.findFragmentByTag(CourseScreen.ASSIGNED.name) as AssignedFragmentV2).openItem(item)
        // The assigned screen starts the page for a result, so its intent is taken from the
        // started-for-result list, which this call consumes.
        return rig.launch(shadowOf(screen).nextStartedActivityForResult.intent)
    }

    /** The texts that the page's Compose views show (the question blocks among them), laid out first as Compose's test rule does. */
    private fun composeTexts(view: View) = Semantics.texts(Semantics.nodes(view, merged = false))

    @Test
    fun aPageWithAnEmbeddedQuestionShowsItsBlockWithItsStatusAndAttemptsLeft() {
        server.questions.add(
            "q41", """{"type":"mc","title":"Primes","question":"Which is prime?","choices":["4","5"],"correct_answers":["5"],"has_correct_answer":true,"profile":{"max_attempts":2}}"""
        )
        server.reading.pages += ReadingData.Page("p41", biology.id, "Numbers", listOf("<p>Some numbers are prime.</p>"), questions = listOf("q41"))
        val page = openPage(MetaItem("p41", "pagesv2", "active_visible", "Numbers"))
        val expected = listOf(
            "Primes", page.getString(R.string.hinting_unanswered_bold),
            page.resources.getQuantityString(R.plurals.question_attempts_left, 2, 2), page.getString(R.string.submit_button_open),
        )
        var shown = emptyList<String>()
        // containsAll ignores order and extra texts, so the page's own paragraph never spoils the
        // match.
        waitUntil { shown = composeTexts(page.window.decorView); shown.containsAll(expected) }
        // each of them is drawn at the page's text size (the default: the style's own size, none of 0)
        val nodes = Semantics.nodes(page.window.decorView, merged = false)
        // GetTextLayoutResult fills the list with the node's layouts; single() fails unless the
        // first node holding the text reports exactly one, and that layout's style gives the size.
        fun fontSize(text: String) = mutableListOf<androidx.compose.ui.text.TextLayoutResult>().also { layouts ->
            nodes.first { text in Semantics.texts(listOf(it)) }.config[androidx.compose.ui.semantics.SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        }.single().layoutInput.style.fontSize.value
        // Filtering to the zero-sized texts makes a failure list which texts they were, not just
        // report false.
        assertEquals(emptyList<String>(), expected.filter { fontSize(it) == 0f })
        assertTrue(server.log.any { it.startsWith("GET /api/v1/page/p41/questions/") })
    }

    @Test
    fun eachBlockReadsTheAnswersHeldAtTheServerAndItsItemsStatus() {
        for (id in listOf("q71", "q72", "q73")) server.questions.add(
            id, """{"type":"mc","title":"$id","question":"Which is prime?","choices":["4","5"],"correct_answers":["5"],"has_correct_answer":true,"profile":{"max_attempts":3}}"""
        )
        val wrong = com.google.gson.JsonArray().apply { add("4") }
        // Two wrong graded answers for q71, keyed as course id then question id: with max_attempts
        // 3 the block shows 3 − 2 = 1 attempt left and the submission-received status.
        server.questions.answers["${biology.id}/q71"] = mutableListOf(QuestionsData.Graded(wrong, false, "501"), QuestionsData.Graded(wrong, false, "501"))
        server.reading.pages += ReadingData.Page("p71", biology.id, "Numbers", listOf("<p>Some numbers are prime.</p>"), questions = listOf("q71", "q72", "q73"))
        val screen = rig.openCourse()
        // Adds q72 as a node under p71 with status review in the live course, which gives its
        // block the review label and no attempts line.
        rig.liveCourse()("q72", "question", "q72", "L72", "p71", 0, "review")
        val statuses = rig.graph.getComponent(CourseComponent::class.java)!!.getModuleItemStatusStore()
        // The page opens only once the status store holds q72, so the block does not race the
        // status's arrival.
        waitUntil { statuses.getStatuses()["q72"] != null }
        val page = openPage(MetaItem("p71", "pagesv2", "active_visible", "Numbers"), screen)
        val open = page.getString(R.string.submit_button_open)
        val expected = listOf(
            "q71", page.getString(R.string.hinting_question_answered_submission_received_v2), page.resources.getQuantityString(R.plurals.question_attempts_left, 1, 1), open,
            "q72", page.getString(R.string.filter_review), open,
            "q73", page.getString(R.string.hinting_unanswered_bold), page.resources.getQuantityString(R.plurals.question_attempts_left, 3, 3), open,
        )
        // indexOfSubList needs all eleven texts consecutively and in this order, so the blocks
        // must follow the page's question order with nothing between them.
        waitUntil { java.util.Collections.indexOfSubList(composeTexts(page.window.decorView), expected) >= 0 }
    }
}
