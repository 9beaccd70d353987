package com.belrelor.android.app.gradebook.ui.fragment

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.R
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
import org.robolectric.shadows.ShadowDialog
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
    private fun nodes(): List<SemanticsNode> =
        listOfNotNull(screen.get().window.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)
            .flatMap { nodes(it) }

    private fun nodes(view: View): List<SemanticsNode> = when {
        view.visibility != View.VISIBLE -> emptyList()
        // Robolectric draws no frames: a lazy list lays out its new rows when asked
        view is ViewRootForTest -> view.measureAndLayoutForTest().let { flatten(view.semanticsOwner.unmergedRootSemanticsNode) }
        view is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { flatten(it) }

    private fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")

    private fun shown() = nodes().mapNotNull { text(it) }

    /** Taps the clickable node that shows [label] (or holds a node that does). */
    private fun tap(label: String) {
        fun holds(node: SemanticsNode): Boolean = text(node) == label || node.children.any { holds(it) }
        waitUntil({ shown() }) { label in shown() }
        nodes().last { SemanticsActions.OnClick in it.config && holds(it) }.config[SemanticsActions.OnClick].action!!.invoke()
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
