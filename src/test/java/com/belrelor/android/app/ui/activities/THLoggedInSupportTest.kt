/*
 * Tests the logged-in support screen with Robolectric against a local server that holds one
 * account. Most tests first log that account in through the app's session manager, using logIn,
 * and then launch the screen. The last test builds the screen with no login and expects it to
 * finish during create. The flow test starts from the lobby and clicks its support button through
 * the Compose semantics tree. It then launches each activity the screens ask to start, to see
 * where they lead. A feature-flag override on the app component changes which options the list
 * offers.
 */
package com.belrelor.android.app.ui.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.R
import com.belrelor.android.app.Semantics
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.course_lobby.CourseLobbyComposeActivity
import com.belrelor.android.app.network.ServerAddress
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.belrelor.android.app.support.ReportIssueActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.SessionData
import standin.server.sessions

/**
 * Help while logged in (the lobby's support entry): the support options, each guide opened in the
 * app's own support web view, and the ticket option opening the report-an-issue screen.
 */
@RunWith(RobolectricTestRunner::class)
class THLoggedInSupportTest {
    /**
     * The one account; its username and password are the ones logIn submits.
     */
    private val server = AppStart.startServer().apply {
        sessions.add(SessionData.Account("501", "ada", "lovelace", "ada@example.com"))
    }

    @After
    fun stop() {
        AppStart.close()
        server.shutdown()
    }

    @Test
    fun theSupportOptionsOpenTheGuidesAndTheIssueReport() {
        AppStart.launch()
        logIn()
        // the lobby's support button
        val lobby = AppStart.launch(Intent(AppStart.app, CourseLobbyComposeActivity::class.java))
        // Half a second of looper time lets the Compose lobby lay out before its semantics nodes
        // are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // Matches the node whose content description contains the localized "support" string.
        Semantics.click(Semantics.nodes(lobby.window.decorView)) {
            it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(lobby.getString(R.string.support)) == true
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // Robolectric records started intents without starting them, so the test launches the
        // recorded intent itself to follow the flow.
        val support = AppStart.launch(shadowOf(lobby).nextStartedActivity)
        assertEquals(THLoggedInSupport::class.java, support.javaClass)
        val list = support.requireViewById<ListView>(R.id.support_list_view)
        // Three options with the email-support flag at its default; the flag test below shows that
        // turning it off leaves only the first two.
        assertEquals(3, list.adapter.count)

        // Position 1 is the knowledge base, which opens inside the app's own web view, so its URL
        // is read from that view's shadow.
        list.performItemClick(null, 1, 1)
        val guide = AppStart.launch(shadowOf(support).nextStartedActivity)
        assertEquals(support.getString(R.string.support_knowledge_base_url),
            shadowOf(guide.requireViewById<WebView>(R.id.support_webview)).lastLoadedUrl)

        list.performItemClick(null, 2, 2)
        // Position 2 leads to the issue report; only the target class is checked here, and that
        // screen is not launched.
        assertEquals(ReportIssueActivity::class.java.name, shadowOf(support).nextStartedActivity.component!!.className)
    }

    @Test
    fun theTicketOptionFollowsTheEmailSupportFlag() {
        (THApplication.appComponent as AppComponentImpl).featureFlags.setOverride(FeatureFlags.emailSupport, false)
        // The override is set before login and before the screen is created, so the list is built
        // with the flag off: quick-start guide, then knowledge base.
        logIn()
        val support = AppStart.launch(Intent(AppStart.app, THLoggedInSupport::class.java))
        val list = support.requireViewById<ListView>(R.id.support_list_view)
        assertEquals(listOf(R.string.support_option_android_quickstart_guide, R.string.support_option_student_knowledge_base)
            .map { support.getString(it) }, (0 until list.adapter.count).map { list.adapter.getItem(it) })
    }

    @Test
    fun theSupportAndIssueScreensShowTheirTitleBarAboveTheirContent() {
        logIn()
        val support = AppStart.launch(Intent(AppStart.app, THLoggedInSupport::class.java)) as AppCompatActivity
        support.requireViewById<ListView>(R.id.support_list_view).performItemClick(null, 2, 2)
        val report = AppStart.launch(shadowOf(support).nextStartedActivity) as AppCompatActivity
        // Each triple holds a screen, its expected title string, and whether it shows an up icon;
        // the support list has one and the issue report has none.
        for ((screen, title, up) in listOf(Triple(support, R.string.support, true), Triple(report, R.string.support_option_submit_support_ticket, false))) {
            val bar = screen.requireViewById<Toolbar>(androidx.appcompat.R.id.action_bar)
            // The content's top lying at or below the bar's bottom means the bar does not cover
            // the content.
            assertEquals(listOf(true, screen.getString(title), up, true), listOf(bar.isShown, bar.title?.toString(),
                bar.navigationIcon != null, screen.requireViewById<View>(android.R.id.content).top >= bar.bottom))
        }
        // up closes the support list
        shadowOf(support).clickMenuItem(android.R.id.home)
        // Finishing on up shows that the support list handles the home item by closing itself.
        assertTrue(support.isFinishing)
    }

    /** Opened with no one logged in (say from the recent screens after a logout), the screen closes. */
    @Test
    fun withoutALoginTheSupportScreenCloses() {
        // Only onCreate runs; with no session in this test, the screen must already be finishing
        // when create returns, and destroy then tears it down.
        val screen = Robolectric.buildActivity(THLoggedInSupport::class.java).create()
        assertTrue(screen.get().isFinishing)
        screen.destroy()
    }

    private fun logIn() {
        // Set by the login's success callback; the error callback rethrows, and waitUntil polls
        // this flag until the login completes.
        var loggedIn = false
        (THApplication.appComponent as AppComponentImpl).sessionManager
            .login("ada", "lovelace", ServerAddress(server.baseUrl)).subscribe({ loggedIn = true }, { throw it })
        AppStart.waitUntil(0) { loggedIn }
    }
}
