/*
 * Runs the logged-out flows of the onboarding activity with Robolectric against a test server
 * seeded with three organizations, one using single sign-on, and four accounts. Each test builds
 * the welcome activity from the launcher intent, moves through its nav-host fragments by clicking
 * views by id, and waits on the primary navigation fragment's type or on the next started
 * activity. A log pipe collects reported login events. Every activity controller a test opens is
 * kept in screens, so the teardown can destroy the live ones before stopping the server. Some
 * tests call the session manager and token provider from the app's graph directly.
 */
package com.belrelor.android.app.login

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.LinkAnnotation
import androidx.recyclerview.widget.RecyclerView
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.Semantics
import com.belrelor.android.app.Semantics.text
import com.belrelor.android.app.login.org_search.OrgSearchFragment
import com.belrelor.android.app.login.reset_password.ResetPasswordConfirmationFragment
import com.belrelor.android.app.login.reset_password.ResetPasswordFragment
import com.belrelor.android.app.login.reset_password.ResetPasswordInvalidEmailActivity
import com.belrelor.android.app.login.sign_in.SignInFragment
import com.belrelor.android.app.login.sso.SsoPreviewFragment
import com.belrelor.android.app.login.sso.SsoWebViewFragment
import com.belrelor.android.app.network.ServerAddress
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.time.Duration
import org.robolectric.shadows.ShadowToast
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.logging.Pipe
import java.util.concurrent.CopyOnWriteArrayList
import com.belrelor.android.app.course_lobby.CourseLobbyComposeActivity
import org.robolectric.Shadows.shadowOf
import standin.server.SessionData
import standin.server.sessions
import unnamed.R
import unnamed.SessionException

/**
 * The logged-out jobs from the welcome screen: find my school, log in with a password at it, the
 * students-only gate, keeping the session's token fresh, the terms of service, the developer's bundled
 * logins, and the courses' connection banner, which the app's connection monitor drives.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    private val server = AppStart.startServer().apply {
        sessions.organizations += SessionData.Organization("7", "Stand-in University", "standin")
        sessions.organizations += SessionData.Organization("8", "Other College", "other")
        // Only this organization has sso set, so choosing it leads to the SSO preview instead of
        // the password sign-in.
        sessions.organizations += SessionData.Organization("9", "Single Sign-On Institute", "ssoinst", sso = true)
        sessions.add(SessionData.Account("501", "ada", "lovelace", "ada@example.com"))
        // Account 502 has the teacher role, which the students-only gate turns away.
        sessions.add(SessionData.Account("502", "grace", "hopper", "grace@example.com", role = "teacher"))
        // Account 503 belongs to organization 9, the single sign-on one.
        sessions.add(SessionData.Account("503", "alan", "turing", "alan@example.com", orgId = "9", orgName = "Single Sign-On Institute"))
    }
    /**
     * The launcher intent starts the welcome screen as a user would, and idling the main looper
     * after setup lets posted startup work run before any test step.
     */
    private val welcome = Robolectric.buildActivity(OnboardingActivity::class.java, AppStart.app.packageManager.getLaunchIntentForPackage(AppStart.app.packageName))
        .setup().also { shadowOf(Looper.getMainLooper()).idle() }
    private val activity = welcome.get()
    /**
     * Every controller a test builds is added here so the teardown can close it.
     */
    private val screens = mutableListOf<ActivityController<out Activity>>(welcome)
    private val graph = com.belrelor.android.app.THApplication.appComponent as com.belrelor.android.app.AppComponentImpl
    /** The login events that the app reports (MetricReporter's log). */
    private val logins = CopyOnWriteArrayList<String>()
    private val pipe = object : Pipe() {
        override fun println(level: Pipe.Priority, tag: String?, message: String?, nativeError: Throwable?) {
            // Only messages tagged MetricReporter that start with account_login: are kept; a
            // copy-on-write list tolerates appends while the test reads it.
            if (tag == "MetricReporter" && message.orEmpty().startsWith("account_login:")) logins += message.orEmpty()
        }
    }.also { LogDispatcher.addPipe(it) }

    @After
    fun stop() {
        // The pipe is removed first so the shared dispatcher stops feeding this finished test's
        // list.
        LogDispatcher.removePipe(pipe)
        // Controllers close in reverse order of opening; already destroyed ones are skipped, as
        // the banner test has already destroyed the welcome screen.
        screens.reversed().filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        server.shutdown()
    }

    private fun waitUntil(condition: () -> Boolean) = AppStart.waitUntil(0, condition = condition)

    /**
     * The current screen is the nav host's primary navigation fragment, and the tests follow the
     * onboarding graph by comparing its type.
     */
    private fun screen() = (activity.supportFragmentManager.findFragmentById(R.id.onboardingNavHost) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment

    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    private fun searchFor(query: String): RecyclerView {
        // The welcome screen's login button opens the school search.
        view<View>(R.id.loginButton).performClick()
        waitUntil { screen() is OrgSearchFragment }
        view<EditText>(R.id.orgSearchInput).setText(query)
        return view(R.id.orgSearchResults)
    }

    private fun RecyclerView.rows(): Int {
        // The list is measured and laid out at 1000 by 2000 px by hand, because a RecyclerView
        // creates its row views only during layout; without this, childCount would not reflect the
        // current results.
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 2000)
        return childCount
    }

    private fun signInAtTheFirstMatch(query: String) {
        val results = searchFor(query)
        // Rows appear only after the search has answered, so the wait repeats the forced layout
        // until at least one exists.
        waitUntil { results.rows() > 0 }
        (results.getChildAt(0) as TextView).performClick()
        // Continue is pressed once the first row has been picked.
        view<View>(R.id.orgSearchContinue).performClick()
        waitUntil { screen() is SignInFragment }
    }

    private fun logIn(username: String, password: String) {
        view<EditText>(R.id.signInUsername).setText(username)
        view<EditText>(R.id.signInPassword).setText(password)
        view<View>(R.id.signInSubmit).performClick()
    }

    @Test
    fun findMySchoolThenLogInWithPasswordOpensTheCourses() {
        signInAtTheFirstMatch("stand-in")
        assertEquals("Stand-in University", view<TextView>(R.id.signInSchool).text.toString())

        logIn("ada", "lovelace")
        var next: android.content.Intent? = null
        // The wait stores the intent in next because nextStartedActivity removes it from
        // Robolectric's queue, so a second call would return something else.
        waitUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        assertEquals("com.belrelor.android.app.course_lobby.CourseLobbyComposeActivity", next!!.component!!.className)
        // The new session belongs to account 501, the one that just signed in.
        assertEquals("501", graph.sessionManager.currentSession().user.baseDetails.id)
        assertOneLoginReported()
    }

    /** A second login while a session lasts is refused, and the session stays the first student's. */
    @Test
    fun aLoginWhileASessionLastsIsRefusedAndTheSessionStays() {
        var first = false
        // This logs in through the session manager directly, bypassing the screens; any error is
        // rethrown.
        graph.sessionManager.login("ada", "lovelace", ServerAddress(server.baseUrl)).subscribe({ first = true }, { throw it })
        waitUntil { first }
        var refused: Throwable? = null
        // The second call, for account 502, comes while the first session still lasts, and its
        // error is captured instead of rethrown.
        graph.sessionManager.login("grace", "hopper", ServerAddress(server.baseUrl)).subscribe({}, { refused = it })
        waitUntil { refused != null }
        assertTrue(refused is SessionException)
        assertEquals("501", graph.sessionManager.currentSession().user.baseDetails.id)
    }

    /** The login is reported once (the session's metrics report it). */
    private fun assertOneLoginReported() {
        // The test waits for the first event, then requires exactly one, so a login reported twice
        // makes the test fail.
        waitUntil { logins.isNotEmpty() }
        assertEquals(1, logins.size)
    }

    @Test
    fun theBundledDeveloperLoginOnFindMySchoolOpensTheCourses() {
        view<View>(R.id.loginButton).performClick()
        waitUntil { screen() is OrgSearchFragment }
        // This container holds one button per bundled developer login, and it must be visible on
        // the search screen.
        val logins = view<ViewGroup>(R.id.orgSearchDevCredentials)
        assertEquals(View.VISIBLE, logins.visibility)
        val ada = logins.getChildAt(0) as Button
        // The first button's label is the username of account 501, which the next assertion
        // expects the session to belong to.
        assertEquals("ada", ada.text.toString())

        ada.performClick()
        var next: android.content.Intent? = null
        waitUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        assertEquals("com.belrelor.android.app.course_lobby.CourseLobbyComposeActivity", next!!.component!!.className)
        assertEquals("501", graph.sessionManager.currentSession().user.baseDetails.id)
    }

    /** The texts that a Compose screen shows once its next frames are drawn. */
    private fun shownTexts(screen: Activity): List<String> {
        // Advancing the main looper's clock by 50 ms lets Compose draw its next frames before the
        // semantics are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        return Semantics.nodes(screen.window.decorView).mapNotNull { it.text("") }
    }

    /**
     * Once the welcome screen has closed, the app's connection monitor (an app starter) still drives
     * the courses' banner: offline when the device loses its network, online when it returns.
     */
    @Test
    fun theCoursesBannerFollowsTheNetworkAfterTheWelcomeScreenCloses() {
        signInAtTheFirstMatch("stand-in")
        logIn("ada", "lovelace")
        var next: android.content.Intent? = null
        waitUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        // The welcome screen is paused, the courses activity is built from the started intent and
        // recorded, and only then is the welcome screen destroyed, so the banner is checked after
        // onboarding has ended.
        welcome.pause()
        val courses = Robolectric.buildActivity(CourseLobbyComposeActivity::class.java, next).setup()
        screens += courses
        welcome.stop().destroy()
        val offline = activity.getString(R.string.you_are_offline)
        val online = activity.getString(R.string.you_re_now_online)
        // Right after login the offline text must not show, since the device starts online.
        assertFalse(offline in shownTexts(courses.get()))

        val connectivity = shadowOf(activity.getSystemService(ConnectivityManager::class.java))
        // Robolectric's connectivity shadow switches the default network's active state, which the
        // app's connection monitor observes.
        connectivity.setDefaultNetworkActive(false)
        waitUntil { offline in shownTexts(courses.get()) }
        connectivity.setDefaultNetworkActive(true)
        // Once the network returns, the online text must appear.
        waitUntil { online in shownTexts(courses.get()) }
    }

    @Test
    fun aWrongPasswordIsShownAndKeepsTheUserOnSignIn() {
        signInAtTheFirstMatch("stand-in")
        // This is a wrong password for account 501.
        logIn("ada", "babbage")
        val error = view<TextView>(R.id.signInError)
        waitUntil { error.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.incorrect_email_or_password_error), error.text.toString())
        assertTrue(screen() is SignInFragment)
        // The submit button is enabled again so the user can retry.
        assertTrue(view<View>(R.id.signInSubmit).isEnabled)
    }

    @Test
    fun aQueryUnderThreeCharactersSearchesNothingAndANewQueryClearsTheChoice() {
        val results = searchFor("st")
        // With a two-character query, the test waits 1.3 s of real time and idles the main looper
        // before checking that the server got no organization search and that no rows show.
        Thread.sleep(1_300)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(server.log.any { it.contains("organization/search") })
        assertEquals(0, results.rows())

        view<EditText>(R.id.orgSearchInput).setText("college")
        // The query college matches one organization, so one row appears.
        waitUntil { results.rows() == 1 }
        (results.getChildAt(0) as TextView).performClick()
        assertTrue(view<View>(R.id.orgSearchContinue).isEnabled)
        assertEquals("Other College", view<TextView>(R.id.orgSearchSelected).text.toString())
        // Changing the query drops the earlier pick at once, with no wait: continue is disabled
        // and the results are cleared.
        view<EditText>(R.id.orgSearchInput).setText("colleges")
        assertFalse(view<View>(R.id.orgSearchContinue).isEnabled)
        assertEquals(0, results.rows())
    }

    @Test
    fun aNonStudentMeetsTheStudentsOnlyScreenWhoseBackLogsOut() {
        signInAtTheFirstMatch("stand-in")
        logIn("grace", "hopper")
        waitUntil { screen() is StudentsOnlyFragment }
        // Signing in has left exactly one refresh token on the server.
        assertEquals(1, server.sessions.refreshTokens.size)

        view<View>(R.id.studentsOnlyBackButton).performClick()
        // Back ends the session both in the app and at the server, where the refresh token is
        // removed.
        waitUntil { graph.sessionManager.currentSession() == null && server.sessions.refreshTokens.isEmpty() }
        waitUntil { screen() is SignInFragment }
    }

    @Test
    fun theSessionsTokenIsRefreshedAtItsServerAndARefusedRefreshEndsTheSession() {
        signInAtTheFirstMatch("stand-in")
        logIn("ada", "lovelace")
        waitUntil { graph.sessionManager.currentSession() != null }
        val first = graph.sessionManager.currentSession().credentials().jwtToken()!!.accessToken()!!.token
        val tokens = graph.loggedInComponent()!!.userProvider

        // A fresh token needs no refresh; a forced check fetches a new one into the session.
        assertFalse(tokens.checkToken(graph.sessionManager.currentSession().credentials().jwtToken()).refreshRequired())
        // The forced check still returns the current, first token; the refreshed token reaches the
        // session afterwards, which the next wait watches for.
        assertEquals(first, tokens.getValidToken(true)!!.token)
        waitUntil { graph.sessionManager.currentSession().credentials().jwtToken()!!.accessToken()!!.token != first }
        // The server has now issued two access tokens, one for the login and one for the refresh.
        assertEquals(2, server.sessions.accessTokens.size)

        // Once the server no longer knows the refresh token, the credentials are discarded: a forced check refreshes
        // once the last refresh's lock is released (3 s after its result reached the main thread).
        server.sessions.refreshTokens.clear()
        // Each polling round forces another check, so the refresh is retried until one runs after
        // the lock and is refused, leaving no session.
        waitUntil { tokens.getValidToken(true); graph.sessionManager.currentSession() == null }
    }

    @Test
    fun theWelcomeScreensTermsLinkOpensTheTermsPage() {
        val terms = view<TextView>(R.id.tosTextView)
        val text = terms.text as android.text.Spanned
        // single() requires exactly one clickable span in the terms text, and calling its onClick
        // plays a tap on the link.
        text.getSpans(0, text.length, android.text.style.ClickableSpan::class.java).single().onClick(terms)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(TermsOfServiceActivity::class.java.name, next.component!!.className)
        val page = Robolectric.buildActivity(TermsOfServiceActivity::class.java, next).setup().also { screens += it }.get()
        val web = page.findViewById<android.webkit.WebView>(R.id.terms_and_services_webview)
        // The web view must have loaded the terms page's address.
        assertEquals("https://company.example/legal/terms-of-service/", shadowOf(web).lastLoadedUrl)
        // its bar, whose up button leads back, shows at the top of the screen
        AppStart.waitUntil { page.findViewById<View>(R.id.toolbar).getGlobalVisibleRect(android.graphics.Rect()) }
    }

    /** From the school search to the school's own sign-in page; returns the page's web view. */
    private fun openTheSchoolsSignInPage(): android.webkit.WebView {
        graph.connectionStateMonitor.connectedState.value = true
        val results = searchFor("institute")
        waitUntil { results.rows() > 0 }
        (results.getChildAt(0) as TextView).performClick()
        view<View>(R.id.orgSearchContinue).performClick()
        waitUntil { screen() is SsoPreviewFragment }
        // The heading must name the chosen school through the sso_heading_text format string.
        assertEquals(activity.getString(R.string.sso_heading_text, "Single Sign-On Institute"), view<TextView>(R.id.ssoHeadingText).text.toString())
        view<View>(R.id.ssoContinueButton).performClick()
        waitUntil { screen() is SsoWebViewFragment }
        // while the page loads, the loading indicator leaves it the room below
        val loading = view<View>(R.id.loading_indicator)
        // The indicator must be laid out with a height of at least 1 and below its parent's
        // height, so it does not cover the whole parent.
        AppStart.waitUntil { loading.height in 1 until (loading.parent as View).height }
        return view(R.id.login_webview)
    }

    /** What the school's page does with the user's password: the callback it sends the browser to. */
    private fun signInAtTheSchool(page: String, username: String, password: String): String {
        val form = FormBody.Builder().add("org", "9").add("username", username).add("password", password).build()
        // This posts the school's form as a browser would, with redirects turned off, so the
        // response's Location header is returned instead of followed.
        OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder().url(page).post(form).build()).execute()
            .use { return it.header("Location")!! }
    }

    @Test
    fun aSchoolWithSsoSignsInOnItsOwnPageWhoseCallbackOpensTheCourses() {
        val web = openTheSchoolsSignInPage()
        val page = shadowOf(web).lastLoadedUrl
        // The loaded page is the server's SSO login for organization 9 with platform=mobile.
        assertEquals("${server.baseUrl}sso/login?org=9&platform=mobile", page)

        // The callback is handed to the web view client's URL override, as the web view would do
        // for a redirect.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, signInAtTheSchool(page, "alan", "turing"))
        var next: android.content.Intent? = null
        waitUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        assertEquals("com.belrelor.android.app.course_lobby.CourseLobbyComposeActivity", next!!.component!!.className)
        assertEquals("503", graph.sessionManager.currentSession().user.baseDetails.id)
        assertOneLoginReported()
    }

    @Test
    fun aNonStudentSignedInAtAnSsoSchoolMeetsTheStudentsOnlyScreen() {
        // A teacher account at the SSO school is added for this test only.
        server.sessions.add(SessionData.Account("504", "ida", "rhodes", "ida@example.com", role = "teacher", orgId = "9", orgName = "Single Sign-On Institute"))
        val web = openTheSchoolsSignInPage()
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, signInAtTheSchool(shadowOf(web).lastLoadedUrl, "ida", "rhodes"))
        waitUntil { screen() is StudentsOnlyFragment }
        // The onboarding activity stays open behind the gate instead of finishing.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun anSsoCallbackWhoseTokenTheServerRefusesStartsNoSessionAndSaysSo() {
        val web = openTheSchoolsSignInPage()
        val callback = signInAtTheSchool(shadowOf(web).lastLoadedUrl, "alan", "turing")
        // Clearing the server's access tokens after the callback is built leaves the token it
        // carries unknown to the server, so the server refuses it.
        server.sessions.accessTokens.clear()
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, callback)
        // The test waits for a toast as the sign that the failure was reported.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(null, graph.sessionManager.currentSession())
        assertTrue(screen() is SsoWebViewFragment)
    }

    @Test
    fun anSsoRegisterCallbackKeepsTheSchoolsIdentityInTheLoginStateAndStartsNoSession() {
        val web = openTheSchoolsSignInPage()
        // This register callback carries the school's user data as query parameters.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "tophat://register?username=newbie&email=newbie@example.com&org=9&first_name=New&last_name=Bie")
        shadowOf(Looper.getMainLooper()).idle()
        val state = graph.loginStateHolder.state
        // The username, email and org from the query are kept in the login state holder.
        assertEquals(listOf("newbie", "newbie@example.com", "9"), listOf(state.ssoUsername, state.ssoEmail, state.orgId))
        assertEquals(null, graph.sessionManager.currentSession())
        assertTrue(screen() is SsoWebViewFragment)
    }

    private fun openThePasswordResetFromSignIn() {
        signInAtTheFirstMatch("stand-in")
        view<View>(R.id.signInForgotPassword).performClick()
        waitUntil { screen() is ResetPasswordFragment }
    }

    private fun askForAPasswordReset(email: String) {
        view<EditText>(R.id.resetPasswordEmailInputEditText).setText(email)
        view<View>(R.id.resetPasswordButton).performClick()
    }

    @Test
    fun aForgottenPasswordIsResetByEmailFromSignIn() {
        openThePasswordResetFromSignIn()
        askForAPasswordReset("ada@example.com")
        waitUntil { screen() is ResetPasswordConfirmationFragment }
        // The server recorded one reset request, for that email.
        assertEquals(listOf("ada@example.com"), server.sessions.resetRequests)
    }

    /** On a device with no mail app, the confirmation's "contact support" link does nothing and the screen stays. */
    @Test
    fun theResetConfirmationsSupportLinkWithoutAMailAppKeepsTheScreen() {
        openThePasswordResetFromSignIn()
        askForAPasswordReset("ada@example.com")
        waitUntil { screen() is ResetPasswordConfirmationFragment }
        // With checkActivities(true), starting an activity that nothing resolves throws, as on a
        // device with no mail app.
        shadowOf(AppStart.app).checkActivities(true)
        val support = activity.getString(R.string.reset_password_info_p3_link2)
        var link: LinkAnnotation.Clickable? = null
        waitUntil {
            // The support link is found among the Compose texts' link annotations by its tag,
            // which must equal the link's string resource.
            link = Semantics.nodes(activity.window.decorView).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
                .flatMap { text -> text.getLinkAnnotations(0, text.length).map { it.item } }
                .filterIsInstance<LinkAnnotation.Clickable>().firstOrNull { it.tag == support }
            link != null
        }

        // Calling the link's listener directly plays a tap on it.
        link!!.linkInteractionListener!!.onClick(link!!)
        shadowOf(Looper.getMainLooper()).idle()

        // After the start fails, the screen must still be the confirmation.
        assertTrue(screen() is ResetPasswordConfirmationFragment)
    }

    /** With no school picked ("not listed"), the reset goes to the app's server, the one the developer setting names. */
    @Test
    fun aStudentWhoseSchoolIsNotListedResetsThePasswordAtTheAppsServer() {
        view<View>(R.id.loginButton).performClick()
        waitUntil { screen() is OrgSearchFragment }
        // Not listed skips picking an organization and goes straight to sign-in.
        view<View>(R.id.orgSearchNotListed).performClick()
        waitUntil { screen() is SignInFragment }
        view<View>(R.id.signInForgotPassword).performClick()
        waitUntil { screen() is ResetPasswordFragment }
        askForAPasswordReset("ada@example.com")
        waitUntil { screen() is ResetPasswordConfirmationFragment }
        // The request reaches the test server that the app is pointed at.
        assertEquals(listOf("ada@example.com"), server.sessions.resetRequests)
    }

    @Test
    fun aMalformedEmailAsksNothingAndOneWithoutAccountOpensTheInvalidEmailScreen() {
        openThePasswordResetFromSignIn()
        askForAPasswordReset("ada at example")
        // An address without an @ is rejected on the device, so the error view shows.
        assertEquals(View.VISIBLE, view<View>(R.id.resetPasswordErrorView).visibility)
        // No recover request reached the server for the rejected address.
        assertFalse(server.log.any { it.contains("password/recover") })

        // This email is well formed but has no account on the server.
        askForAPasswordReset("nobody@example.com")
        var next: android.content.Intent? = null
        waitUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        assertEquals(ResetPasswordInvalidEmailActivity::class.java.name, next!!.component!!.className)
        // The email is passed to the invalid-email screen as the intent extra named email.
        assertEquals("nobody@example.com", next!!.getStringExtra("email"))
        // No reset request was recorded for the unknown email.
        assertTrue(server.sessions.resetRequests.isEmpty())
    }
}
