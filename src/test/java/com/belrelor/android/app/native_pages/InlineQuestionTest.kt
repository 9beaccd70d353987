package com.belrelor.android.app.native_pages

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.R
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.assigned_screenv2.AssignedFragmentV2
import com.belrelor.android.app.course.activity.CourseTab
import com.belrelor.android.app.course.activity.StudentCourseActivity
import com.belrelor.android.app.network.ServerAddress
import com.belrelor.android.app.questions.ui.views.multiple_choice.MultipleChoiceOptionViewV2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import standin.server.LobbyData
import standin.server.ReadingData
import standin.server.SessionData
import standin.server.lobby
import standin.server.questions
import standin.server.reading
import standin.server.sessions
import unnamed.CourseFetcher
import unnamed.CourseFetcherApi
import unnamed.CourseSession

/** Questions inline on a tablet: a page's question block opens its question beside the page, where it is answered. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class InlineQuestionTest {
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
        // the screens go and their last UI work runs now (Compose's app-wide UI dispatcher would wait for dropped work)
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

    /** Logs in, opens the course as the lobby does, and opens the page item from its assigned screen. */
    private fun openPage(item: MetaItem): NativePageActivity {
        var loggedIn = false
        graph.sessionManager.login("ada", "lovelace", ServerAddress(server.baseUrl)).subscribe({ loggedIn = true }, { throw it })
        waitUntil { loggedIn }
        val course = CourseFetcher.createRetrofit(ServerAddress(server.baseUrl)).create(CourseFetcherApi::class.java)
            .let { api -> kotlinx.coroutines.runBlocking { api.getCourse(biology.id) } }
        graph.loggedInComponent!!.surveyRepository.setSession(CourseSession(course), graph.featureFlags)
        val screen = Robolectric.buildActivity(StudentCourseActivity::class.java, Intent(AppStart.app, StudentCourseActivity::class.java)).setup()
        screens += screen
        shadowOf(Looper.getMainLooper()).idle()
        (screen.get().supportFragmentManager.findFragmentByTag(CourseTab.Kind.Assigned.name) as AssignedFragmentV2).openItem(item)
        val page = Robolectric.buildActivity(NativePageActivity::class.java, shadowOf(screen.get()).nextStartedActivityForResult.intent).setup()
        screens += page
        return page.get()
    }

    /** The semantics nodes of the page's Compose views, laid out first as Compose's test rule does. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(view: View): List<SemanticsNode> {
        fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { flatten(it) }
        val own = (view as? ViewRootForTest)?.run { measureAndLayoutForTest(); flatten(semanticsOwner.unmergedRootSemanticsNode) }.orEmpty()
        return own + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { nodes(g.getChildAt(it)) } }.orEmpty())
    }

    private fun texts(view: View) = nodes(view).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }

    private fun <V : View> View.all(type: Class<V>): List<V> =
        (if (type.isInstance(this)) listOf(type.cast(this)!!) else emptyList()) +
            ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(type) } }.orEmpty())

    @Test
    fun theBlocksQuestionOpensBesideThePageAndItsAnswerIsGradedByTheServer() {
        server.questions.add(
            "q51", """{"type":"mc","title":"Primes","question":"Which is prime?","choices":["4","5"],"correct_answers":["5"],"has_correct_answer":true,"profile":{"max_attempts":2}}"""
        )
        server.reading.pages += ReadingData.Page("p51", biology.id, "Numbers", listOf("<p>Some numbers are prime.</p>"), questions = listOf("q51"))
        val page = openPage(MetaItem("p51", "pagesv2", "active_visible", "Numbers"))
        val decor = page.window.decorView
        val open = page.getString(R.string.submit_button_open)
        waitUntil { open in texts(decor) }
        // the block's open button
        generateSequence(nodes(decor).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == open } == true }) { it.parent }
            .first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()

        var options = emptyList<MultipleChoiceOptionViewV2>()
        waitUntil { options = decor.all(MultipleChoiceOptionViewV2::class.java); options.size == 2 }
        options[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        decor.findViewById<View>(R.id.buttonSubmit).performClick()
        waitUntil { server.questions.answersTo(biology.id, "q51").isNotEmpty() }
        assertEquals(listOf(true), server.questions.answersTo(biology.id, "q51").map { it.correct })

        // the block shows the question answered, with one attempt left
        val answered = listOf(
            page.getString(R.string.hinting_question_answered_submission_received_v2),
            page.resources.getQuantityString(R.plurals.question_attempts_left, 1, 1),
        )
        waitUntil { texts(decor).containsAll(answered) }

        // closing the pane shows the question's tab in its place
        generateSequence(nodes(decor).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == page.getString(R.string.close) } == true }) { it.parent }
            .first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil { decor.all(MultipleChoiceOptionViewV2::class.java).isEmpty() }
    }
}
