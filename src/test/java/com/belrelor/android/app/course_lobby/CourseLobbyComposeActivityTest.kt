package com.belrelor.android.app.course_lobby

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.R
import com.belrelor.android.app.Semantics
import com.belrelor.android.app.Semantics.click
import com.belrelor.android.app.Semantics.clickable
import com.belrelor.android.app.Semantics.description
import com.belrelor.android.app.Semantics.text
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.course.activity.StudentCourseActivity
import com.belrelor.android.app.login.OnboardingActivity
import com.belrelor.android.app.network.ServerAddress
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import com.belrelor.android.app.course_lobby.course_mapping.CourseMappingActivity
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import com.belrelor.android.app.ui.activities.THLoggedInSupport
import standin.server.LobbyData
import standin.server.SessionData
import standin.server.lobby
import standin.server.sessions
import unnamed.LookupContract

/** The lobby screen as the student sees it: their courses, and a tapped course opens the course screen. */
@RunWith(RobolectricTestRunner::class)
class CourseLobbyComposeActivityTest {
    private val server = AppStart.startServer().apply {
        sessions.add(SessionData.Account("501", "ada", "lovelace", "ada@example.com"))
    }
    private val graph = THApplication.appComponent as AppComponentImpl

    init {
        // the course screen's loading indicator animates without end: frames come only as time passes
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun stop() {
        AppStart.close()
        ShadowChoreographer.setPaused(false)
        graph.loggedInComponent?.surveyRepository?.endSession()
        server.shutdown()
    }

    @Test
    fun theLobbyShowsMyCoursesAndATappedOneOpensTheCourseScreen() {
        server.lobby.add(LobbyData.Course("31", "Genetics", "GEN-31"))
        server.lobby.add(LobbyData.Course("32", "Astronomy", "AST-32"))
        server.lobby.enrolled("501") += listOf("31", "32")
        val lobby = openLobby()
        waitUntil { all(lobby).any { it.text() == "Astronomy" } }

        enter(lobby, "Astronomy")
        waitUntil { shadowOf(lobby).peekNextStartedActivity() != null }
        val course = AppStart.launch(shadowOf(lobby).nextStartedActivity) as StudentCourseActivity
        assertEquals("Astronomy", course.findViewById<TextView>(R.id.action_bar_title).text.toString())
    }

    /** Opening a course fetches its course token at the session's server (jwt/course), which the session then holds. */
    @Test
    fun openingACourseFetchesItsCourseToken() {
        server.lobby.add(LobbyData.Course("38", "Botany", "BOT-38"))
        server.lobby.enrolled("501") += "38"
        val lobby = openLobby()
        waitUntil { all(lobby).any { it.text() == "Botany" } }
        enter(lobby, "Botany")
        waitUntil { shadowOf(lobby).peekNextStartedActivity() != null }
        assertTrue(server.log.any { it.startsWith("POST /api/v2/jwt/course") })
        assertNotNull(graph.sessionManager.currentSession()!!.token.courseAuth)
    }

    /** A paid course the student hasn't bought (the stand-in answers unpaid) shows the not-purchased warning and doesn't open. */
    @Test
    fun anUnpaidCourseShowsTheNotPurchasedWarningInsteadOfOpening() {
        server.lobby.add(LobbyData.Course("33", "Paid Physics", "PHY-33", paid = true))
        server.lobby.enrolled("501") += "33"
        val lobby = openLobby()
        waitUntil { all(lobby).any { it.text() == "Paid Physics" } }
        enter(lobby, "Paid Physics")
        waitUntil { all(lobby).any { it.text() == "Purchase required" } }
        click(lobby) { it.text() == "Agree" }
        assertEquals(null, shadowOf(lobby).nextStartedActivity)
    }

    /** A course with a password: its properties are refused (467) until the password the student types goes with them. */
    @Test
    fun aCourseWithAPasswordAsksForItAndOpensWithIt() {
        server.lobby.add(LobbyData.Course("34", "Chemistry", "CHE-34", password = "lab"))
        server.lobby.enrolled("501") += "34"
        val lobby = openLobby()
        waitUntil { all(lobby).any { it.text() == "Chemistry" } }
        enter(lobby, "Chemistry")
        waitUntil { all(lobby).any { it.text() == "Course password required" } }
        all(lobby).first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("lab"))
        click(lobby) { it.text() == "Submit" }
        waitUntil { shadowOf(lobby).peekNextStartedActivity() != null }
        assertEquals(StudentCourseActivity::class.java.name, shadowOf(lobby).nextStartedActivity.component!!.className)
        assertEquals("GET /api/v2/courses/34/properties/?session_key=lab", server.log.last { "/properties/" in it })
    }

    /**
     * My Library: the textbooks of the paid courses the student bought; reading one asks for its course (the course
     * mapping screen), and once linked the textbook's course opens.
     */
    @Test
    fun theLibraryTabShowsMyPurchasedTextbooksAndALinkedOneOpensItsCourse() {
        server.lobby.add(LobbyData.Course("41", "Physics", "PHY-41", paid = true, cipId = 42))
        server.lobby.buy("501", "41")
        val lobby = openLobby()
        click(lobby) { it.text() == "Library" }
        waitUntil { all(lobby).any { it.text() == "Physics" } }
        click(lobby) { it.text() == "Read" }
        val link = shadowOf(lobby).nextStartedActivity
        assertEquals(CourseMappingActivity::class.java.name, link.component!!.className)

        val mapping = AppStart.launch(link)
        all(mapping).filter { it.config.getOrNull(SemanticsActions.SetText) != null }.zip(listOf("PHY-41", "Prof. Byron"))
            .forEach { (field, text) -> field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text)) }
        click(mapping) { it.text() == "Submit" }
        waitUntil { mapping.isFinishing }
        shadowOf(lobby).receiveResult(link, shadowOf(mapping).resultCode, shadowOf(mapping).resultIntent)
        waitUntil { shadowOf(lobby).peekNextStartedActivity() != null }
        assertEquals(StudentCourseActivity::class.java.name, shadowOf(lobby).nextStartedActivity.component!!.className)
        assertEquals("41", graph.courseSessionController.currentCourseId())
    }

    /**
     * A library link (purchased_content/<public code>) opened while logged out opens the bought textbook once the
     * student logs in; with the lobby open, a code of no textbook of theirs says so, opens nothing and ends the link.
     */
    @Test
    fun aLibraryLinkOpensTheBoughtTextbookWhosePublicCodeItNames() {
        server.lobby.add(LobbyData.Course("41", "Physics", "410410", paid = true, cipId = 42))
        server.lobby.buy("501", "41")
        fun open(link: String) = shadowOf(AppStart.launch(Intent(Intent.ACTION_VIEW, Uri.parse(link)))).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, open("https://app.belrelor.com/purchased_content/410410").component!!.className)
        val lobby = openLobby()
        waitUntil { shadowOf(lobby).peekNextStartedActivity() != null }
        assertEquals(StudentCourseActivity::class.java.name, shadowOf(lobby).nextStartedActivity.component!!.className)
        assertEquals("41", graph.courseSessionController.currentCourseId())

        // the not-on-production warning holds the lobby's later snackbars until closed
        waitUntil { all(lobby).any { it.text() == "Close" } }
        click(lobby) { it.text() == "Close" }
        AppStart.launch(open("https://app.belrelor.com/purchased_content/999999"))
        waitUntil { all(lobby).any { it.text() == "Textbook not found." } }
        assertEquals(null, graph.deepLinkRepository.deepLinkState.value)
        assertEquals(null, shadowOf(lobby).nextStartedActivity)
    }

    /** "+" opens the course search; a course joined from there opens, and the lobby lists it. */
    @Test
    fun aCourseJoinedFromTheSearchOpensAndTheLobbyListsIt() {
        server.lobby.add(LobbyData.Course("35", "Botany", "BOT-35"))
        val lobby = openLobby()
        // "+", the screen's last button, which names nothing
        all(lobby).last { it.clickable() && it.text() == null && it.description() == null }.click()
        waitUntil { shadowOf(lobby).peekNextStartedActivity() != null }
        val chooser = shadowOf(lobby).nextStartedActivity
        val search = AppStart.launch(chooser)
        search.requireViewById<EditText>(R.id.search_input).setText("Botany")
        val found = search.requireViewById<RecyclerView>(R.id.available_list)
        waitUntil { found.childCount > 0 }
        found.getChildAt(0).requireViewById<View>(R.id.enroll_button).performClick()
        val join = shadowOf(search).nextStartedActivity
        val confirm = AppStart.launch(join)
        waitUntil { confirm.requireViewById<TextView>(R.id.title_text).text.isNotEmpty() }
        confirm.requireViewById<View>(R.id.join_button).performClick()
        waitUntil { confirm.isFinishing }
        shadowOf(search).receiveResult(join, shadowOf(confirm).resultCode, shadowOf(confirm).resultIntent)
        shadowOf(lobby).receiveResult(chooser, shadowOf(search).resultCode, shadowOf(search).resultIntent)

        waitUntil { shadowOf(lobby).peekNextStartedActivity() != null }
        assertEquals(StudentCourseActivity::class.java.name, shadowOf(lobby).nextStartedActivity.component!!.className)
        assertEquals("35", graph.courseSessionController.currentCourseId())
        waitUntil { all(lobby).any { it.description()?.startsWith("Course: Botany,") == true } }
    }

    /** What's new: the section the flag's topic names shows page by page, and counts as seen once closed. */
    @Test
    fun whatsNewShowsTheFlagsTopicOnce() {
        graph.featureFlags.setOverride(FeatureFlags.whatsNewTopic, "highlights")
        val lobby = openLobby()
        waitUntil { all(lobby).any { it.text() == "Highlight as you read" } }
        val section = graph.loggedInComponent!!.notificationPermissionFactory.create().items.single()
        assertFalse(section.hasShown)
        click(lobby) { it.text() == "Next" }
        waitUntil { all(lobby).any { it.text() == "Choose a color" } }
        click(lobby) { it.text() == "Next" }
        click(lobby) { it.text() == "Got it" }
        waitUntil { section.hasShown }
    }

    /** Away from the production server (the tests' stand-in), the lobby names the server it talks to. */
    @Test
    fun theLobbyWarnsWhenNotOnTheProductionServer() {
        val lobby = openLobby()
        waitUntil { all(lobby).any { it.text() == "Not on production server: ${server.baseUrl}" } }
    }

    /** "Enjoying the app?" until answered (the developer setting shows it each time): not really offers support, yes the Play Store. */
    @Test
    fun theEnjoyingPromptLeadsToSupportOrToThePlayStore() {
        val lobby = openLobby()
        waitUntil { all(lobby).any { it.text() == "Not really" } }
        click(lobby) { it.text() == "Not really" }
        click(lobby) { it.text() == "Support" }
        assertEquals(THLoggedInSupport::class.java.name, shadowOf(lobby).nextStartedActivity.component!!.className)

        // the student leaves the lobby (one in the app) and comes back to it
        AppStart.close()
        val answered = openLobby()
        waitUntil { all(answered).any { it.text()?.startsWith("Not on production server") == true } }
        assertFalse(all(answered).any { it.text() == "Not really" })

        graph.developmentManager.isRateAppBannerEnabled = true
        AppStart.close()
        val again = openLobby()
        waitUntil { all(again).any { it.text() == "Yes" } }
        click(again) { it.text() == "Yes" }
        click(again) { it.text() == "Rate now" }
        assertEquals("market://details?id=com.belrelor.android.app", shadowOf(again).nextStartedActivity.dataString)
    }

    /**
     * The lobby's calls carry the session's token, by which the server tells students apart: two students logging in in
     * turn each see only their own courses and textbooks, and a leave, a join and a purchase change only the lists of the
     * student who made them. A call without a token is refused.
     */
    @Test
    fun studentsLoggingInInTurnEachSeeOnlyTheirOwnCoursesAndTextbooks() {
        server.sessions.add(SessionData.Account("502", "bob", "babbage", "bob@example.com"))
        server.lobby.add(LobbyData.Course("31", "Genetics", "GEN-31"))
        server.lobby.add(LobbyData.Course("35", "Botany", "BOT-35"))
        server.lobby.add(LobbyData.Course("41", "Physics", "PHY-41", paid = true, cipId = 42))
        server.lobby.add(LobbyData.Course("43", "Poetry", "POE-43", paid = true, cipId = 44))
        server.lobby.enrolled("501") += "31"
        server.lobby.enrolled("502") += "31"
        server.lobby.buy("502", "41")
        val ada = openLobby()
        assertLists(ada, setOf("Genetics"), emptySet())

        // Ada leaves Genetics, joins Botany by its code and buys Poetry
        click(ada) { it.text() == "Courses" }
        enter(ada, "Genetics", button = "Remove course")
        click(ada) { it.text() == "Remove" }
        waitUntil { all(ada).none { it.description()?.startsWith("Course: Genetics,") == true } }
        val join = AppStart.launch(LookupContract().createIntent(AppStart.app, "BOT-35"))
        waitUntil { join.requireViewById<TextView>(R.id.title_text).text.isNotEmpty() }
        join.requireViewById<View>(R.id.join_button).performClick()
        waitUntil { join.isFinishing }
        server.lobby.buy("501", "43")
        AppStart.close()
        assertLists(openLobby(), setOf("Botany"), setOf("Poetry"))

        var loggedOut = false
        graph.sessionManager.logOut().subscribe({ loggedOut = true }, { throw it })
        waitUntil { loggedOut }
        AppStart.close()
        assertLists(openLobby("bob", "babbage"), setOf("Genetics"), setOf("Physics"))
        val unsigned = Request.Builder().url(server.baseUrl + "api/v2/courses/?enrolled_or_owned=true").build()
        assertEquals(401, OkHttpClient().newCall(unsigned).execute().code)
    }

    /** Waits until the lobby lists [courses] under Courses and [textbooks] under Library (once loaded). */
    private fun assertLists(lobby: Activity, courses: Set<String>, textbooks: Set<String>) {
        fun listed() = all(lobby).mapNotNull { it.description()?.takeIf { d -> d.startsWith("Course: ") }?.removePrefix("Course: ")?.substringBefore(",") }.toSet()
        AppStart.waitUntil(state = { listed() }) { listed() == courses }
        click(lobby) { it.text() == "Library" }
        fun shown() = Semantics.texts(all(lobby))
        AppStart.waitUntil(state = { shown() }) {
            shown().let { it.filter { t -> t in setOf("Physics", "Poetry") }.toSet() == textbooks && ("Read" in it || "You don't have any textbooks yet." in it) }
        }
    }

    /** Taps a button of the named course's cell (its enter button unless named). */
    private fun enter(lobby: Activity, course: String, button: String = "Enter course") {
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        all(lobby).first { it.description()?.startsWith("Course: $course,") == true }.all()
            .first { it.text() == button }.click()
    }

    private fun openLobby(user: String = "ada", password: String = "lovelace"): Activity {
        var loggedIn = graph.loggedInComponent != null
        if (!loggedIn) graph.sessionManager.login(user, password, ServerAddress(server.baseUrl)).subscribe({ loggedIn = true }, { throw it })
        waitUntil { loggedIn }
        return AppStart.launch(Intent(AppStart.app, CourseLobbyComposeActivity::class.java))
    }

    private fun waitUntil(condition: () -> Boolean) = AppStart.waitUntil(condition = condition)

    private fun click(screen: Activity, which: (SemanticsNode) -> Boolean) {
        Semantics.click(all(screen), which)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    /** The screen's merged semantics nodes and its dialog's, in order, once laid out (the lists compose their items when measured). */
    private fun all(screen: Activity): List<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return Semantics.nodes(screen.window.decorView, Semantics.dialog())
    }
}
