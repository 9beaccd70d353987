package com.belrelor.android.app.notification_centre

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.Semantics
import com.belrelor.android.app.Semantics.click
import com.belrelor.android.app.Semantics.text
import com.belrelor.android.app.deeplinking.DeepLinkState
import com.belrelor.android.app.R
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.course_lobby.CourseLobbyComposeActivity
import com.belrelor.android.app.network.ServerAddress
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.urbanairship.messagecenter.Message
import com.urbanairship.messagecenter.MessageCenter
import java.time.Duration
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import standin.server.LobbyData
import standin.server.SessionData
import standin.server.lobby
import standin.server.sessions

/**
 * The lobby's notifications button opens the notification centre, which shows the messages of
 * Airship's inbox under the day they were sent: the content's title, then its course and due date;
 * its filter chips narrow the list, and a tapped message opens its link and is marked read. Its
 * banner (notifications off) shows the permission prompt.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationCenterActivityTest {
    private val server = AppStart.startServer().apply {
        sessions.add(SessionData.Account("501", "ada", "lovelace", "ada@example.com"))
    }
    private val graph = THApplication.appComponent as AppComponentImpl

    @After
    fun stop() {
        ShadowChoreographer.setPaused(false)
        server.shutdown()
    }

    @Test
    fun theLobbysNotificationsButtonOpensTheInboxsMessages() {
        MessageCenter.shared().inbox.deliver(
            Message(
                "m1", Date(), mapOf(
                    "content_title" to "Week 3 quiz", "course_title" to "Biology 101", "content_type" to "question",
                    "push_message_type" to "due_date", "content_due_date" to "2026-12-20 12:00:00",
                ), "t1", true,
            )
        )
        val centre = openCentre()
        assertTrue(centre is NotificationCenterActivity)
        // the message's row: its title, then its course and due date
        waitUntil { all(centre).any { it.text()?.contains("Week 3 quiz") == true } }
        val row = all(centre).single { it.text()?.contains("Week 3 quiz") == true }.text()!!
        assertTrue(row, row.contains("Week 3 quiz Biology 101 · Due Dec 20"))
    }

    /** A message whose due date can't be read shows without one, and the other messages still show. */
    @Test
    fun aMessageWithAnUnreadableDueDateShowsWithoutOne() {
        listOf("Essay draft" to "next Friday", "Week 4 quiz" to "2026-12-21 12:00:00").forEach { (title, due) ->
            MessageCenter.shared().inbox.deliver(Message(title, Date(), mapOf("content_title" to title, "course_title" to "Biology 101",
                "content_type" to "question", "push_message_type" to "due_date", "content_due_date" to due), "t", true))
        }
        val centre = openCentre()
        waitUntil { all(centre).any { it.text()?.startsWith("Week 4 quiz") == true } }
        val row = all(centre).single { it.text()?.startsWith("Essay draft") == true }.text()!!
        assertFalse(row, row.contains("Due"))
    }

    @Test
    fun aFilterChipNarrowsTheListAndATappedMessageIsMarkedRead() {
        val inbox = MessageCenter.shared().inbox
        fun deliver(id: String, title: String, type: String) = inbox.deliver(
            Message(id, Date(), mapOf("content_title" to title, "content_type" to "question", "push_message_type" to type,
                "course_public_code" to "12345", "content_id" to "c-$id"), "t", true)
        )
        deliver("m2", "Lab report", "due_date")
        deliver("m3", "Cell thread", "class_thread_reply")
        val centre = openCentre()
        waitUntil { all(centre).any { it.text()?.startsWith("Lab report") == true } }
        assertTrue(all(centre).any { it.text()?.startsWith("Cell thread") == true })

        // the filter menu's due dates leaves the due-date message only
        filter(centre, "Due dates")
        assertTrue(all(centre).none { it.text()?.startsWith("Cell thread") == true })
        assertTrue(unread(centre, "Lab report"))

        // a tap opens the message's link and marks it read, in Airship's inbox and on the screen
        click(centre) { it.text()?.startsWith("Lab report") == true }
        val link = shadowOf(centre).nextStartedActivity
        assertTrue(link.component!!.className.endsWith("DeepLinkEntryActivity"))
        val state = link.getParcelableExtra<DeepLinkState>("deep_link_state")!!
        assertEquals("12345" to "c-m2", state.courseCode to state.itemId)
        assertFalse(inbox.messages.single { it.id == "m2" }.isUnread)
        assertFalse(unread(centre, "Lab report"))
    }

    /** The student's courses (as the lobby loaded them) that the messages name are the filter menu's last group; one keeps its messages. */
    @Test
    fun theMessagesCoursesAreFilterOptions() {
        server.lobby.add(LobbyData.Course("31", "Genetics", "GEN-31"))
        server.lobby.add(LobbyData.Course("32", "Astronomy", "AST-32"))
        server.lobby.enrolled("501") += listOf("31", "32")
        listOf("Punnett squares" to "Genetics", "Star charts" to "Astronomy").forEach { (title, course) ->
            MessageCenter.shared().inbox.deliver(Message(title, Date(), mapOf("content_title" to title, "course_title" to course,
                "content_type" to "question", "push_message_type" to "class_thread_reply"), "t", true))
        }
        val centre = openCentre(afterCourses = true)
        waitUntil { all(centre).any { it.text()?.startsWith("Star charts") == true } }
        val menu = filter(centre, "Genetics")
        assertEquals(listOf("All", "New", "Due dates", "Threads") to setOf("Astronomy", "Genetics"), menu.take(4) to menu.drop(4).toSet())
        assertTrue(all(centre).any { it.text()?.startsWith("Punnett squares") == true })
        assertTrue(all(centre).none { it.text()?.startsWith("Star charts") == true })
    }

    @Test
    fun eachFilterOptionShowsOnceTheChosenOneMarked() {
        val centre = openCentre()
        fun shown(option: String) = all(centre).filter { it.text() == option }.map { it.config.getOrNull(SemanticsProperties.Selected) }
        waitUntil { shown("All").isNotEmpty() }
        assertEquals(listOf(true) to emptyList<Boolean?>(), shown("All") to shown("New"))
        filter(centre, "New")
        assertEquals(listOf(true) to emptyList<Boolean?>(), shown("New") to shown("All"))
    }

    @Test
    fun theBannersPromptOpensSettingsOrAsksTheSystemAndAnswersAreKept() {
        graph.featureFlags.setOverride(FeatureFlags.enableAirship, true)
        shadowOf(AppStart.app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val centre = openCentre()
        val askAgain = { AppStart.app.getSharedPreferences("notification_permission", 0).getBoolean("askAgain", true) }
        fun string(id: Int) = AppStart.app.getString(id)

        // while the system would not ask, the prompt's button opens the app's notification settings
        click(centre) { it.text() == string(R.string.notifications_banner_button) }
        click(centre) { it.text() == string(R.string.notification_permissions_go_to_settings) }
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(centre).nextStartedActivity.action)
        // "no thanks" acknowledges, and its OK closes the prompt with asking turned off
        click(centre) { it.text() == string(R.string.notification_permissions_no_thanks) }
        click(centre) { it.text() == string(android.R.string.ok) }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(askAgain())

        // the system asks (and grants): the prompt closes at once
        shadowOf(AppStart.app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        shadowOf(AppStart.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        click(centre) { it.text() == string(R.string.notifications_banner_button) }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        all(centre).last { it.text() == string(R.string.notifications_banner_button) }.click()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    /** Logs in and opens the centre from the lobby's button (once the lobby shows its courses, where [afterCourses]). */
    private fun openCentre(afterCourses: Boolean = false): Activity {
        var loggedIn = false
        graph.sessionManager.login("ada", "lovelace", ServerAddress(server.baseUrl)).subscribe({ loggedIn = true }, { throw it })
        waitUntil { loggedIn }
        val lobby = AppStart.launch(Intent(AppStart.app, CourseLobbyComposeActivity::class.java))
        waitUntil { !afterCourses || all(lobby).any { it.text()?.startsWith("Course code:") == true } }
        click(lobby) { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Notifications") == true }
        return AppStart.launch(shadowOf(lobby).nextStartedActivity)
    }

    private fun waitUntil(condition: () -> Boolean) = AppStart.waitUntil(0, condition = condition)

    private fun click(screen: Activity, which: (SemanticsNode) -> Boolean) {
        Semantics.click(all(screen), which)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    /**
     * Opens the header's filter menu and picks [option] in it (the menu is the newest window). From
     * the menu's opening on, frames come only as time passes: drawn at each idle, the open menu's frames never end.
     * Gives the menu's options, read while it is open (a pick closes it).
     */
    private fun filter(screen: Activity, option: String): List<String> {
        ShadowChoreographer.setPaused(true)
        click(screen) { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(AppStart.app.getString(R.string.filter_list)) == true }
        val menu = Semantics.nodes(Semantics.windows().last())
        val options = Semantics.texts(menu)
        Semantics.click(menu) { it.text() == option }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return options
    }

    /** Whether the message row titled [title] shows its unread dot (a child of the row, unmerged). */
    private fun unread(screen: Activity, title: String): Boolean {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val rows = Semantics.nodes(screen.window.decorView, merged = false).filter { node -> node.children.any { it.text() == title } }
        return rows.single().children.any { it.config.getOrNull(SemanticsProperties.TestTag) == "UnreadMessageIndicator" }
    }

    /** The screen's merged semantics nodes and its dialog's, in order. */
    private fun all(screen: Activity): List<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return Semantics.nodes(screen.window.decorView, Semantics.dialog())
    }
}
