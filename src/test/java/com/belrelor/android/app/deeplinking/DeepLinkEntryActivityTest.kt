package com.belrelor.android.app.deeplinking

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.Semantics
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.aktiv_auth.AktivDeepLinkEntryActivity
import com.belrelor.android.app.course.activity.StudentCourseActivity
import com.belrelor.android.app.course_lobby.CourseLobbyComposeActivity
import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.logging.Pipe
import com.belrelor.android.app.login.OnboardingActivity
import com.belrelor.android.app.login.StudentsOnlyFragment
import com.belrelor.android.app.login.sign_in.SignInFragment
import com.belrelor.android.app.login.sso.SsoPreviewFragment
import com.belrelor.android.app.network.ServerAddress
import com.belrelor.android.app.ui.activities.THConfirmCourse
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.belrelor.android.app.repository.features.model.force_upgrade_feature_models.ForceUpgradeType
import java.time.ZonedDateTime
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.server.LobbyData
import standin.server.SessionData
import standin.server.lobby
import standin.server.sessions
import unnamed.ForceUpgradeFeatureModel
import unnamed.ForceUpgradeLinks
import unnamed.FrequencySchedule
import unnamed.R

/**
 * Links into the app: a course link while logged out (sign in first, straight to sign-in with
 * quick access) and while logged in (on to the lobby with the link's course); the launcher sending
 * a stored session on; and the partner link's login at the server it names.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkEntryActivityTest {
    private val server = AppStart.startServer().apply {
        sessions.add(SessionData.Account("501", "ada", "lovelace", "ada@example.com"))
        sessions.add(SessionData.Account("502", "grace", "hopper", "grace@example.com", role = "teacher"))
        sessions.partnerTokens["partner-ada"] = "ada"
        sessions.partnerTokens["partner-grace"] = "grace"
    }
    private val graph = THApplication.appComponent as AppComponentImpl
    private val lobby = "com.belrelor.android.app.course_lobby.CourseLobbyComposeActivity"

    /** Every screen is destroyed, so that the partner screens' spinner and the lobby's Compose work stop before the next test. */
    @After
    fun stop() {
        AppStart.close()
        ShadowChoreographer.setPaused(false)
        server.shutdown()
    }

    private fun waitUntil(condition: () -> Boolean) = AppStart.waitUntil(condition = condition)

    private fun logIn(username: String, password: String) {
        var done = false
        graph.sessionManager.login(username, password, ServerAddress(server.baseUrl)).subscribe({ done = true }, { throw it })
        waitUntil { done }
    }

    /** A link as a browser hands it on: the manifest gives it its one screen. */
    private fun open(link: String): Activity = AppStart.launch(Intent(Intent.ACTION_VIEW, Uri.parse(link)))

    /** The partner link's screen; its spinner animates without end, so frames come only as time passes. */
    private fun openPartnerLink(link: String): Activity {
        ShadowChoreographer.setPaused(true)
        return open(link).also { assertTrue(it is AktivDeepLinkEntryActivity) }
    }

    private fun Activity.next(): Intent {
        var next: Intent? = null
        waitUntil { shadowOf(this).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    @Test
    fun aLinkWithQuickAccessWhileLoggedOutGoesStraightFromTheWelcomeScreenToSignInOrTheSchoolsPage() {
        val cases = listOf(
            Triple("join?join_code=ABC123&quick_access=true", QuickAccessType.LOGIN, SignInFragment::class.java),
            Triple("e/12345?quick_access=true", QuickAccessType.SSO_LOGIN, SsoPreviewFragment::class.java),
        )
        for ((path, type, screen) in cases) {
            val next = open("https://app.belrelor.com/$path").next()
            assertEquals(OnboardingActivity::class.java.name, next.component!!.className)
            assertEquals(type, graph.deepLinkRepository.deepLinkState.value!!.quickAccess)

            val onboarding = AppStart.launch(next) as OnboardingActivity
            onboarding.findViewById<View>(R.id.loginButton).performClick()
            val navHost = onboarding.supportFragmentManager.findFragmentById(R.id.onboardingNavHost) as NavHostFragment
            waitUntil { screen.isInstance(navHost.childFragmentManager.primaryNavigationFragment) }
        }
    }

    /** A quick-access link's sign-in (no school) logs in at the app's server: the lobby lists the student's courses and opens the linked one. */
    @Test
    fun aQuickAccessLinksSignInOpensTheLobbyAtTheAppsServerWithTheLinksCourse() {
        server.lobby.add(LobbyData.Course("31", "Genetics", "310310"))
        server.lobby.enrolled("501") += listOf("31")
        val onboarding = AppStart.launch(open("https://app.belrelor.com/join?join_code=310310&quick_access=true").next()) as OnboardingActivity
        onboarding.findViewById<View>(R.id.loginButton).performClick()
        val navHost = onboarding.supportFragmentManager.findFragmentById(R.id.onboardingNavHost) as NavHostFragment
        waitUntil { navHost.childFragmentManager.primaryNavigationFragment is SignInFragment }
        onboarding.findViewById<EditText>(R.id.signInUsername).setText("ada")
        onboarding.findViewById<EditText>(R.id.signInPassword).setText("lovelace")
        onboarding.findViewById<View>(R.id.signInSubmit).performClick()
        val lobby = AppStart.launch(onboarding.next())
        assertEquals(ServerAddress(server.baseUrl), graph.sessionManager.currentSession().serverAddress)
        waitUntil { "Genetics" in texts(lobby) }
        assertEquals(StudentCourseActivity::class.java.name, lobby.next().component!!.className)
        assertEquals("31", graph.courseSessionController.currentCourseId())
    }

    @Test
    fun aCourseLinkWhileLoggedInOpensTheLobbyWithTheLinksCourseAndItemAndABadLinkSaysSo() {
        logIn("ada", "lovelace")
        val next = open("https://app.belrelor.com/e/12345/item/678?quick_access=true").next()
        assertEquals(lobby, next.component!!.className)
        val state = graph.deepLinkRepository.deepLinkState.value!!
        assertEquals(listOf("12345", "678", null), listOf(state.courseCode, state.itemId, state.quickAccess))

        // a link of another domain (a push names its link: DeepLinkEntryActivity is its screen)
        AppStart.launch(Intent(AppStart.app, DeepLinkEntryActivity::class.java).setData(Uri.parse("https://example.com/e/1"))).next()
        assertEquals(AppStart.app.getString(R.string.deep_link_base_url_invalid), ShadowToast.getTextOfLatestToast())
    }

    /**
     * The lobby a course link opens hands the link on: a course of the student's list opens; another
     * course's join screen opens with the link's code, joins it unasked, and the joined course opens.
     */
    @Test
    fun aCourseLinkWhileLoggedInOpensItsCourseFromTheLobbyJoiningItFirstWhenNeeded() {
        studentOfGeneticsNotAstronomy()
        val lobby = AppStart.launch(open("https://app.belrelor.com/e/310310").next())
        fun opened(id: String) = lobby.next().let { it.component!!.className == StudentCourseActivity::class.java.name } &&
            graph.courseSessionController.currentCourseId() == id
        assertTrue(opened("31"))

        open("https://app.belrelor.com/e/320320")
        val join = lobby.next()
        assertEquals("320320", join.getStringExtra("course_code"))
        val confirm = AppStart.launch(join)
        waitUntil { confirm.isFinishing }
        assertTrue("32" in server.lobby.enrolled("501"))
        shadowOf(lobby).receiveResult(join, shadowOf(confirm).resultCode, shadowOf(confirm).resultIntent)
        assertTrue(opened("32"))
    }

    /** Genetics (the student's course) and Astronomy (not joined), then the student logs in. */
    private fun studentOfGeneticsNotAstronomy() {
        server.lobby.add(LobbyData.Course("31", "Genetics", "310310"))
        server.lobby.add(LobbyData.Course("32", "Astronomy", "320320"))
        server.lobby.enrolled("501") += listOf("31")
        logIn("ada", "lovelace")
    }

    /**
     * The app has one lobby: a link while it is open goes to that lobby, and each link's course opens once (a second
     * lobby on the one link state had opened it twice, or waited on a fetch the other cancelled); the lobby lists the
     * joined course after, and no refresh spinner stays.
     */
    @Test
    fun aLinkWhileTheLobbyIsOpenGoesToThatLobbyAndOpensItsCourseOnce() {
        studentOfGeneticsNotAstronomy()
        val home = AppStart.launch(Intent(AppStart.app, CourseLobbyComposeActivity::class.java))
        waitUntil { "Genetics" in texts(home) }
        // what the app starts, in order (the open lobby may act on the link before the link's screen is gone)
        val started = mutableListOf<Intent>()
        fun take(screen: String) = waitUntil {
            started += generateSequence { shadowOf(home).nextStartedActivity }.toList().reversed()
            started.any { it.component!!.className == screen }
        }.let { started.removeAt(started.indexOfFirst { it.component!!.className == screen }) }
        fun follow(link: String) = open(link).also { assertSame(home, AppStart.launch(take(lobby))) }

        follow("https://app.belrelor.com/e/310310")
        waitUntil { graph.courseSessionController.currentCourseId() == "31" }
        follow("https://app.belrelor.com/join?join_code=320320")
        val join = take(THConfirmCourse::class.java.name)
        val confirm = AppStart.launch(join)
        waitUntil { confirm.isFinishing }
        shadowOf(home).receiveResult(join, shadowOf(confirm).resultCode, shadowOf(confirm).resultIntent)
        waitUntil { graph.courseSessionController.currentCourseId() == "32" && "Astronomy" in texts(home) &&
            Semantics.nodes(home.window.decorView, merged = false).none { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo) != null } }
        started += generateSequence { shadowOf(home).nextStartedActivity }.toList()
        assertEquals(List(2) { StudentCourseActivity::class.java.name }, started.map { it.component!!.className })
    }

    /** A linked code that finds no course says so and ends the join as a failed link (reported), not as a back press. */
    @Test
    fun aLinkedJoinCodeThatFindsNoCourseIsReportedAsAFailedLink() {
        val logged = CopyOnWriteArrayList<String>()
        val pipe = object : Pipe() {
            override fun println(level: Pipe.Priority, tag: String?, message: String?, nativeError: Throwable?) { logged += message.orEmpty() }
        }
        logIn("ada", "lovelace")
        val lobby = AppStart.launch(open("https://app.belrelor.com/join?join_code=NOPE42").next())
        val join = lobby.next()
        val confirm = AppStart.launch(join)
        waitUntil { confirm.isFinishing }
        assertEquals(AppStart.app.getString(R.string.no_course_found, "NOPE42"), ShadowToast.getTextOfLatestToast())
        LogDispatcher.addPipe(pipe)
        try {
            shadowOf(lobby).receiveResult(join, shadowOf(confirm).resultCode, shadowOf(confirm).resultIntent)
            waitUntil { graph.deepLinkRepository.deepLinkState.value == null }
        } finally {
            LogDispatcher.removePipe(pipe)
        }
        assertTrue(logged.any { it.startsWith("deep_link_view_fail") })
    }

    /** Starts the app with an optional update on offer and dismisses it: the launcher then routes the stored session. */
    private fun launchAndDismissAnOptionalUpdate(): OnboardingActivity {
        (THApplication.appComponent as AppComponentImpl).featureFlags.setOverride(FeatureFlags.forceUpgradeApp, ForceUpgradeFeatureModel(
            ForceUpgradeType.OPTIONAL.value, ForceUpgradeLinks("A new version is out", "Update when you like."),
            listOf(), FrequencySchedule(ZonedDateTime.now().plusDays(30), listOf(3)),
        ))
        val launcher = AppStart.launch() as OnboardingActivity
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        return launcher
    }

    @Test
    fun theLauncherSendsAStoredStudentSessionOnToTheLobbyOnceTheOptionalUpdateIsDismissed() {
        server.lobby.add(LobbyData.Course("31", "Genetics", "310310"))
        server.lobby.enrolled("501") += listOf("31")
        logIn("ada", "lovelace")
        // A restart: the app builds a new graph, which reads the stored session back.
        AppStart.app.onCreate()
        val restarted = THApplication.appComponent as AppComponentImpl
        assertNotSame(graph, restarted)
        assertEquals("501", restarted.sessionRecaller.recall()!!.user.baseDetails.id)
        val launcher = launchAndDismissAnOptionalUpdate()
        val next = launcher.next()
        assertEquals(lobby, next.component!!.className)
        assertTrue(launcher.isFinishing)
        // The recalled session runs as a login's does: it is the current one, and the lobby (on its component) shows the student's courses.
        assertEquals("501", restarted.sessionManager.getCurrentUserId())
        val home = AppStart.launch(next)
        waitUntil { "Genetics" in texts(home) }

        // Logging out ends the session at its server (with the stored refresh token) and clears the stored session.
        var done = false
        restarted.sessionManager.logOut().subscribe({ done = true }, { throw it })
        waitUntil { done }
        assertTrue(server.sessions.refreshTokens.isEmpty())
        AppStart.app.onCreate()
        assertNull((THApplication.appComponent as AppComponentImpl).sessionRecaller.recall())
    }

    @Test
    fun theLauncherSendsAStoredTeacherSessionToTheStudentsOnlyScreen() {
        logIn("grace", "hopper")
        val launcher = launchAndDismissAnOptionalUpdate()
        val navHost = launcher.supportFragmentManager.findFragmentById(R.id.onboardingNavHost) as NavHostFragment
        waitUntil { navHost.childFragmentManager.primaryNavigationFragment is StudentsOnlyFragment }
        assertNull(shadowOf(launcher).nextStartedActivity)
    }

    @Test
    fun aPartnerLinkLogsInAtItsServerAndOpensThePageItNames() {
        server.lobby.add(LobbyData.Course("31", "Genetics", "12345"))
        server.lobby.enrolled("501") += listOf("31")
        logIn("grace", "hopper")
        val gracesComponent = graph.loggedInComponent
        val screen = openPartnerLink("https://learn.belrelor.com/aktiv?tophatReferenceCode=REF-1&redirect=/e/12345&aktivJwt=partner-ada&env=prod")
        val next = screen.next()
        assertEquals(DeepLinkEntryActivity::class.java.name, next.component!!.className)
        assertEquals("https://learn.belrelor.com/e/12345", next.dataString)
        assertEquals("501", graph.sessionManager.currentSession().user.baseDetails.id)
        // The session names the server set in the developer settings, which its screens' own calls (a secure test's page) read.
        assertEquals(ServerAddress(server.baseUrl), graph.sessionManager.currentSession().serverAddress)
        // The earlier user's session component ended with her session.
        assertNotSame(gracesComponent, graph.loggedInComponent)
        // The session before it was ended at its server; the partner's server is kept among the developer's.
        assertEquals(listOf("501"), server.sessions.refreshTokens.values.toList())
        assertTrue(ServerAddress("https://learn.belrelor.com/") in graph.developmentManager.getCustomAddresses())
        // The page opens at the server set in the developer settings, which takes precedence over the link's: the lobby lists the courses and opens the linked one.
        val lobby = AppStart.launch(AppStart.launch(next).next())
        waitUntil { "Genetics" in texts(lobby) }
        assertEquals(StudentCourseActivity::class.java.name, lobby.next().component!!.className)
        assertEquals("31", graph.courseSessionController.currentCourseId())
    }

    @Test
    fun aPartnerLinkWithAPaddedTokenAndATrailingAmpersandLogsInAndOpensItsPage() {
        server.sessions.partnerTokens["cGFydG5lci1hZGE="] = "ada"
        val screen = openPartnerLink("https://learn.belrelor.com/aktiv?tophatReferenceCode=REF-1&redirect=/e/12345&aktivJwt=cGFydG5lci1hZGE=&env=prod&")
        assertEquals("https://learn.belrelor.com/e/12345", screen.next().dataString)
        assertEquals("501", graph.sessionManager.currentSession().user.baseDetails.id)
    }

    @Test
    fun aPartnerLinkOfATeacherShowsTheStudentsOnlyErrorAndStartsNoSession() {
        val screen = openPartnerLink("https://learn.belrelor.com/aktiv?tophatReferenceCode=REF-1&redirect=/e/1&aktivJwt=partner-grace&env=prod")
        val title = screen.getString(R.string.error_student_only_title)
        waitUntil { texts(screen).contains(title) }
        assertNull(graph.sessionManager.currentSession())
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    /** The texts of a Compose screen's semantics nodes. */
    private fun texts(screen: Activity) = Semantics.texts(Semantics.nodes(screen.window.decorView))
}
