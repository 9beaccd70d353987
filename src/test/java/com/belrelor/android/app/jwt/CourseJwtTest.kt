/*
 * Logs the seeded student in through the session manager against the test server, then opens the
 * lookup screen for the course code. It taps join, waits for that screen to finish, and checks
 * that the session's JWT carries a course token the server issued for that student and course
 * code. The server is seeded when the test class is built, and both the app and the server are
 * closed after each test.
 */
package com.belrelor.android.app.jwt

import android.widget.TextView
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.R
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.network.ServerAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.LobbyData
import standin.server.SessionData
import standin.server.lobby
import standin.server.sessions
import unnamed.LookupContract

/** The course's access token: joining a course fetches it, with the session's token, into the session. */
@RunWith(RobolectricTestRunner::class)
class CourseJwtTest {
    private val server = AppStart.startServer().apply {
        sessions.add(SessionData.Account("501", "ada", "lovelace", "ada@example.com"))
        lobby.add(LobbyData.Course("11", "Biology 101", "BIO-101"))
    }
    private val graph = THApplication.appComponent as AppComponentImpl

    @After
    fun stop() {
        AppStart.close()
        server.shutdown()
    }

    private fun waitUntil(condition: () -> Boolean) = AppStart.waitUntil(0, condition = condition)

    @Test
    fun joiningACourseFetchesTheCoursesTokenIntoTheSession() {
        var loggedIn = false
        // Errors are rethrown from the subscriber instead of being swallowed.
        graph.sessionManager.login("ada", "lovelace", ServerAddress(server.baseUrl)).subscribe({ loggedIn = true }, { throw it })
        waitUntil { loggedIn }
        val screen = AppStart.launch(LookupContract().createIntent(AppStart.app, "bio-101"))
        val title = screen.requireViewById<TextView>(R.id.title_text)
        // The title fills in once the lookup has answered, so join is not tapped before the course
        // is known.
        waitUntil { title.text.isNotEmpty() }
        screen.requireViewById<TextView>(R.id.join_button).performClick()
        // The lookup screen finishing is the signal that the join has completed.
        waitUntil { screen.isFinishing }

        val course = graph.sessionManager.currentSession().credentials().jwtToken()!!.courseAuth!!
        // The server maps each course token it issued to a pair of student id and course code;
        // here that pair must be 501 and BIO-101.
        assertEquals("501" to "BIO-101", server.sessions.courseTokens[course.token])
    }
}
