/*
 * Drives the question screens end to end against the test server. A session is started through the
 * course rig. The item's status is written to the course's Firestore data so that the course
 * component sees it open. A QuestionLoadingFragment is hosted in a bare activity or reached from
 * the course screen's assigned list, and the test waits until the child question screen shows the
 * fetched answer. Clicks, typing, synthetic touch drags and the review actions then act on the
 * views, and the server's recorded graded answers, stored Firestore documents or reported
 * analytics events show the result. The Choreographer runs unpaused except inside
 * onTheCourseScreen.
 */
package com.belrelor.android.app.questions.ui.fragment.loading

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import android.content.Intent
import android.webkit.WebView
import com.belrelor.android.app.course.activity.CourseRig
import com.belrelor.android.app.course.activity.CourseScreen
import com.belrelor.android.app.course.activity.StudentCourseActivity
import com.belrelor.android.app.learning_tools.ui.fragment.LearningToolFragment
import com.belrelor.android.app.questions.ui.fragment.UnknownQuestionFragment
import com.belrelor.android.app.ui.module.fragment.SimpleModuleDialogFragment
import com.belrelor.android.app.ui.module.fragment.StudentUnsupportedModuleFragment
import com.google.android.material.appbar.MaterialToolbar
import android.widget.ImageButton
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Request
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.belrelor.android.app.questions.ui.views.common.body.QuestionBodyView
import com.belrelor.android.app.questions.ui.views.common.header.QuestionHeaderView
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belrelor.android.app.R
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.course.dagger_component.CourseComponent
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.belrelor.android.app.questions.ui.views.common.answer_section.click_target.ClickOnTargetImageView
import com.belrelor.android.app.questions.ui.views.common.answer_section.click_target.TargetInputDialogFragment
import com.belrelor.android.app.questions.ui.views.multiple_choice.MultipleChoiceOptionViewV2
import com.belrelor.android.app.questions.ui.views.word.WordAnswerViewV2
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.belrelor.android.app.questions.ui.text_styles.RichEditText
import com.belrelor.android.app.questions.ui.views.common.answer_section.long_question.LongAnswerSectionViewEditConfirmationDialog
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.flexbox.FlexboxLayout
import com.google.firebase.FirebaseApp
import com.google.firebase.Timestamp
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.firebase.firestore.FirebaseFirestore
import io.reactivex.subjects.Subject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import standin.server.LobbyData
import standin.server.PracticeData
import standin.server.practice
import standin.server.QuestionsData
import standin.server.lobby
import standin.server.questions
import standin.server.firebaseProject
import standin.server.metrics
import unnamed.HomeworkStatusTracker
import unnamed.LearningToolJsBridge
import unnamed.ResId
import unnamed.ServerEnvironment
import unnamed.ViewIds

/**
 * Answering a course's questions, as the course screen opens a question item (its question loading
 * screen, with the item's meta data): the question comes from the server, its own screen shows it,
 * and the submitted answer reaches the server, which grades it from the question's data.
 */
@RunWith(RobolectricTestRunner::class)
class AnswerQuestionTest {
    /**
     * The rig supplies the server, the default course (id 11) and the app graph, so every helper
     * here works against one server per test.
     */
    private val rig = CourseRig("11", "Biology 101")
    private val server = rig.server
    private val biology = rig.course
    private val graph = rig.graph

    init {
        // the question screens draw at each idle of the main looper: only the course screen's frames wait for time (onTheCourseScreen)
        ShadowChoreographer.setPaused(false)
    }

    /**
     * rig.stop() tears down what the rig started.
     */
    @After
    fun stop() = rig.stop()

    /**
     * Delegates to the rig's wait, so every poll in this class uses the same interval and limit.
     */
    private fun waitUntil(condition: () -> Boolean) = rig.waitUntil(condition = condition)

    /** Logs in, opens the course as the lobby does and opens the question item as the course screen does. */
    private fun openQuestion(id: String, status: String = "active"): Fragment {
        // The session must exist first, because openItem waits for the course component, which
        // comes from it.
        rig.startSession()
        openItem(id, status = status)
        // A plain AppCompatActivity hosts the loading fragment, so these tests skip the course
        // screen.
        val activity = rig.launch<AppCompatActivity>(Intent(AppStart.app, AppCompatActivity::class.java))
        // The meta item carries the id, the kind question, the status and a title, as the course
        // screen would pass them.
        val loading = QuestionLoadingFragment.newInstance(MetaItem(id, "question", status, "Question"))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, loading).commitNow()
        return questionScreen(loading)
    }

    /**
     * The question screen that [loading] shows, once it shows the student's answer that it fetched as it started
     * (its header's status tells that it came): an answer given before it came is replaced by it.
     */
    private fun questionScreen(loading: Fragment): Fragment {
        // The loading fragment's child appears only after the question arrives, so the test waits
        // for one child with a view before taking it with single().
        waitUntil { loading.childFragmentManager.fragments.any { it.view != null } }
        val screen = loading.childFragmentManager.fragments.single()
        // Waiting for a non-empty submission status orders the test after the fetched answer
        // arrives. Without it, a click made early could be overwritten by that answer.
        waitUntil { screen.requireView().findViewById<QuestionHeaderView>(ViewIds.question_header).submissionStatus.isNotEmpty() }
        return screen
    }

    /** Opens the item for answering (homework), as the course's live data (Firestore) tells the app. */
    private fun openItem(itemId: String, opened: LobbyData.Course = biology, status: String = "active") {
        // Polls the graph until the course component exists and keeps the last value, so the !!
        // below is safe to use.
        var course: CourseComponent? = null
        waitUntil { graph.getComponent(CourseComponent::class.java).also { course = it } != null }
        var firebase: FirebaseApp? = null
        // Finds the Firebase app named after the server's project, which the app registers once
        // the session starts.
        waitUntil { FirebaseApp.getApps(graph.getContext()).firstOrNull { it.name == server.firebaseProject }.also { firebase = it } != null }
        // The per-user path segment is resolved from the active session, and null becomes an empty
        // string.
        val user = ServerEnvironment.resolveServerEnvironment(graph.sessionManager.getActiveSession()).orEmpty()
        // The status collection depends on whether the content service is in use, so the write
        // lands where the app listens.
        val kind = if (graph.loggedInComponent!!.surveyRepository.isUseContentService()) "status_via_content" else "status_via_module_item"
        FirebaseFirestore.getInstance(firebase!!)
            .collection("module_item_status/$user/course/${opened.id}/$kind")
            .document(itemId).set(mapOf("data" to hashMapOf<String, Any>("status" to status)))
        val store = course!!.getModuleItemStatusStore()
        // Waits until the course's status store has picked up the write, so a screen opened next
        // sees the item as open.
        waitUntil { store.getStatuses()[itemId] != null }
    }

    /**
     * Collects views of the given type depth-first, including the receiver itself, so the results
     * follow the order of the views in the layout.
     */
    private fun <V : View> View.all(type: Class<V>): List<V> = when {
        type.isInstance(this) -> listOf(type.cast(this)!!)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).all(type) }
        else -> emptyList()
    }

    @Test
    fun aMultipleChoiceAnswerIsSubmittedAndGradedByTheServer() {
        // The body is HTML with a strong tag around prime, which the next checks expect to become
        // a bold span.
        server.questions.add(
            "q1", """{"type":"mc","title":"Primes","question":"<p>Which is <strong>prime</strong>?</p>","choices":["4","5","6"],"correct_answers":["5"],"has_correct_answer":true}"""
        )
        val screen = openQuestion("q1")
        // the body shows (and a screen reader reads) its text, not its markup: "prime" in bold
        val body = screen.requireView().all(QuestionBodyView::class.java).single().bodyContent as TextView
        // The content description and the text both drop the markup, so a screen reader reads
        // plain words.
        assertEquals("Which is prime?", body.contentDescription)
        assertEquals("Which is prime?", body.text.toString())
        // Keeps only the bold StyleSpans. Their covered text must be exactly prime.
        val bold = (body.text as Spanned).let { text -> text.getSpans(0, text.length, StyleSpan::class.java).filter { it.style == Typeface.BOLD } }
        assertEquals(listOf("prime"), bold.map { (body.text as Spanned).run { subSequence(getSpanStart(it), getSpanEnd(it)).toString() } })
        val options = screen.requireView().all(MultipleChoiceOptionViewV2::class.java)
        assertEquals(listOf("4", "5", "6"), options.map { it.value })

        // Option 1 is the choice 5, the correct one. Idling lets the selection reach the submit
        // button.
        options[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen.requireView().findViewById<View>(ViewIds.question_submit_button).performClick()
        // The server records the answer asynchronously, so the test waits before reading its
        // grade.
        waitUntil { server.questions.answersTo(biology.id, "q1").isNotEmpty() }
        assertEquals(listOf(true), server.questions.answersTo(biology.id, "q1").map { it.correct })
    }

    @Test
    fun aWrongAnswerShowsTheQuestionsHint() {
        // This question has learning on and a hint text, the case in which a wrong answer offers
        // the hint.
        server.questions.add(
            "q6", """{"type":"mc","title":"Primes","question":"Which is prime?","choices":["4","5"],"correct_answers":["5"],"has_correct_answer":true,"learning":true,"hint_text":"A prime has two divisors."}"""
        )
        val screen = openQuestion("q6")
        // Option 0 is 4, a wrong choice.
        screen.requireView().all(MultipleChoiceOptionViewV2::class.java)[0].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen.requireView().findViewById<View>(ViewIds.question_submit_button).performClick()
        val hint = screen.requireView().findViewById<View>(ViewIds.hints_explanations_button)
        // The button's description turning into Hint is the signal that grading came back.
        waitUntil { hint.contentDescription == "Hint" }
        assertEquals(View.VISIBLE, hint.visibility)
        assertEquals(listOf(false), server.questions.answersTo(biology.id, "q6").map { it.correct })
        // the header marks the answer wrong with an icon other than the right answer's
        val mark = shadowOf(screen.requireView().findViewById<android.widget.ImageView>(R.id.icon_question_answered_correctness).drawable).createdFromResId
        // Reads a drawable's raw bytes, so the check below compares the art itself rather than two
        // ids.
        fun art(id: Int) = screen.resources.openRawResource(id).use { it.readBytes() }
        assertEquals(R.drawable.ic_incorrect_test, mark)
        assertFalse(art(mark).contentEquals(art(R.drawable.ic_correct_test)))
        assertEquals(listOf("A prime has two divisors."), tapAndRead(screen, hint))
    }

    /** Taps the hint (or explanation) button and reads the texts of the panel it opens, less its title. */
    private fun tapAndRead(screen: Fragment, button: View): List<String> {
        // Clicking and idling opens the panel. Its visibility is asserted before the texts are
        // read.
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val panel = screen.requireView().findViewById<View>(ViewIds.hints_explanation_view)
        assertEquals(View.VISIBLE, panel.visibility)
        return panel.findViewById<View>(R.id.hints_explanation_container).all(TextView::class.java).map { it.text.toString() }
    }

    @Test
    fun anAnswerCanBeChangedAndSentAgainUntilTheAttemptLimit() {
        // max_attempts is 2, so the second answer uses the last attempt.
        server.questions.add(
            "q11", """{"type":"mc","title":"Primes","question":"Which is prime?","choices":["4","5","6"],"correct_answers":["5"],"has_correct_answer":true,"profile":{"max_attempts":2}}"""
        )
        val screen = openQuestion("q11")
        val options = screen.requireView().all(MultipleChoiceOptionViewV2::class.java)
        val submit = screen.requireView().findViewById<View>(ViewIds.question_submit_button)
        val attemptsLeft = screen.requireView().findViewById<TextView>(R.id.subheader_attempts_left_text)
        // Each answer selects a choice, checks submit is enabled, submits, and waits until the
        // server holds the given number of answers.
        fun answer(option: Int, sent: Int) {
            options[option].performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(true, submit.isEnabled)
            submit.performClick()
            waitUntil { server.questions.answersTo(biology.id, "q11").size == sent }
        }
        answer(0, sent = 1)
        // After one of two attempts, the label reads as the plural for 1.
        waitUntil { attemptsLeft.text.toString() == screen.resources.getQuantityString(R.plurals.question_attempts_left, 1, 1) }
        answer(1, sent = 2)
        waitUntil { attemptsLeft.text.toString() == screen.resources.getQuantityString(R.plurals.question_attempts_left, 0, 0) }
        // 4 was wrong and 5 was right, in the order they were sent.
        assertEquals(listOf(false, true), server.questions.answersTo(biology.id, "q11").map { it.correct })

        // no attempt is left: another choice can't be sent
        options[2].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // With zero attempts left, selecting another choice keeps submit disabled.
        assertEquals(false, submit.isEnabled)
    }

    @Test
    fun checkingARightAnswerInReviewShowsItsExplanation() {
        // There is an explanation text but no learning flag, and the item opens in review.
        server.questions.add(
            "q12", """{"type":"mc","title":"Primes","question":"Which is prime?","choices":["4","5"],"correct_answers":["5"],"has_correct_answer":true,"explanation_text":"5 has two divisors."}"""
        )
        val screen = openQuestion("q12", status = "review")
        screen.requireView().all(MultipleChoiceOptionViewV2::class.java)[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen.requireView().findViewById<View>(ViewIds.question_submit_button).performClick()
        val explanation = screen.requireView().findViewById<View>(ViewIds.hints_explanations_button)
        // In review, a right answer turns the same button into Explanation.
        waitUntil { explanation.contentDescription == "Explanation" }
        assertEquals(View.VISIBLE, explanation.visibility)
        assertEquals(listOf(true), server.questions.answersTo(biology.id, "q12").map { it.correct })
        assertEquals(listOf("5 has two divisors."), tapAndRead(screen, explanation))

        // the answer checked is the submitted answer that the review shows
        screen.requireView().findViewById<View>(ViewIds.review_actions_button).performClick()
        val submitted = screen.requireView().findViewById<TextView>(ViewIds.submitted_answer_review_button)
        assertEquals(screen.getString(R.string.show_submitted_answer), submitted.text.toString())
        submitted.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Only option 1, the 5 that was sent, is marked, and the actions menu closes after the
        // tap.
        assertEquals(listOf(false, true), screen.requireView().all(MultipleChoiceOptionViewV2::class.java).map { it.isTargeted })
        assertFalse(screen.requireView().findViewById<View>(ViewIds.review_action_buttons).isShown)
    }

    @Test
    fun showCorrectAnswerInReviewShowsTheRightWordAndHideTakesItAway() {
        // A word answer in review starts with one visible empty field.
        server.questions.add(
            "q17", """{"type":"wa","title":"Capital","question":"The capital of France?","correct_answers":["Paris"],"has_correct_answer":true}"""
        )
        val screen = openQuestion("q17", status = "review")
        fun shown() = screen.requireView().all(WordAnswerViewV2::class.java).filter { it.isShown }.map { it.answerEditText.text.toString() }
        assertEquals(listOf(""), shown())
        screen.requireView().findViewById<View>(ViewIds.review_actions_button).performClick()
        val correct = screen.requireView().findViewById<View>(ViewIds.correct_answer_review_button)
        correct.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Show adds a second visible field holding Paris, beside the student's empty one.
        assertEquals(listOf("", "Paris"), shown())
        // the tap closes the review actions; opened again, the button hides the answer
        assertFalse(screen.requireView().findViewById<View>(ViewIds.review_action_buttons).isShown)
        screen.requireView().findViewById<View>(ViewIds.review_actions_button).performClick()
        // Opened again, the same button now reads as hiding the correct answer, and a tap leaves
        // only the empty field.
        assertEquals(screen.getString(R.string.hide_correct_answer), (correct as TextView).text.toString())
        correct.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(""), shown())
    }

    @Test
    fun showCorrectAnswerInReviewPutsTheRightNumberInAndHideTakesItAndItsMarkOut() {
        // A numeric question in review, whose correct answer is 5.
        server.questions.add(
            "q18", """{"type":"na","title":"Sum","question":"2.5 + 2.5?","correct_answers":["5"],"has_correct_answer":true}"""
        )
        val screen = openQuestion("q18", status = "review")
        val input = screen.requireView().findViewById<EditText>(R.id.numeric_answer_section_answer_input)
        val mark = screen.requireView().findViewById<View>(R.id.numeric_answer_section_feedback_image)
        val correct = screen.requireView().findViewById<View>(ViewIds.correct_answer_review_button)
        // Each call opens the review actions and taps the correct-answer button, so the two calls
        // show and then hide.
        fun tapCorrect() {
            screen.requireView().findViewById<View>(ViewIds.review_actions_button).performClick()
            correct.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        tapCorrect()
        // Shown, the input holds 5 and the correctness mark is visible. Hidden, the input is empty
        // and the mark is gone.
        assertEquals("5" to View.VISIBLE, input.text.toString() to mark.visibility)
        tapCorrect()
        assertEquals("" to View.GONE, input.text.toString() to mark.visibility)
    }

    @Test
    fun aQuestionReopenedAfterAnAnswerShowsTheAnswerSentAndTheAttemptsLeft() {
        // max_attempts is 3, so one answer leaves two.
        server.questions.add(
            "q14", """{"type":"mc","title":"Primes","question":"Which is prime?","choices":["4","5","6"],"correct_answers":["5"],"has_correct_answer":true,"profile":{"max_attempts":3}}"""
        )
        val screen = openQuestion("q14")
        fun attemptsLeft(shown: Fragment) = shown.requireView().findViewById<TextView>(R.id.subheader_attempts_left_text).text.toString()
        val twoLeft = screen.resources.getQuantityString(R.plurals.question_attempts_left, 2, 2)
        screen.requireView().all(MultipleChoiceOptionViewV2::class.java)[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen.requireView().findViewById<View>(ViewIds.question_submit_button).performClick()
        waitUntil { attemptsLeft(screen) == twoLeft }

        // the student leaves the question and opens it again
        val activity = screen.requireActivity()
        // Removes the loading fragment, the question screen's parent, as leaving the question
        // would.
        activity.supportFragmentManager.beginTransaction().remove(screen.requireParentFragment()).commitNow()
        val loading = QuestionLoadingFragment.newInstance(MetaItem("q14", "question", "active", "Question"))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, loading).commitNow()
        // A new loading fragment fetches the question and answer again from the server.
        val again = questionScreen(loading)
        // The reopened screen marks option 1, the answer sent before, and keeps the same count of
        // attempts left.
        assertEquals(listOf(false, true, false), again.requireView().all(MultipleChoiceOptionViewV2::class.java).map { it.isTargeted })
        assertEquals(twoLeft, attemptsLeft(again))
    }

    /** On a phone the screen shows, apart from each other, the title, the attempts left, the body, each choice's text and the submit button. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aQuestionsHeaderBodyChoicesAndSubmitButtonShowApartOnAPhone() {
        server.questions.add(
            "q16", """{"type":"mc","title":"Primes","question":"Which is prime?","choices":["4","5","6"],"correct_answers":["5"],"has_correct_answer":true,"profile":{"max_attempts":2}}"""
        )
        val view = openQuestion("q16").requireView()
        // Takes, inside each option, the TextView whose text equals that option's value, so the
        // check measures the choice text itself.
        val choices = view.all(MultipleChoiceOptionViewV2::class.java).map { option -> option.all(TextView::class.java).single { it.text.toString() == option.value } }
        val parts = listOf<View>(view.findViewById(R.id.question_title_text), view.findViewById(R.id.subheader_attempts_left_text),
            view.all(QuestionBodyView::class.java).single().bodyContent) + choices + view.findViewById<View>(ViewIds.question_submit_button)
        // getGlobalVisibleRect returning true means the part is at least partly on screen, and the
        // rect holds where it is.
        val shown = parts.map { part -> Rect().also { assertTrue(part.toString(), part.getGlobalVisibleRect(it)) } }
        // Compares every pair once. Seven parts (title, attempts, body, three choices, submit)
        // give 21 pairs, none of which may overlap.
        shown.forEachIndexed { i, rect -> shown.drop(i + 1).forEach { assertFalse("$rect $it", Rect.intersects(rect, it)) } }
    }

    @Test
    fun aQuestionOfATypeTheAppDoesNotKnowShowsTheUnknownQuestionScreen() {
        // poll is a type this screen does not handle.
        server.questions.add("q15", """{"type":"poll","title":"Lab","question":"How was the lab?"}""")
        rig.startSession()
        openItem("q15")
        val activity = rig.launch<AppCompatActivity>(Intent(AppStart.app, AppCompatActivity::class.java))
        val loading = QuestionLoadingFragment.newInstance(MetaItem("q15", "question", "active", "Lab"))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, loading).commitNow()
        waitUntil { loading.childFragmentManager.fragments.any { it.view != null } }
        // The loading fragment shows UnknownQuestionFragment as its only child.
        assertTrue(loading.childFragmentManager.fragments.single() is UnknownQuestionFragment)
    }

    /** With no one logged in (the session ended while the screen was away), the unknown question's screen closes its activity. */
    @Test
    fun theUnknownQuestionScreenWithNoOneLoggedInClosesItsActivity() {
        // No session is started in this test.
        val activity = rig.launch<AppCompatActivity>(Intent(AppStart.app, AppCompatActivity::class.java))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, UnknownQuestionFragment()).commitNow()
        assertTrue(activity.isFinishing)
    }

    /**
     * A timed question fetched from the question service (its flag on) times its timer (the course's Firestore
     * timer document, on the item that the content-id map names) by the server's clock: the header counts the
     * time left down to its end; once the server closes the item, the answer is locked.
     */
    @Test
    fun aTimedQuestionCountsItsTimeDownByTheServersClockAndIsLockedOnceClosed() {
        // Turns on the question-service flag, which this test needs to fetch the question that
        // way.
        graph.featureFlags.setOverride(FeatureFlags.csmQuestionService, true)
        val history = server.lobby.add(LobbyData.Course("14", "History 101", "HIS-101"))
        server.questions.add("qt1", """{"type":"mc","title":"Dates","question":"When?","choices":["1066","1215"],"correct_answers":["1066"],"has_correct_answer":true,"profile":{"is_timed":true}}""")
        // The content-id map has hash h1 and maps qt1 to the timer item t1.
        server.practice.contentIds[history.id] = PracticeData.ContentIdMap("h1", mutableMapOf("qt1" to "t1"))
        rig.startSession(history)
        // active_visible is the status under which the timed question can be answered.
        openItem("qt1", history, status = "active_visible")
        val user = ServerEnvironment.resolveServerEnvironment(graph.sessionManager.getActiveSession()).orEmpty()
        val store = FirebaseFirestore.getInstance(FirebaseApp.getInstance(server.firebaseProject))
        // The root node of the course tree carries hash h1, the same as the map above. The wait
        // below shows the map reaching the course component after this write.
        store.document("course-content-tree/$user/courses/${history.id}/nodes/root").set(mapOf("type" to "course", "id" to "root", "title" to history.name, "lineage_id" to "L0", "hash" to "h1"))
        val course = graph.getComponent(CourseComponent::class.java)!!
        waitUntil { course.getContentIdMapProvider().value.getTimerId("qt1") == "t1" }
        // the instructor started a 70-second timer a minute ago
        fun timer(state: String) = store.document("content-timers/$user/course/${history.id}/item/t1").set(mapOf(
            "startTime" to Timestamp(java.util.Date(System.currentTimeMillis() - 60_000)), "durationInMs" to 70_000L,
            "addedDurationInMs" to emptyList<Long>(), "pausedDurationInMs" to 0L, "questionState" to state))
        // 70 s started 60 s ago leaves about 10 s on the timer.
        timer("running")

        // Built with Robolectric rather than the rig, so the finally block can run the activity's
        // lifecycle to destroy itself.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val loading = QuestionLoadingFragment.newInstance(MetaItem("qt1", "question", "active_visible", "Dates"))
        try {
            activity.get().supportFragmentManager.beginTransaction().add(android.R.id.content, loading).commitNow()
            val screen = questionScreen(loading).requireView()
            val left = screen.findViewById<View>(R.id.timer_text).findViewById<TextView>(R.id.question_timer_text)
            fun seconds(n: Int) = screen.resources.getQuantityString(R.plurals.question_one_or_more_seconds_remaining, n, n)
            waitUntil { left.text.isNotEmpty() }
            // About 10 s remain. The range 5 to 11 allows for real seconds passing and for
            // rounding.
            assertTrue(left.text.toString(), (5..11).any { left.text.toString() == seconds(it) })
            val options = screen.all(MultipleChoiceOptionViewV2::class.java)
            val submit = screen.findViewById<View>(ViewIds.question_submit_button)
            options[0].performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(submit.isEnabled)
            // Advancing the looper clock by 12 s runs past the timer's end, so the header shows
            // the out-of-time text.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
            assertEquals(screen.resources.getString(R.string.question_out_of_time), left.text.toString())

            // time is up: the server closes the item and ends its timer; the answer can't be sent
            openItem("qt1", history, status = "visible")
            timer("finished")
            waitUntil { !submit.isEnabled }
            options[1].performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(submit.isShown && submit.isEnabled)
            // The answer was never sent, so the server has no graded answers for qt1.
            assertEquals(emptyList<QuestionsData.Graded>(), server.questions.answersTo(history.id, "qt1"))
        } finally {
            // the question screen lets go of its image while its activity lives
            activity.get().supportFragmentManager.beginTransaction().remove(loading).commitNow()
            activity.pause().stop().destroy()
            // Compose's app-wide UI dispatcher posts its last work as the screen goes: run it now, as the
            // next test's reset drops the main looper's queue and the dispatcher would wait for it forever
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Types [text] into the screen's answer field, submits, and hands back how the server graded it. */
    private fun typeAndSubmit(screen: Fragment, questionId: String, text: String): List<Boolean?> {
        // The first enabled EditText gets focus and the text, as a user typing would.
        screen.requireView().all(EditText::class.java).first { it.isEnabled }.apply { requestFocus() }.setText(text)
        shadowOf(Looper.getMainLooper()).idle()
        screen.requireView().findViewById<View>(ViewIds.question_submit_button).performClick()
        waitUntil { server.questions.answersTo(biology.id, questionId).isNotEmpty() }
        // Returns each recorded answer's grade; null means the answer was not graded.
        return server.questions.answersTo(biology.id, questionId).map { it.correct }
    }

    @Test
    fun aNumericAnswerWithinTheTolerancePasses() {
        // A tolerance of 0.1 around 5 accepts 5.05.
        server.questions.add(
            "q2", """{"type":"na","title":"Sum","question":"2.5 + 2.5?","correct_answers":["5"],"custom_data":{"tolerance":0.1},"has_correct_answer":true}"""
        )
        assertEquals(listOf(true), typeAndSubmit(openQuestion("q2"), "q2", "5.05"))
    }

    @Test
    fun aWordAnswerIsGradedWithoutCase() {
        server.questions.add(
            "q3", """{"type":"wa","title":"Capital","question":"The capital of France?","correct_answers":["Paris"],"has_correct_answer":true}"""
        )
        // paris in lower case still matches Paris.
        assertEquals(listOf(true), typeAndSubmit(openQuestion("q3"), "q3", "paris"))
    }

    @Test
    fun aFillInTheBlanksAnswerIsGradedBlankByBlank() {
        // The [[city]] blank has one word blank and one correct word, Paris.
        server.questions.add(
            "q4", """{"type":"fitbq","title":"Capital","question":"The capital of France is [[city]].","correct_answers":{"city":["Paris"]},"custom_data":{"word_blanks":[{"keyword":"city"}]},"has_correct_answer":true}"""
        )
        assertEquals(listOf(true), typeAndSubmit(openQuestion("q4"), "q4", "Paris"))
    }

    @Test
    fun aLongAnswerIsKeptUngraded() {
        server.questions.add("q5", """{"type":"long_answer","title":"Mitosis","question":"Describe mitosis.","custom_data":{"word_limit":50}}""")
        // A long answer is stored with a null grade.
        assertEquals(listOf(null), typeAndSubmit(openQuestion("q5"), "q5", "The cell divides into two."))
    }

    /**
     * A sent long answer shows read-only; editing it asks first (cancel keeps it), and the edited text,
     * made bold with the formatting bar's button, is sent as rich text.
     */
    @Test
    fun aSentLongAnswerIsEditedOnlyOnceConfirmedAndItsBoldTextIsSent() {
        server.questions.add("q13", """{"type":"long_answer","title":"Mitosis","question":"Describe mitosis."}""")
        // Seeds an answer already sent by account 501, keyed by course id and question id, so the
        // screen opens in its sent state.
        server.questions.answers["${biology.id}/q13"] = mutableListOf(QuestionsData.Graded(com.google.gson.JsonArray().apply { add("Cells split.") }, null, "501"))
        val screen = openQuestion("q13")
        val input = screen.requireView().findViewById<RichEditText>(ViewIds.long_question_answer_section_answer_input)
        val edit = screen.requireView().findViewById<View>(ViewIds.long_question_answer_section_edit_button)
        // The edit button appears only once the sent answer is shown read-only.
        waitUntil { edit.visibility == View.VISIBLE }
        fun confirm(action: DialogAction) {
            edit.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The confirmation dialog is a fragment of the activity, not of the question screen,
            // so it is looked up there.
            val dialog = screen.requireActivity().supportFragmentManager.fragments.filterIsInstance<LongAnswerSectionViewEditConfirmationDialog>().single()
            (dialog.dialog as MaterialDialog).getActionButton(action).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Cancel leaves the input hidden. Confirm then shows it holding the sent text.
        confirm(DialogAction.NEGATIVE)
        assertFalse(input.isShown)
        confirm(DialogAction.POSITIVE)
        assertEquals("Cells split.", input.text.toString())

        input.requestFocus()
        // the formatting bar's buttons show their icons
        assertEquals(emptyList<String>(), listOf(ViewIds.bold_button, ViewIds.italics_button, ViewIds.subscript_button, ViewIds.superscript_button, ViewIds.symbols_button)
            .map { screen.requireView().findViewById<android.widget.ImageView>(it) }.filter { it.drawable == null }.map { it.resources.getResourceEntryName(it.id) })
        // Selects all the text before bold is tapped, so the whole existing answer becomes bold.
        input.setSelection(0, input.length())
        screen.requireView().findViewById<View>(ViewIds.bold_button).performClick()
        // Moves the cursor to the end and appends text. The check below expects that text inside
        // the same strong tag.
        input.setSelection(input.length())
        input.text!!.append(" Then two.")
        shadowOf(Looper.getMainLooper()).idle()
        screen.requireView().findViewById<View>(ViewIds.question_submit_button).performClick()
        // Two answers: the seeded one and the edited one.
        waitUntil { server.questions.answersTo(biology.id, "q13").size == 2 }
        val sent = server.questions.answersTo(biology.id, "q13")
        // The last answer holds the whole edited text in one strong element, appended part
        // included.
        assertTrue(sent.last().answer.toString(), sent.last().answer.toString().contains("<strong>Cells split. Then two.</strong>"))
    }

    /** Lets the answer list lay out and render its rows (its adapter polls for layout on the clock). */
    private fun settle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)) }

    /** The bounds of the drag handle of the row at [position], in the list's coordinates. */
    private fun RecyclerView.handleBounds(position: Int): Rect {
        // offsetDescendantRectToMyCoords moves the handle's local rect into the list's
        // coordinates, where touch events are dispatched.
        val handle = findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.dragHandle)
        return Rect(0, 0, handle.width, handle.height).also { offsetDescendantRectToMyCoords(handle, it) }
    }

    /** Drags the answer list's row at [position] down by its drag handle, as a finger does: over the next row, or by each of [steps] rows in one move. */
    private fun Fragment.dragDown(position: Int, steps: List<Float> = listOf(0.5f, 1f, 1.5f)) {
        // Settles first so the rows are laid out and the view holder at the position exists.
        settle()
        val list = requireView().all(RecyclerView::class.java).single()
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        val at = list.handleBounds(position)
        // Every event of the drag uses the handle's centre x, and y is offset from the handle's
        // centre.
        val x = at.exactCenterX()
        val y = at.exactCenterY()
        // the looper runs only once the finger is up: the list scrolls along (each frame) while an item is held past its end
        fun touch(action: Int, dy: Float) = list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y + dy, 0))
        touch(MotionEvent.ACTION_DOWN, 0f)
        // With the default steps and a row 100 px high, the finger moves to 50, 100 and 150 px
        // below the start and is lifted at 150.
        steps.forEach { touch(MotionEvent.ACTION_MOVE, row.height * it) }
        touch(MotionEvent.ACTION_UP, row.height * steps.last())
        settle()
    }

    /** Taps the drag handle of the answer list's row at [position] (down and up, no move), then draws the list as a frame does. */
    private fun Fragment.tapHandle(position: Int) {
        val list = requireView().all(RecyclerView::class.java).single()
        val at = list.handleBounds(position)
        // A down and an up at the same point, with no move in between.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), it, at.exactCenterX(), at.exactCenterY(), 0))
        }
        settle()
        // the drag helper lets go of a dropped row's settle animation only as the list draws
        list.draw(Canvas(Bitmap.createBitmap(list.width, list.height, Bitmap.Config.ARGB_8888)))
    }

    /** The texts of the answer list's items, in their order on screen. */
    private fun Fragment.listedItems() = requireView().all(RecyclerView::class.java).single().all(TextView::class.java).filter { it.parent is FlexboxLayout }.map { it.text.toString().trim() }

    /** Shows the correct answer in review, or hides it when it is shown (review actions, then its button). */
    private fun Fragment.toggleCorrectAnswer() {
        // The correct-answer button is inside the review actions, so that menu is opened first
        // each time.
        requireView().findViewById<View>(ViewIds.review_actions_button).performClick()
        requireView().findViewById<View>(ViewIds.correct_answer_review_button).performClick()
        settle()
    }

    /**
     * Submits and returns every answer the server recorded for the question, once there is at
     * least one.
     */
    private fun submit(screen: Fragment, questionId: String): List<QuestionsData.Graded> {
        screen.requireView().findViewById<View>(ViewIds.question_submit_button).performClick()
        waitUntil { server.questions.answersTo(biology.id, questionId).isNotEmpty() }
        return server.questions.answersTo(biology.id, questionId)
    }

    /**
     * The items are listed bee, ant, cat; the correct order is ant, bee, cat.
     */
    private val sorting = """{"type":"sort","title":"Sizes","question":"Smallest first","choices":["bee","ant","cat"],"correct_answers":["ant, bee, cat"],"has_correct_answer":true}"""

    @Test
    fun aSortingAnswerIsTheOrderTheItemsAreMovedInto() {
        server.questions.add("q7", sorting)
        val screen = openQuestion("q7")
        settle()
        val items = screen.requireView().all(RecyclerView::class.java).single().all(TextView::class.java).filter { it.parent is FlexboxLayout }
        assertEquals(listOf("bee", "ant", "cat"), items.map { it.text.toString().trim() })
        // Dragging bee one row down puts it below ant, giving the correct order.
        screen.dragDown(0)
        val sent = submit(screen, "q7").single()
        // The sent answer is the items in their new order, and it is graded correct.
        assertEquals("[\"ant\",\"bee\",\"cat\"]", sent.answer.toString())
        assertEquals(true, sent.correct)
    }

    @Test
    fun aDragHandleTappedTwiceLeavesTheNextDragToTheRowDragged() {
        server.questions.add("q19", sorting)
        val screen = openQuestion("q19")
        settle()
        // Two taps on row 0's handle, with no move, must leave no drag pending.
        repeat(2) { screen.tapHandle(0) }
        // Dragging row 1, ant, to the end gives bee, cat, ant, so the drag moved the row that was
        // dragged and not the one tapped.
        screen.dragDown(1)
        assertEquals("[\"bee\",\"cat\",\"ant\"]", submit(screen, "q19").single().answer.toString())
    }

    @Test
    fun aRowDraggedPastTwoRowsInOneMoveGoesBelowBothAndTheirOrderStays() {
        server.questions.add("q23", sorting)
        val screen = openQuestion("q23")
        // One move of 2.5 rows carries bee past both ant and cat, and those two keep their order.
        screen.dragDown(0, steps = listOf(0.25f, 2.5f))
        assertEquals(listOf("ant", "cat", "bee"), screen.listedItems())
        assertEquals("[\"ant\",\"cat\",\"bee\"]", submit(screen, "q23").single().answer.toString())
    }

    @Test
    fun aSortingQuestionSubmittedWithoutAMoveSendsTheListedOrder() {
        server.questions.add("q8", sorting)
        val screen = openQuestion("q8")
        settle()
        val sent = submit(screen, "q8").single()
        // Unmoved, the order sent is the listed bee, ant, cat, which is graded wrong.
        assertEquals("[\"bee\",\"ant\",\"cat\"]", sent.answer.toString())
        assertEquals(false, sent.correct)
    }

    @Test
    fun aMatchingAnswerPairsEachPremiseWithTheChoiceMovedBesideIt() {
        // The premises are France and Italy; the choices are listed Rome then Paris.
        server.questions.add(
            "q9", """{"type":"match","title":"Capitals","question":"Match each country with its capital.","custom_data":{"match_a":["France","Italy"]},"choices":["Rome","Paris"],"correct_answers":["Paris|,,| Rome"],"has_correct_answer":true}"""
        )
        val screen = openQuestion("q9")
        screen.dragDown(1)
        val sent = submit(screen, "q9").single()
        // The sent answer is the choices in premise order, Paris for France and Rome for Italy,
        // and it is graded correct.
        assertEquals("[\"Paris\",\"Rome\"]", sent.answer.toString())
        assertEquals(true, sent.correct)
    }

    @Test
    fun aClickOnTargetAnswerIsTheSpotTappedOnTheImage() {
        // Serves a 40 by 40 PNG made with ImageIO, so the image view has a real picture to load.
        server.questions.images["heart.png"] = java.io.ByteArrayOutputStream().also {
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it)
        }.toByteArray()
        // The question points at that image on the server and has one target at its centre.
        server.questions.add(
            "q10", """{"type":"target","title":"Heart","question":"Tap the heart.","custom_data":{"image_url":"${server.baseUrl}question_images/heart.png","targets":[[0.5,0.5,0.2]]},"correct_answers":[],"has_correct_answer":true}"""
        )
        val screen = openQuestion("q10")
        val image = screen.requireView().all(ClickOnTargetImageView::class.java).single()
        // The image loads asynchronously, so taps wait until it has a drawable.
        waitUntil { image.drawable != null }
        fun PhotoView.tap() = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), it, width / 2f, height / 2f, 0))
        }
        // A tap on the image opens the target dialog, which is found among the activity's
        // fragments.
        image.tap()
        settle()
        val dialog = screen.requireActivity().supportFragmentManager.fragments.filterIsInstance<TargetInputDialogFragment>().single()
        // Tapping the dialog image's centre sets the answer to the relative point 0.5, 0.5.
        dialog.requireView().findViewById<PhotoView>(ViewIds.img_target_image).tap()
        settle()
        // Submits the dialog, and the server records one point, graded correct.
        dialog.requireView().findViewById<View>(ViewIds.btn_submit).performClick()
        waitUntil { server.questions.answersTo(biology.id, "q10").isNotEmpty() }
        assertEquals("[[0.5,0.5]]", server.questions.answersTo(biology.id, "q10").single().answer.toString())
        assertEquals(true, server.questions.answersTo(biology.id, "q10").single().correct)
    }

    /** Runs [block] on the course screen of [opened], as the lobby opens it; the screen is destroyed after. */
    private fun onTheCourseScreen(opened: LobbyData.Course, block: (StudentCourseActivity) -> Unit) {
        // The session starts with the given course as the one opened.
        rig.startSession(opened)
        // the assigned screen's loading indicator animates without end: frames come only as time passes
        ShadowChoreographer.setPaused(true)
        // The course screen is launched through the rig, so rig.close() can end it.
        val screen = rig.launch<StudentCourseActivity>(Intent(AppStart.app, StudentCourseActivity::class.java))
        try {
            block(screen)
        } finally {
            // The screen is closed and the looper idled before frames are unpaused again, so the
            // next question test draws at each idle.
            rig.close(screen)
            shadowOf(Looper.getMainLooper()).idle()
            ShadowChoreographer.setPaused(false)
        }
    }

    /** Puts the item [id] in [opened]'s tree (Firestore), opens it for answering and taps its row in the assigned list. */
    private fun openFromTheList(screen: StudentCourseActivity, opened: LobbyData.Course, id: String, type: String, title: String, contentId: String? = null): Fragment {
        // The item's status is written first, so the row is open for answering when it is tapped.
        openItem(id, opened)
        // Tree nodes live under the same per-user path segment as the statuses.
        val user = ServerEnvironment.resolveServerEnvironment(graph.sessionManager.getActiveSession()).orEmpty()
        val nodes = FirebaseFirestore.getInstance(FirebaseApp.getInstance(server.firebaseProject)).collection("course-content-tree/$user/courses/${opened.id}/nodes")
        // Each node gets sibling order 0 and a parent given by lineage id, so the item hangs under
        // the root.
        fun node(id: String, type: String, title: String, lineage: String, parent: String?) = nodes.document(id).set(mapOf("type" to type, "id" to id,
            "module_id" to type, "title" to title, "lineage_id" to lineage, "parent_id" to parent, "sibling_order_index" to 0L))
        // The root has lineage L0 and no parent. The item's lineage is L1 and its parent is L0.
        node("root", "course", opened.name, "L0", null)
        node(id, type, title, "L1", "L0")
        // the item's content id comes from the course's content-id map, which the tree's root fetches: the tap reads it
        if (contentId != null) waitUntil { graph.getComponent(CourseComponent::class.java)!!.getContentIdMapProvider().value.findId(id) == contentId }

        // The assigned list is the fragment tagged with the ASSIGNED screen's name.
        val assigned = screen.supportFragmentManager.findFragmentByTag(CourseScreen.ASSIGNED.name) as Fragment
        val list = assigned.requireView().findViewById<RecyclerView>(R.id.assigned_recycler)
        fun row(): View? {
            // Measures and lays out the list at 1080 by 1920 on each poll, so rows bind without
            // waiting for a frame while frames are paused.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row -> row.all(TextView::class.java).any { it.text.toString() == title } }
        }
        // Polls until a laid-out row shows the title, then clicks that row.
        waitUntil { row() != null }
        row()!!.performClick()
        return assigned
    }

    /**
     * Opens the advanced question [id] (titled [title], content id "c-[id]") from the list of [course], a new course whose
     * content ids map the question's page (named by its content id), waits for its page and runs [block] on it.
     */
    private fun onAnAdvancedQuestion(id: String, title: String, course: LobbyData.Course, block: (Fragment, LobbyData.Course) -> Unit) {
        graph.featureFlags.setOverride(FeatureFlags.enableAdvancedQuestionsV2, true)
        // The question is stored under its content id c-id, the id its page is loaded by.
        server.questions.add("c-$id", """{"type":"mc","title":"$title","question":"Label it.","choices":["a","b"]}""")
        val opened = server.lobby.add(course)
        // The content-id map maps c-id to the item id. It has no hash of its own here.
        server.practice.contentIds[opened.id] = PracticeData.ContentIdMap(mappings = mutableMapOf("c-$id" to id))
        onTheCourseScreen(opened) { screen ->
            val assigned = openFromTheList(screen, opened, id, "generic", title, contentId = "c-$id")
            // The question opens in a LearningToolFragment nested somewhere below the assigned
            // fragment.
            waitUntil { assigned.shown(LearningToolFragment::class.java)?.view != null }
            block(assigned, opened)
        }
    }

    /**
     * Searches the child fragments depth-first and returns the first of the type found at any
     * depth.
     */
    private fun <F : Fragment> Fragment.shown(type: Class<F>): F? =
        childFragmentManager.fragments.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else it.shown(type) }

    @Test
    fun aLearningToolOpenedFromTheCourseListLaunchesItsPageForTheStudent() {
        // A learning tool supported on mobile, with a launch through the server.
        server.questions.addLearningTool("lt1", """{"title":"Graphing lab","learning_tool_type":"simulation","is_supported_in_mobile":true,"is_fe_communication_supported":true,"is_submitted_through_tophat":false,"profile":{"max_attempts":3}}""")
        val chemistry = server.lobby.add(LobbyData.Course("12", "Chemistry 101", "CHEM-101"))
        onTheCourseScreen(chemistry) { screen ->
            val assigned = openFromTheList(screen, chemistry, "lt1", "learning_tool", "Graphing lab")
            waitUntil { assigned.shown(LearningToolFragment::class.java)?.view != null }
            // The tool's page is the single WebView inside the nested learning-tool fragment.
            val web = shadowOf(assigned.shown(LearningToolFragment::class.java)!!.requireView().all(WebView::class.java).single())
            waitUntil { web.lastLoadedUrl != null }

            // the tool's page is the server's launch page, opened with the student's own token
            assertEquals("${server.baseUrl}lti/launch/lt1/", web.lastLoadedUrl)
            // Replays the page request with the WebView's extra headers. The server answering 200
            // shows that they carry a token it accepts.
            val launch = OkHttpClient().newCall(Request.Builder().url(web.lastLoadedUrl).headers(web.lastAdditionalHttpHeaders.toHeaders()).build()).execute()
            assertEquals(200, launch.code)
        }
    }

    @Test
    fun anAnswerIsReportedAsAnAttemptToAnswerAQuestionOfItsType() {
        server.questions.add("q13", """{"type":"mc","title":"Primes","question":"Which is prime?","choices":["4","5"],"correct_answers":["5"],"has_correct_answer":true}""")
        val attempt = reportedAttemptToAnswer("q13") {
            val screen = openQuestion("q13")
            screen.requireView().all(MultipleChoiceOptionViewV2::class.java)[1].performClick()
            shadowOf(Looper.getMainLooper()).idle()
            screen.requireView().findViewById<View>(ViewIds.question_submit_button).performClick()
        }
        // The answer's event names the question type multiple_choice.
        assertEquals(JsonPrimitive("multiple_choice"), attempt["object_child_type"])
    }

    /**
     * Runs [answer] with the analytics events sent to the stand-in server's Snowplow collector, and gives the
     * ATTEMPTS_TO_ANSWER event of [id] that it sent.
     */
    private fun reportedAttemptToAnswer(id: String, answer: () -> Unit): JsonObject {
        // Points the analytics endpoint at the test server through a system property and turns the
        // flag on. The property is cleared in finally so later tests don't send there.
        System.setProperty("standin.snowplow.endpoint", server.baseUrl)
        graph.featureFlags.setOverride(FeatureFlags.snowplow, true)
        try {
            answer()
            // Each event's ue_pr field is JSON text; the event fields sit under data, then data
            // again.
            fun attempt() = server.metrics.snowplowEvents.map { JsonParser.parseString(it["ue_pr"].asString).asJsonObject["data"].asJsonObject["data"].asJsonObject }
                .firstOrNull { it["verb"].asString == "ATTEMPTS_TO_ANSWER" && it["object_id"]?.asString == id }
            // Events arrive asynchronously, so the test waits for the matching ATTEMPTS_TO_ANSWER
            // event before returning it.
            waitUntil { attempt() != null }
            return attempt()!!
        } finally {
            System.clearProperty("standin.snowplow.endpoint")
        }
    }

    @Test
    fun aLearningToolAnswerIsReportedAsAnAttemptToAnswerTheLearningTool() {
        // This tool is submitted through the app, so its submit button sends the answer.
        server.questions.addLearningTool("lt2", """{"title":"Formula lab","learning_tool_type":"learnosity_math_formula","is_supported_in_mobile":true,"is_fe_communication_supported":true,"is_submitted_through_tophat":true,"profile":{"max_attempts":3}}""")
        val chemistry = server.lobby.add(LobbyData.Course("16", "Chemistry 102", "CHEM-102"))
        onTheCourseScreen(chemistry) { screen ->
            val attempt = reportedAttemptToAnswer("lt2") {
                val assigned = openFromTheList(screen, chemistry, "lt2", "learning_tool", "Formula lab")
                waitUntil { assigned.shown(LearningToolFragment::class.java)?.view != null }
                val tool = assigned.shown(LearningToolFragment::class.java)!!.requireView()
                val web = shadowOf(tool.all(WebView::class.java).single())
                waitUntil { web.lastLoadedUrl != null }
                // the tool's page holds the student's response, and the student submits it
                (web.getJavascriptInterface("Android") as LearningToolJsBridge).setCurrentStudentResponse("x=2")
                val submit = tool.findViewById<View>(ResId.learning_tool_submit_button)
                // Submit is enabled only once the response has reached the tool screen.
                waitUntil { submit.isEnabled }
                submit.performClick()
            }
            assertEquals("learning_tool", attempt["object_type"].asString)
        }
    }

    @Test
    fun anAdvancedQuestionOpenedFromTheCourseListLoadsItsWebPageForTheStudent() {
        // The course id 14 and the content id c-aq1 both appear in the page's address below.
        onAnAdvancedQuestion("aq1", "Cell lab", LobbyData.Course("14", "Genetics", "GEN-14")) { assigned, _ ->
            val web = shadowOf(assigned.shown(LearningToolFragment::class.java)!!.requireView().all(WebView::class.java).single())
            waitUntil { web.lastLoadedUrl != null }

            // the question's web page at the server, opened with the student's own token
            assertEquals("${server.baseUrl}webviews/14/v2/question/c-aq1", web.lastLoadedUrl)
            val page = OkHttpClient().newCall(Request.Builder().url(web.lastLoadedUrl).headers(web.lastAdditionalHttpHeaders.toHeaders()).build()).execute()
            // The page served with the student's headers contains the question's title.
            assertTrue(page.body!!.string().contains("Cell lab"))
        }
    }

    @Test
    fun anAdvancedQuestionLeftWithoutAnAnswerIsStillOfferedWhenTheTeacherPresentsIt() {
        onAnAdvancedQuestion("aq3", "Leaf lab", LobbyData.Course("48", "Botany", "BOT-48")) { assigned, botany ->
            // the student leaves the page (back) without answering; then the teacher presents the question
            assigned.shown(SimpleModuleDialogFragment::class.java)!!.requireDialog().onBackPressed()
            waitUntil { assigned.shown(LearningToolFragment::class.java) == null }
            val offered = mutableListOf<String>()
            // Collects the ids of the items the course's homework tracker emits from here on.
            val tracker = graph.getComponent(CourseComponent::class.java)!!.provideHomeworkStatusTracker()
            tracker.observeItems().subscribe { offered += it.contentItem.id }
            // the subscription reaches the tracker's subject on a computation thread: the teacher presents once it has
            val statuses = HomeworkStatusTracker::class.java.getDeclaredField("subject").apply { isAccessible = true }.get(tracker) as Subject<*>
            waitUntil { statuses.hasObservers() }
            // Writing active_visible is how the teacher presents the question in this test.
            openItem("aq3", botany, status = "active_visible")
            waitUntil { "aq3" in offered }
        }
    }

    @Test
    fun anAdvancedQuestionOpenedBeforeTheCourseMapsItsContentIdLoadsItsPageByItWhenShownAgain() {
        graph.featureFlags.setOverride(FeatureFlags.enableAdvancedQuestionsV2, true)
        // The tree's first version has no content-id map entry for aq2.
        server.questions.add("c-aq2", """{"type":"mc","title":"Pond lab","question":"Name the pond's producers.","choices":["a","b"]}""")
        val ecology = server.lobby.add(LobbyData.Course("47", "Ecology", "ECO-47"))
        onTheCourseScreen(ecology) { screen ->
            val assigned = openFromTheList(screen, ecology, "aq2", "generic", "Pond lab")
            waitUntil { assigned.shown(LearningToolFragment::class.java)?.view != null }
            val tool = assigned.shown(LearningToolFragment::class.java)!!

            // a new version of the course's tree, whose content-id map names the question
            server.practice.contentIds[ecology.id] = PracticeData.ContentIdMap("h2", mutableMapOf("c-aq2" to "aq2"))
            val user = ServerEnvironment.resolveServerEnvironment(graph.sessionManager.getActiveSession()).orEmpty()
            FirebaseFirestore.getInstance(FirebaseApp.getInstance(server.firebaseProject)).collection("course-content-tree/$user/courses/${ecology.id}/nodes")
                .document("root").set(mapOf("type" to "course", "id" to "root", "module_id" to "course", "title" to ecology.name,
                    "lineage_id" to "L0", "parent_id" to null, "sibling_order_index" to 0L, "hash" to "h2"))
            // Waits until the course component maps c-aq2 to aq2.
            waitUntil { graph.getComponent(CourseComponent::class.java)!!.getContentIdMapProvider().value.getItemId("c-aq2") == "aq2" }

            // shown again (as after the app was in the background), the question's page is the one of its content id
            tool.parentFragmentManager.beginTransaction().detach(tool).commitNow()
            tool.parentFragmentManager.beginTransaction().attach(tool).commitNow()
            val web = shadowOf(tool.requireView().all(WebView::class.java).single())
            waitUntil { web.lastLoadedUrl != null }
            // The page now loads by the content id c-aq2 under course 47.
            assertEquals("${server.baseUrl}webviews/47/v2/question/c-aq2", web.lastLoadedUrl)
        }
    }

    @Test
    fun anItemTheAppCannotShowOpensTheFallbackScreenWhoseBackArrowClosesIt() {
        // external_service_item is a kind that the course screen can't show.
        val physics = server.lobby.add(LobbyData.Course("13", "Physics 101", "PHY-101"))
        onTheCourseScreen(physics) { screen ->
            val assigned = openFromTheList(screen, physics, "x1", "external_service_item", "Lab report")
            waitUntil { assigned.shown(StudentUnsupportedModuleFragment::class.java)?.view != null }
            val toolbar = assigned.shown(StudentUnsupportedModuleFragment::class.java)!!.requireView().all(MaterialToolbar::class.java).single()
            // The fallback screen's toolbar title is the unsupported-module string.
            assertEquals(AppStart.app.getString(R.string.module_unsupported), toolbar.title.toString())

            // The toolbar's only ImageButton is its back arrow.
            toolbar.all(ImageButton::class.java).single().performClick()
            waitUntil { assigned.shown(SimpleModuleDialogFragment::class.java) == null }
        }
    }

    @Test
    fun showCorrectAnswerInReviewSortsTheItemsAndHidePutsTheListedOrderBack() {
        server.questions.add("q19", sorting)
        // q19 here is a new sorting question in review, separate from the drag test's q19.
        val screen = openQuestion("q19", status = "review")
        settle()
        assertEquals(listOf("bee", "ant", "cat"), screen.listedItems())
        screen.toggleCorrectAnswer()
        // Show sorts the items into the correct order, ant, bee, cat. Hide restores the listed
        // bee, ant, cat.
        assertEquals(listOf("ant", "bee", "cat"), screen.listedItems())
        screen.toggleCorrectAnswer()
        assertEquals(listOf("bee", "ant", "cat"), screen.listedItems())
    }

    @Test
    fun showCorrectAnswerInReviewMatchesThePairsAndHidePutsTheListedPairsBack() {
        server.questions.add("q20", """{"type":"match","title":"Capitals","question":"Match each country with its capital.","custom_data":{"match_a":["France","Italy"]},"choices":["Rome","Paris"],"correct_answers":["Paris|,,| Rome"],"has_correct_answer":true}""")
        val screen = openQuestion("q20", status = "review")
        settle()
        // Listed pairs are France with Rome and Italy with Paris. Show swaps the choices into the
        // correct pairs, and hide puts the listed ones back.
        assertEquals(listOf("France", "Rome", "Italy", "Paris"), screen.listedItems())
        screen.toggleCorrectAnswer()
        assertEquals(listOf("France", "Paris", "Italy", "Rome"), screen.listedItems())
        screen.toggleCorrectAnswer()
        assertEquals(listOf("France", "Rome", "Italy", "Paris"), screen.listedItems())
    }
}
