package com.belrelor.android.app.questions.ui.fragment.loading

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.course.dagger_component.CourseComponent
import com.belrelor.android.app.network.ServerAddress
import com.belrelor.android.app.questions.ui.views.multiple_choice.MultipleChoiceOptionViewV2
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.LobbyData
import standin.server.SessionData
import standin.server.lobby
import standin.server.questions
import standin.server.sessions
import unnamed.CourseFetcher
import unnamed.CourseFetcherApi
import unnamed.CourseSession
import unnamed.ServerEnvironment
import unnamed.ViewIds

/**
 * Answering a course's questions, as the course screen opens a question item (its question loading
 * screen, with the item's meta data): the question comes from the server, its own screen shows it,
 * and the submitted answer reaches the server, which grades it from the question's data.
 */
@RunWith(RobolectricTestRunner::class)
class AnswerQuestionTest {
    private val server = AppStart.startServer().apply {
        sessions.add(SessionData.Account("501", "ada", "lovelace", "ada@example.com"))
    }
    private val biology = server.lobby.add(LobbyData.Course("11", "Biology 101", "BIO-101"))
    private val graph = THApplication.appComponent as AppComponentImpl

    @After
    fun stop() {
        graph.loggedInComponent?.surveyRepository?.endSession()
        server.shutdown()
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** Logs in, opens the course as the lobby does and opens the question item as the course screen does. */
    private fun openQuestion(id: String): Fragment {
        var loggedIn = false
        graph.sessionManager.login("ada", "lovelace", ServerAddress(server.baseUrl)).subscribe({ loggedIn = true }, { throw it })
        waitUntil { loggedIn }
        val course = CourseFetcher.createRetrofit(ServerAddress(server.baseUrl)).create(CourseFetcherApi::class.java)
            .let { api -> kotlinx.coroutines.runBlocking { api.getCourse(biology.id) } }
        graph.loggedInComponent!!.surveyRepository.setSession(CourseSession(course), graph.featureFlags)
        openItem(id)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val loading = QuestionLoadingFragment.newInstance(MetaItem(id, "question", "active", "Question"))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, loading).commitNow()
        waitUntil { loading.childFragmentManager.fragments.any { it.view != null } }
        return loading.childFragmentManager.fragments.single()
    }

    /** Opens the item for answering (homework), as the course's live data (Firestore) tells the app. */
    private fun openItem(itemId: String) {
        var course: CourseComponent? = null
        waitUntil { graph.getComponent(CourseComponent::class.java).also { course = it } != null }
        var firebase: FirebaseApp? = null
        waitUntil { FirebaseApp.getApps(graph.getContext()).firstOrNull { it.name == "standin-course-${biology.id}" }.also { firebase = it } != null }
        val user = ServerEnvironment.resolveServerEnvironment(graph.sessionManager.getActiveSession()).orEmpty()
        val kind = if (graph.loggedInComponent!!.surveyRepository.isUseContentService()) "status_via_content" else "status_via_module_item"
        FirebaseFirestore.getInstance(firebase!!)
            .collection("module_item_status/$user/course/${biology.id}/$kind")
            .document(itemId).set(mapOf("data" to hashMapOf<String, Any>("status" to "active")))
        val store = course!!.getModuleItemStatusStore()
        waitUntil { store.getStatuses()[itemId] != null }
    }

    private fun <V : View> View.all(type: Class<V>): List<V> = when {
        type.isInstance(this) -> listOf(type.cast(this)!!)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).all(type) }
        else -> emptyList()
    }

    @Test
    fun aMultipleChoiceAnswerIsSubmittedAndGradedByTheServer() {
        server.questions.add(
            "q1", """{"type":"mc","title":"Primes","question":"Which is prime?","choices":["4","5","6"],"correct_answers":["5"],"has_correct_answer":true}"""
        )
        val screen = openQuestion("q1")
        val options = screen.requireView().all(MultipleChoiceOptionViewV2::class.java)
        assertEquals(listOf("4", "5", "6"), options.map { it.value })

        options[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen.requireView().findViewById<View>(ViewIds.question_submit_button).performClick()
        waitUntil { server.questions.answersTo(biology.id, "q1").isNotEmpty() }
        assertEquals(listOf(true), server.questions.answersTo(biology.id, "q1").map { it.correct })
    }

    @Test
    fun aWrongAnswerShowsTheQuestionsHint() {
        server.questions.add(
            "q6", """{"type":"mc","title":"Primes","question":"Which is prime?","choices":["4","5"],"correct_answers":["5"],"has_correct_answer":true,"learning":true,"hint_text":"A prime has two divisors."}"""
        )
        val screen = openQuestion("q6")
        screen.requireView().all(MultipleChoiceOptionViewV2::class.java)[0].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen.requireView().findViewById<View>(ViewIds.question_submit_button).performClick()
        val hint = screen.requireView().findViewById<View>(ViewIds.hints_explanations_button)
        waitUntil { hint.contentDescription == "Hint" }
        assertEquals(View.VISIBLE, hint.visibility)
        assertEquals(listOf(false), server.questions.answersTo(biology.id, "q6").map { it.correct })
    }

    /** Types [text] into the screen's answer field, submits, and hands back how the server graded it. */
    private fun typeAndSubmit(screen: Fragment, questionId: String, text: String): List<Boolean?> {
        screen.requireView().all(EditText::class.java).first { it.isEnabled }.setText(text)
        shadowOf(Looper.getMainLooper()).idle()
        screen.requireView().findViewById<View>(ViewIds.question_submit_button).performClick()
        waitUntil { server.questions.answersTo(biology.id, questionId).isNotEmpty() }
        return server.questions.answersTo(biology.id, questionId).map { it.correct }
    }

    @Test
    fun aNumericAnswerWithinTheTolerancePasses() {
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
        assertEquals(listOf(true), typeAndSubmit(openQuestion("q3"), "q3", "paris"))
    }

    @Test
    fun aFillInTheBlanksAnswerIsGradedBlankByBlank() {
        server.questions.add(
            "q4", """{"type":"fitbq","title":"Capital","question":"The capital of France is [[city]].","correct_answers":{"city":["Paris"]},"custom_data":{"word_blanks":[{"keyword":"city"}]},"has_correct_answer":true}"""
        )
        assertEquals(listOf(true), typeAndSubmit(openQuestion("q4"), "q4", "Paris"))
    }

    @Test
    fun aLongAnswerIsKeptUngraded() {
        server.questions.add("q5", """{"type":"long_answer","title":"Mitosis","question":"Describe mitosis.","custom_data":{"word_limit":50}}""")
        assertEquals(listOf(null), typeAndSubmit(openQuestion("q5"), "q5", "The cell divides into two."))
    }
}
