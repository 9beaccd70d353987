package com.belrelor.android.app.gradebook.ui.fragment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.network.ServerAddress
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
 * View my grades: inside an open course, the gradebook screen loads the course's properties and the
 * student's graded items from the server and lists them with their grades.
 */
@RunWith(RobolectricTestRunner::class)
class GradebookComposeFragmentTest {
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

    private fun waitUntil(state: () -> Any = { "" }, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Compose recomposes on the choreographer's frames, so the main looper's clock moves on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out: ${state()}" }
            Thread.sleep(20)
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> flatten(view.semanticsOwner.unmergedRootSemanticsNode)
            .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { flatten(it) }

    @Test
    fun theGradebookListsTheStudentsGradedItemsOfTheOpenCourse() {
        server.reading.grades += ReadingData.Grade("q1", biology.id, "501", "mc", "Cell membranes", correctness = 1.0)
        server.reading.grades += ReadingData.Grade("q2", biology.id, "501", "mc", "Mitosis", correctness = 0.0)
        server.reading.grades += ReadingData.Grade("q3", "12", "501", "mc", "Another course's question", correctness = 1.0)
        var loggedIn = false
        graph.sessionManager.login("ada", "lovelace", ServerAddress(server.baseUrl)).subscribe({ loggedIn = true }, { throw it })
        waitUntil { loggedIn }
        val course = CourseFetcher.createRetrofit(ServerAddress(server.baseUrl)).create(CourseFetcherApi::class.java)
            .let { api -> kotlinx.coroutines.runBlocking { api.getCourse(biology.id) } }
        graph.loggedInComponent!!.surveyRepository.setSession(CourseSession(course), graph.featureFlags)

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, GradebookComposeFragment.newInstance()).commitNow()
        val screen: View = activity.findViewById(android.R.id.content)
        waitUntil({ texts(screen).toString() + " " + server.log }) { texts(screen).any { "Mitosis" in it } }

        val shown = texts(screen)
        assertTrue(shown.toString(), shown.any { "Cell membranes" in it } && shown.any { "Biology 101" in it })
        assertTrue(shown.toString(), shown.none { "Another course" in it })
        assertTrue(server.log.toString(), server.log.any { it.startsWith("GET /api/v2/courses/11/properties/") })
    }
}
