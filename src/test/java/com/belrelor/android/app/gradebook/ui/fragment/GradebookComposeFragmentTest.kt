package com.belrelor.android.app.gradebook.ui.fragment

import android.content.Intent
import android.os.Looper
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.R
import com.belrelor.android.app.Semantics
import com.belrelor.android.app.Semantics.click
import com.belrelor.android.app.Semantics.clickable
import com.belrelor.android.app.Semantics.holds
import com.belrelor.android.app.Semantics.text
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.course.activity.StudentCourseActivity
import com.belrelor.android.app.network.ServerAddress
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlag
import com.belrelor.android.app.repository.features.model.UserFeature
import java.time.Duration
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
import standin.server.reading
import standin.server.sessions
import unnamed.CourseFetcher
import unnamed.CourseFetcherApi
import unnamed.CourseSession

/**
 * The refreshed gradebook: with its user feature on, the course screen's Grades tab lists the
 * student's grades in Compose, and a grade opens its detail with the instructor's feedback.
 */
@RunWith(RobolectricTestRunner::class)
class GradebookComposeFragmentTest {
    private val server = AppStart.startServer().apply {
        sessions.add(SessionData.Account("501", "ada", "lovelace", "ada@example.com"))
    }
    private val biology = server.lobby.add(LobbyData.Course("11", "Biology 101", "BIO-101"))
    private val graph = THApplication.appComponent as AppComponentImpl
    private lateinit var screen: ActivityController<StudentCourseActivity>

    init {
        // the assigned tab's loading indicator animates without end: frames come only as time passes
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun stop() {
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowChoreographer.setPaused(false)
        graph.loggedInComponent?.surveyRepository?.endSession()
        server.shutdown()
    }

    private fun waitUntil(state: () -> Any = { "" }, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out: ${state()}" }
            Thread.sleep(20)
        }
    }

    /** The Compose nodes shown in the course screen and in the dialog over it, if any. */
    private fun nodes() = Semantics.nodes(screen.get().window.decorView, Semantics.dialog(), merged = false, visibleOnly = true)

    private fun shown() = nodes().mapNotNull { it.text() }

    /** Taps the clickable node that shows [label] (or holds a node that does). */
    private fun tap(label: String) {
        waitUntil({ shown() }) { label in shown() }
        nodes().last { it.clickable() && it.holds(label) }.click()
    }

    /** Turns the refreshed gradebook on, opens the course as the lobby does and taps its Grades tab ([beforeTap] runs just before). */
    private fun openGradebook(beforeTap: () -> Unit = {}) {
        graph.featureFlags.setOverride(FeatureFlag(UserFeature.ENABLE_NEW_GRADEBOOK.apiName, false), true)
        var loggedIn = false
        graph.sessionManager.login("ada", "lovelace", ServerAddress(server.baseUrl)).subscribe({ loggedIn = true }, { throw it })
        waitUntil { loggedIn }
        val course = CourseFetcher.createRetrofit(ServerAddress(server.baseUrl)).create(CourseFetcherApi::class.java)
            .let { api -> kotlinx.coroutines.runBlocking { api.getCourse(biology.id) } }
        graph.loggedInComponent!!.surveyRepository.setSession(CourseSession(course), graph.featureFlags)
        screen = Robolectric.buildActivity(StudentCourseActivity::class.java, Intent(AppStart.app, StudentCourseActivity::class.java)).setup()
        waitUntil({ shown() }) { "Grades" in shown() }
        beforeTap()
        tap("Grades")
    }

    @Test
    fun theGradesTabListsTheCoursesGradesAndAGradeOpensItsDetailWithTheFeedback() {
        server.reading.grades += ReadingData.Grade("q1", biology.id, "501", "mc", "Cell membranes", correctness = 1.0)
        server.reading.grades += ReadingData.Grade("q2", biology.id, "501", "mc", "Mitosis", correctness = 0.0)
        server.reading.grades += ReadingData.Grade("q3", "12", "501", "mc", "Another course's question", correctness = 1.0)
        server.reading.feedback += ReadingData.Feedback("q2", "Review the phases of mitosis", general = true)
        openGradebook()
        waitUntil({ shown().toString() + " " + server.log }) { "Mitosis" in shown() && "Cell membranes" in shown() }
        assertTrue(shown().toString(), shown().none { "Another course" in it })
        assertTrue(shown().toString(), "Review the phases of mitosis" !in shown())

        tap("Mitosis")
        waitUntil({ shown().toString() + " " + server.log }) { "Review the phases of mitosis" in shown() }
    }

    @Test
    fun whenTheGradesCantBeLoadedTheTabSaysSoAndOffersToTryAgain() {
        server.reading.grades += ReadingData.Grade("q1", biology.id, "501", "mc", "Cell membranes", correctness = 1.0)
        openGradebook { server.shutdown() }
        val failed = AppStart.app.getString(R.string.gradebook_error_closed_grades_failed)
        val tryAgain = AppStart.app.getString(R.string.try_again)
        waitUntil({ shown() }) { failed in shown() && tryAgain in shown() }
        assertTrue(shown().toString(), "Cell membranes" !in shown())
    }
}
