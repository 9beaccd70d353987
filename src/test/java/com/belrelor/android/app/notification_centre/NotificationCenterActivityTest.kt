package com.belrelor.android.app.notification_centre

import android.app.Activity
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
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.course_lobby.CourseLobbyComposeActivity
import com.belrelor.android.app.network.ServerAddress
import com.urbanairship.messagecenter.Message
import com.urbanairship.messagecenter.MessageCenter
import java.time.Duration
import java.util.Date
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.SessionData
import standin.server.sessions

/**
 * The lobby's notifications button opens the notification centre, which shows the messages of
 * Airship's inbox under the day they were sent: the content's title, then its course and due date.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationCenterActivityTest {
    private val server = AppStart.startServer().apply {
        sessions.add(SessionData.Account("501", "ada", "lovelace", "ada@example.com"))
    }
    private val graph = THApplication.appComponent as AppComponentImpl

    @After
    fun stop() = server.shutdown()

    @Test
    fun theLobbysNotificationsButtonOpensTheInboxsMessages() {
        MessageCenter.shared().l().deliver(
            Message(
                "m1", Date(), mapOf(
                    "content_title" to "Week 3 quiz", "course_title" to "Biology 101", "content_type" to "question",
                    "push_message_type" to "due_date", "content_due_date" to "2026-12-20 12:00:00",
                ), "t1", true,
            )
        )
        var loggedIn = false
        graph.sessionManager.login("ada", "lovelace", ServerAddress(server.baseUrl)).subscribe({ loggedIn = true }, { throw it })
        waitUntil { loggedIn }
        val lobby = AppStart.launch(Intent(AppStart.app, CourseLobbyComposeActivity::class.java))

        click(lobby) { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Notifications") == true }
        val centre = AppStart.launch(shadowOf(lobby).nextStartedActivity)
        assertTrue(centre is NotificationCenterActivity)
        // the message's row: its title, then its course and due date
        waitUntil { all(centre).any { it.text()?.contains("Week 3 quiz") == true } }
        val row = all(centre).single { it.text()?.contains("Week 3 quiz") == true }.text()!!
        assertTrue(row, row.contains("Week 3 quiz Biology 101 · Due Dec 20"))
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

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")

    private fun click(screen: Activity, which: (SemanticsNode) -> Boolean) {
        all(screen).first { which(it) && it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    /** The screen's merged semantics nodes, in order. */
    private fun all(screen: Activity): List<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val out = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            out += node
            node.children.forEach(::walk)
        }
        fun find(view: View) {
            if (view is ViewRootForTest) walk(view.semanticsOwner.rootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))
        }
        find(screen.window.decorView)
        return out
    }
}
