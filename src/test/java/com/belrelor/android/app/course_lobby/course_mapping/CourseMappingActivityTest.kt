/*
 * Drives the course mapping screen end to end through its Compose semantics nodes. Before logging
 * in, the test has the account buy a paid course on the server. It then launches the screen from
 * TextbookResultContract's intent for a textbook whose last field, 42, matches that course's
 * cipId. Submit is pressed once with empty fields and once after filling the two text fields. The
 * server's textbookLinks record and the activity's result are then checked. click and all both
 * idle the main looper for 500 ms, so Compose has settled before nodes are read and after each
 * tap.
 */
package com.belrelor.android.app.course_lobby.course_mapping

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.Semantics
import com.belrelor.android.app.Semantics.text
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.network.ServerAddress
import com.belrelor.android.app.repository.textbooks.model.Textbook
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.LobbyData
import standin.server.SessionData
import standin.server.lobby
import standin.server.sessions

/**
 * Linking a textbook to a course (the lobby's TextbookResultContract opens the course mapping
 * screen): the course code and instructor are both required; once given, they reach the content
 * service for the textbook and the screen hands the textbook back.
 */
@RunWith(RobolectricTestRunner::class)
class CourseMappingActivityTest {
    private val server = AppStart.startServer().apply {
        sessions.add(SessionData.Account("501", "ada", "lovelace", "ada@example.com"))
    }
    /**
     * cipId 42 is the key textbookLinks stores this course's link under, and the same number the
     * textbook below carries.
     */
    private val physics = server.lobby.add(LobbyData.Course("21", "Physics", "PHY-1", paid = true, cipId = 42))
    private val graph = THApplication.appComponent as AppComponentImpl

    @After
    fun stop() {
        AppStart.close()
        server.shutdown()
    }

    @Test
    fun theCourseCodeAndInstructorOfAnOwnedTextbookReachTheServerAndTheTextbookIsHandedBack() {
        // The student owns the paid course before logging in.
        server.lobby.buy("501", physics.id)
        AppStart.launch()
        var loggedIn = false
        graph.sessionManager.login("ada", "lovelace", ServerAddress(server.baseUrl)).subscribe({ loggedIn = true }, { throw it })
        waitUntil { loggedIn }
        val textbook = Textbook("PHY-1", 21, "covers/physics.png", "Physics", listOf("Prof. Ada Byron"), 42)
        val contract = TextbookResultContract()
        // The intent comes from the contract, so parseResult below reads the result in the shape
        // the screen sets it.
        val screen = AppStart.launch(contract.createIntent(AppStart.app, textbook))

        // Blank fields: nothing is sent and the screen stays.
        click(screen) { it.text() == "Submit" }
        // With blank fields, Submit neither finishes the screen nor sends a link.
        assertFalse(screen.isFinishing)
        assertTrue(server.lobby.textbookLinks.isEmpty())

        // Text fields are the nodes that accept SetText, in screen order: the first takes the
        // course code, the second the instructor.
        val fields = all(screen).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        fields[0].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("PHY-1"))
        fields[1].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Prof. Byron"))
        click(screen) { it.text() == "Submit" }
        // textbookLinks is keyed by user id and then cip id, and holds the course code and
        // instructor as a pair.
        waitUntil { server.lobby.textbookLinks["501"]?.get(42) != null }
        assertEquals("PHY-1" to "Prof. Byron", server.lobby.textbookLinks["501"]!![42])
        assertTrue(screen.isFinishing)
        // The result the finished screen set parses back to a Textbook equal to the one sent in.
        assertEquals(textbook, contract.parseResult(shadowOf(screen).resultCode, shadowOf(screen).resultIntent))
    }

    private fun waitUntil(condition: () -> Boolean) = AppStart.waitUntil(0, condition = condition)

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun click(screen: Activity, which: (SemanticsNode) -> Boolean) {
        Semantics.click(all(screen), which)
        settle()
    }

    /** The screen's merged semantics nodes, in order. */
    private fun all(screen: Activity): List<SemanticsNode> = settle().let { Semantics.nodes(screen.window.decorView) }
}
