package com.belrelor.android.app.native_pages

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.R
import com.belrelor.android.app.Semantics
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.assigned_screenv2.AssignedFragmentV2
import com.belrelor.android.app.course.activity.CourseScreen
import com.belrelor.android.app.course.activity.StudentCourseActivity
import com.belrelor.android.app.network.ServerAddress
import org.junit.After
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
import standin.server.questions
import standin.server.reading
import standin.server.sessions
import unnamed.CourseFetcher
import unnamed.CourseFetcherApi
import unnamed.CourseSession

/** Questions inline: a page that embeds a question of the question server shows the question's block among its paragraphs. */
@RunWith(RobolectricTestRunner::class)
class PageQuestionTest {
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
        // the screens go and their last UI work runs now: the next test's reset drops the main looper's queue,
        // and Compose's app-wide UI dispatcher, its work dropped, would wait for it forever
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
        (screen.get().supportFragmentManager.findFragmentByTag(CourseScreen.ASSIGNED.name) as AssignedFragmentV2).openItem(item)
        val page = Robolectric.buildActivity(NativePageActivity::class.java, shadowOf(screen.get()).nextStartedActivityForResult.intent).setup()
        screens += page
        return page.get()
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
        waitUntil { shown = composeTexts(page.window.decorView); shown.containsAll(expected) }
        assertTrue(server.log.any { it.startsWith("GET /api/v1/page/p41/questions/") })
    }
}
