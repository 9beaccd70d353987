/*
 * Checks questions embedded in a native reading page. The server holds a page that lists question
 * ids, and the test opens that page from the course's assigned screen and taps the block's open
 * control. At the landscape tablet size the question opens in a side pane, and at phone sizes it
 * opens in a bottom sheet, where it is answered. Compose parts are found through their semantics
 * nodes and View parts by walking the view tree. Each asynchronous step is awaited by polling, and
 * answers are checked through the grades the server records.
 */
package com.belrelor.android.app.native_pages

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.belrelor.android.app.R
import com.belrelor.android.app.Semantics
import com.belrelor.android.app.Semantics.click
import com.belrelor.android.app.Semantics.clickable
import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.assigned_screenv2.AssignedFragmentV2
import com.belrelor.android.app.course.activity.CourseRig
import com.belrelor.android.app.course.activity.CourseScreen
import com.belrelor.android.app.course.activity.StudentCourseActivity
import com.belrelor.android.app.course.activity.invoke
import com.belrelor.android.app.questions.ui.views.AnswerFeedback
import com.belrelor.android.app.questions.ui.views.button.QuestionActionButton
import com.belrelor.android.app.questions.ui.views.common.header.QuestionHeaderView
import com.belrelor.android.app.questions.ui.views.multiple_choice.MultipleChoiceOptionViewV2
import com.google.firebase.FirebaseApp
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.QuestionsData
import standin.server.ReadingData
import standin.server.firebaseProject
import standin.server.lobby
import standin.server.questions
import standin.server.reading
import unnamed.ServerEnvironment

/** Questions inline: a page's question block opens its question beside the page (a tablet) or in its sheet (a phone), where it is answered. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class InlineQuestionTest {
    /**
     * One rig per test instance, for course 11. The server and the course below are taken from it,
     * and rig.stop in the After method tears it all down.
     */
    private val rig = CourseRig("11", "Biology 101")
    private val server = rig.server
    private val biology = rig.course

    @After
    fun stop() = rig.stop()

    /**
     * Every wait in this class goes through the rig with the same first argument, so all waits
     * behave alike.
     */
    private fun waitUntil(condition: () -> Boolean) = rig.waitUntil(50, condition)

    /** Opens the course as the lobby does, and opens the page item from its assigned screen. */
    private fun openPage(item: MetaItem, screen: StudentCourseActivity = rig.openCourse()): NativePageActivity {
        (screen.supportFragmentManager.findFragmentByTag(CourseScreen.ASSIGNED.name) as AssignedFragmentV2).openItem(item)
        // The assigned screen opens the item with startActivityForResult. The intent is therefore
        // taken from the shadow's captured for-result start and handed to the rig to launch.
        return rig.launch(shadowOf(screen).nextStartedActivityForResult.intent)
    }

    /** The semantics nodes of the page's Compose views, laid out first as Compose's test rule does. */
    private fun nodes(view: View) = Semantics.nodes(view, merged = false)

    /** Taps the clickable node around the text [text] (the first such text that has one). */
    private fun tap(view: View, text: String) =
        generateSequence(nodes(view).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }) { it.parent }
            .first { it.clickable() }.click()

    /**
     * Collects the text of each unmerged semantics node. Tests use it both to wait for a text to
     * appear and to check a group of texts.
     */
    private fun texts(view: View) = Semantics.texts(nodes(view))

    /**
     * Walks the view tree depth first, taking the view itself first if it matches and then each
     * child's matches in child order, so the list follows layout order. For example, a block with
     * two option views gives [first choice, second choice], which is why index 1 picks the second
     * choice.
     */
    private fun <V : View> View.all(type: Class<V>): List<V> =
        (if (type.isInstance(this)) listOf(type.cast(this)!!) else emptyList()) +
            ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(type) } }.orEmpty())

    @Test
    fun theBlocksQuestionOpensBesideThePageAndItsAnswerIsGradedByTheServer() {
        // The profile allows two attempts, so after one graded answer the block should report one
        // attempt left.
        server.questions.add(
            "q51", """{"type":"mc","title":"Primes","question":"Which is prime?","choices":["4","5"],"correct_answers":["5"],"has_correct_answer":true,"profile":{"max_attempts":2}}"""
        )
        // Listing q51 among the page's questions is what gives the page its question block.
        server.reading.pages += ReadingData.Page("p51", biology.id, "Numbers", listOf("<p>Some numbers are prime.</p>"), questions = listOf("q51"))
        val page = openPage(MetaItem("p51", "pagesv2", "active_visible", "Numbers"))
        val decor = page.window.decorView
        val open = page.getString(R.string.submit_button_open)
        // The open text is Compose content, and it appears only after the page and its block have
        // loaded.
        waitUntil { open in texts(decor) }
        tap(decor, open) // the block's open button

        var options = emptyList<MultipleChoiceOptionViewV2>()
        // The assignment inside the condition keeps the last list found, so once two options exist
        // they are used without another search.
        waitUntil { options = decor.all(MultipleChoiceOptionViewV2::class.java); options.size == 2 }
        // Index 1 is the second choice, "5", which the question's JSON marks as correct.
        options[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Submitting sends the answer to the server, which grades it. The test waits on the
        // server's record rather than on the screen.
        decor.findViewById<View>(R.id.buttonSubmit).performClick()
        waitUntil { server.questions.answersTo(biology.id, "q51").isNotEmpty() }
        // Exactly one recorded answer, and it is graded correct.
        assertEquals(listOf(true), server.questions.answersTo(biology.id, "q51").map { it.correct })

        // the block shows the question answered, with one attempt left
        val answered = listOf(
            page.getString(R.string.hinting_question_answered_submission_received_v2),
            page.resources.getQuantityString(R.plurals.question_attempts_left, 1, 1),
        )
        // Awaited because the block updates only after the server replies. It then shows the
        // answered status and, with two attempts allowed, one attempt left.
        waitUntil { texts(decor).containsAll(answered) }

        // closing the pane shows the question's tab in its place, and the tab opens it again
        tap(decor, page.getString(R.string.close))
        // Closing the pane removes its option views. The question's title "Primes" then serves as
        // a tab, and tapping it brings both options back.
        waitUntil { decor.all(MultipleChoiceOptionViewV2::class.java).isEmpty() }
        tap(decor, "Primes")
        waitUntil { decor.all(MultipleChoiceOptionViewV2::class.java).size == 2 }
    }

    @Test
    fun theBlocksCorrectAnswerButtonMarksTheRightChoiceAndHidesItAgain() {
        // openBlock returns only once the pane's submit button is shown, so the option views
        // already exist here.
        val decor = openBlock("53", """{"type":"mc","title":"Primes","question":"Which is prime?","choices":["4","5"],"correct_answers":["5"],"has_correct_answer":true}""", "Some numbers are prime.")
        fun marks() = decor.all(MultipleChoiceOptionViewV2::class.java).map { it.answerFeedback }
        // Before the correct-answer button is used, neither choice carries any feedback mark.
        assertEquals(listOf(AnswerFeedback.NONE, AnswerFeedback.NONE), marks())

        val correct = decor.findViewById<QuestionActionButton>(R.id.buttonCorrect)
        fun icon() = shadowOf(correct.icon).createdFromResId
        // The button toggles. The first click marks the second choice, "5", as correct and
        // switches the icon to the shown one, and the second click clears the mark and restores
        // the hidden icon. The looper is idled after each click so the change applies before it is
        // read.
        correct.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(AnswerFeedback.NONE, AnswerFeedback.SHOW_CORRECT), marks())
        assertEquals(R.drawable.ic_correct_answer_shown, icon())
        correct.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(AnswerFeedback.NONE, AnswerFeedback.NONE), marks())
        assertEquals(R.drawable.ic_correct_answer_hidden, icon())
    }

    @Test
    fun theBlocksCorrectAnswerButtonPutsTheRightNumberInAndHideTakesItAndItsMarkOut() {
        // A numeric-answer question whose correct answer is "5", with no choices.
        val decor = openBlock("54", """{"type":"na","title":"Sum","question":"2.5 + 2.5?","correct_answers":["5"],"has_correct_answer":true}""", "Some numbers add up.")
        val input = decor.findViewById<EditText>(R.id.numeric_answer_section_answer_input)
        val mark = decor.findViewById<View>(R.id.numeric_answer_section_feedback_image)
        val correct = decor.findViewById<View>(R.id.buttonCorrect)
        correct.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Showing the answer fills the input with "5" and shows the feedback image. Hiding it
        // empties the input and sets the image to GONE, not just invisible.
        assertEquals("5" to View.VISIBLE, input.text.toString() to mark.visibility)
        correct.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("" to View.GONE, input.text.toString() to mark.visibility)
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    fun onAPhoneTheBlocksQuestionOpensInItsSheetAndItsAnswerIsGradedByTheServer() {
        // The same question as the tablet test, but at 320dp wide the block opens a bottom sheet
        // instead of a side pane.
        server.questions.add(
            "q52", """{"type":"mc","title":"Primes","question":"Which is prime?","choices":["4","5"],"correct_answers":["5"],"has_correct_answer":true,"profile":{"max_attempts":2}}"""
        )
        server.reading.pages += ReadingData.Page("p52", biology.id, "Numbers", listOf("<p>Some numbers are prime.</p>"), questions = listOf("q52"))
        val page = openPage(MetaItem("p52", "pagesv2", "active_visible", "Numbers"))
        // The sheet test also publishes the course's item tree. The root sits on top, the page
        // hangs under it through L0, and the question hangs under the page through L50.
        val node = rig.liveCourse() // the question is an item of the course under its page, open for answering
        node("root", "course", "Biology 101", "L0", null, 0)
        node("p52", "pagesv2", "Numbers", "L50", "L0", 0)
        node("q52", "question", "Primes", "L52", "L50", 0)
        val decor = page.window.decorView
        val open = page.getString(R.string.submit_button_open)
        waitUntil { open in texts(decor) }
        tap(decor, open)

        // the question's screen shows in the sheet, under the sheet's header, once it has the student's answer from the server
        var screen: View? = null
        waitUntil {
            // The sheet fragment's single child holds the question's screen. It is read again on
            // every poll, because it may not exist yet.
            screen = (page.supportFragmentManager.findFragmentByTag("bottomSheetQuestionFragment")?.childFragmentManager?.fragments?.singleOrNull()?.view)
            // A non-empty submission status in the header marks the screen as loaded with the
            // student's answer state. From that point answering works.
            screen?.findViewById<QuestionHeaderView>(R.id.question_header)?.submissionStatus?.isNotEmpty() == true
        }
        // screen needs !! because Kotlin cannot smart-cast a var that a lambda captures and
        // assigns.
        screen!!.all(MultipleChoiceOptionViewV2::class.java)[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen!!.findViewById<View>(R.id.question_submit_button).performClick()
        waitUntil { server.questions.answersTo(biology.id, "q52").isNotEmpty() }
        assertEquals(listOf(true), server.questions.answersTo(biology.id, "q52").map { it.correct })

        // closing the sheet takes the question away; the block opens it again
        tap(decor, page.getString(R.string.close))
        waitUntil { decor.all(MultipleChoiceOptionViewV2::class.java).isEmpty() }
        // The block's own open text reopens the sheet, and both options come back.
        tap(decor, open)
        waitUntil { decor.all(MultipleChoiceOptionViewV2::class.java).size == 2 }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun onAPhoneTheSheetsHeaderReadsAsTheBlocksLineWithTheItemsDueDate() {
        // Each question's title is its own id, so a sheet's header can be matched to its block by
        // title.
        for (id in listOf("q61", "q62", "q63")) server.questions.add(
            id, """{"type":"mc","title":"$id","question":"Which is prime?","choices":["4","5"],"correct_answers":["5"],"has_correct_answer":true,"profile":{"max_attempts":3}}"""
        )
        // q61 starts with one wrong graded answer ("4"), so its block reads as answered.
        server.questions.answers["${biology.id}/q61"] = mutableListOf(QuestionsData.Graded(com.google.gson.JsonArray().apply { add("4") }, false, "501"))
        server.reading.pages += ReadingData.Page("p61", biology.id, "Numbers", listOf("<p>Some numbers are prime.</p>"), questions = listOf("q61", "q62", "q63"))
        val screen = rig.openCourse()
        val node = rig.liveCourse() // the page and its questions are items of the course: answered, in review, due in three days
        node("root", "course", "Biology 101", "L0", null, 0)
        node("p61", "pagesv2", "Numbers", "L60", "L0", 0)
        node("q61", "question", "q61", "L61", "L60", 0)
        // The last argument puts q62 in review. q61 and q63 are given no status in the tree.
        node("q62", "question", "q62", "L62", "L60", 1, "review")
        node("q63", "question", "q63", "L63", "L60", 2)
        // The Firestore path is built from the session's environment value, the course id, and a
        // collection chosen by whether the survey repository uses the content service.
        val user = ServerEnvironment.resolveServerEnvironment(rig.graph.sessionManager.getActiveSession()).orEmpty()
        val kind = if (rig.graph.loggedInComponent!!.surveyRepository.isUseContentService()) "status_via_content" else "status_via_module_item"
        FirebaseFirestore.getInstance(FirebaseApp.getApps(rig.graph.getContext()).first { it.name == server.firebaseProject })
            .collection("module_item_status/$user/course/${biology.id}/$kind").document("q63")
            .set(mapOf("data" to hashMapOf("status" to "active", "end_date" to Timestamp(Date(System.currentTimeMillis() + 3 * 86_400_000L)), "status_after" to "review")))
        val page = openPage(MetaItem("p61", "pagesv2", "active_visible", "Numbers"), screen)
        val decor = page.window.decorView
        val open = page.getString(R.string.submit_button_open)
        val (answered, review, unanswered) = listOf(R.string.hinting_question_answered_submission_received_v2, R.string.filter_review, R.string.hinting_unanswered_bold).map(page::getString)
        // indexOfSubList requires the three status lines to appear in block order (answered,
        // review, unanswered) once the texts are filtered down to those three.
        waitUntil { java.util.Collections.indexOfSubList(texts(decor).filter { it in listOf(answered, review, unanswered) }, listOf(answered, review, unanswered)) >= 0 }

        // each block's sheet: its header (above Close; the question screen's own is below) reads as the block's line
        fun header() = decor.all(QuestionHeaderView::class.java).singleOrNull { it.id != R.id.question_header }
        // Taps the nth open text, one per block in page order, and waits for the sheet header's
        // title and status. texts(decor) runs first in each poll so the Compose views are laid out
        // before the header is read.
        fun openSheet(n: Int, title: String, status: String) {
            generateSequence(nodes(decor).filter { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == open } == true }[n]) { it.parent }
                .first { it.clickable() }.click()
            waitUntil { texts(decor); header()?.run { this.title == title && submissionStatus.toString() == status } == true }
        }
        for ((n, status) in listOf(answered, review).withIndex()) {
            openSheet(n, "q6${n + 1}", status)
            // The answered block and the review block show no due date in their headers.
            assertEquals(null, header()!!.dueDate)
            tap(decor, page.getString(R.string.close))
            // Waiting for the header to go keeps the next openSheet from matching the header of
            // the sheet that is closing.
            waitUntil { header() == null }
        }
        openSheet(2, "q63", unanswered)
        // The header's due date is passed as the assertion message, so a failure shows the actual
        // text.
        assertTrue(header()!!.dueDate.toString(), header()!!.dueDate.startsWith(page.getString(R.string.due)))

        // an answer sent from the sheet, once its question's screen has the student's answer from the server: its header reads answered
        waitUntil { decor.all(MultipleChoiceOptionViewV2::class.java).size == 2 && decor.findViewById<QuestionHeaderView>(R.id.question_header)?.submissionStatus?.isNotEmpty() == true }
        // Index 1 is again the correct choice, "5", submitted from within the sheet.
        decor.all(MultipleChoiceOptionViewV2::class.java)[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        decor.findViewById<View>(R.id.question_submit_button).performClick()
        // The sheet header switches to answered only after the server's reply, hence the wait.
        waitUntil { texts(decor); header()!!.submissionStatus.toString() == answered }
        assertEquals(listOf(true), server.questions.answersTo(biology.id, "q63").map { it.correct })
    }

    /** Opens a page "Numbers" holding question q[id] ([json]) after [text], and its block's pane: gives the screen's decor. */
    /** The text size the reader kept (the reading settings' largest) is the opened question's too: its submit button's text is 24sp, not the default's 17sp. */
    @Test
    fun theOpenedQuestionShowsAtTheReadersTextSize() {
        // Set before the page opens, so the question screen is built with the kept text size.
        rig.graph.readingSettings.setCount(4)
        val decor = openBlock("55", """{"type":"mc","title":"Primes","question":"Which is prime?","choices":["4","5"],"correct_answers":["5"],"has_correct_answer":true}""", "Some numbers are prime.")
        val submit = decor.findViewById<android.widget.TextView>(R.id.buttonSubmit)
        // The comparison is in pixels: 24sp is converted with the display metrics, and half a
        // pixel of difference is allowed.
        assertEquals(android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, 24f, decor.resources.displayMetrics), submit.textSize, 0.5f)
    }

    /**
     * The page and its question share the id suffix, as p55 and q55. The method taps the block's
     * open text and returns the decor only once the submit button is shown.
     */
    private fun openBlock(id: String, json: String, text: String): View {
        server.questions.add("q$id", json)
        server.reading.pages += ReadingData.Page("p$id", biology.id, "Numbers", listOf("<p>$text</p>"), questions = listOf("q$id"))
        val page = openPage(MetaItem("p$id", "pagesv2", "active_visible", "Numbers"))
        val decor = page.window.decorView
        val open = page.getString(R.string.submit_button_open)
        waitUntil { open in texts(decor) }
        tap(decor, open)
        waitUntil { decor.findViewById<View>(R.id.buttonSubmit)?.isShown == true } // the student's answer came from the server
        return decor
    }
}
