/*
 * Logs a user in against a local test server, takes the permission flag state store from the
 * logged-in component and marks it asked, then opens the notification permission screen from the
 * developer preferences. Screens are built with Robolectric's controller and kept in `screens` so
 * the @After can pause, stop and destroy each one. The test flips the screen's toggle and expects
 * askAgainEnabled off. It then picks "Reset to 1 week ago" under "Date last asked" and expects
 * lastAskedTime within a minute of seven days back. shouldAskAgain stays false until ask-again is
 * set on again, and without a login the screen finishes at once.
 */
package com.belrelor.android.app.developer.preferences.notification_permission

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.preference.Preference
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.Semantics
import com.belrelor.android.app.Semantics.click
import com.belrelor.android.app.Semantics.text
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.developer.preferences.DeveloperPreferencesActivity
import com.belrelor.android.app.network.ServerAddress
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import standin.server.SessionData
import standin.server.sessions
import unnamed.DevelopmentManager

/**
 * Previewing the notification permission prompt's retry rules (developer screen): the screen shows
 * the logged-in user's "ask again" flag and last-asked time; its switch clears the flag and its
 * reset dialog moves the last-asked time a week back, which lets the prompt ask again.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationPermissionFlagActivityTest {
    /**
     * Built for each test instance, holding the account the test logs in with.
     */
    private val server = AppStart.startServer().apply {
        sessions.add(SessionData.Account("501", "ada", "lovelace", "ada@example.com"))
    }
    private val graph = THApplication.appComponent as AppComponentImpl

    private val screens = mutableListOf<ActivityController<NotificationPermissionFlagActivity>>()

    /** The screens are destroyed, so that their last-asked clock stops before the next test. */
    @After
    fun stop() {
        AppStart.close()
        // Each controller runs pause, stop and destroy in lifecycle order, and the idle after it
        // lets teardown's posted work run before the server stops.
        screens.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        server.shutdown()
    }

    private fun open(intent: Intent = Intent(AppStart.app, NotificationPermissionFlagActivity::class.java)): NotificationPermissionFlagActivity {
        // setup() takes the activity through create, start, post-create and resume and makes it
        // visible.
        val screen = Robolectric.buildActivity(NotificationPermissionFlagActivity::class.java, intent).setup()
        screens += screen
        shadowOf(Looper.getMainLooper()).idle()
        return screen.get()
    }

    @Test
    fun theSwitchClearsAskAgainAndTheResetMovesTheLastAskedTimeAWeekBack() {
        AppStart.app.getSharedPreferences(DevelopmentManager.PREFERENCES, Context.MODE_PRIVATE).edit()
            .putBoolean(DevelopmentManager.KEY_DEV_MODE, true).commit()
        AppStart.launch()
        graph.sessionManager.login("ada", "lovelace", ServerAddress(server.baseUrl)).subscribe({}, {})
        // Polls up to 100 times at 50 ms each, about 5 s, until login has built the logged-in
        // component; the !! on the next line fails if it never did.
        repeat(100) { if (graph.loggedInComponent == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
        val store = graph.loggedInComponent!!.permissionFlagStateProviderFactory().create().state
        // Marking asked makes shouldAskAgain false, the starting state the screen shows.
        store.markAsked()
        assertFalse(store.shouldAskAgain())
        // the developer screen's notification permission entry
        val developer = AppStart.launch(Intent(AppStart.app, DeveloperPreferencesActivity::class.java)) as DeveloperPreferencesActivity
        developer.preferencesFragment()!!.findPreference<Preference>("debugging_notification_permission")!!.performClick()
        // The intent started by the entry's click goes through open, so this screen is also torn
        // down in stop.
        val screen = open(shadowOf(developer).nextStartedActivity)

        // The first node with a toggleable state is the screen's switch.
        nodes(screen.window.decorView).first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }.click()
        settle()
        assertFalse(store.askAgainEnabled)

        click(screen.window.decorView, "Date last asked")
        click(screen.window.decorView, "Reset to 1 week ago")
        val weekAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7)
        // Allows 60,000 ms either side: with now at T, lastAskedTime must lie within a minute of T
        // minus seven days, covering the time spent between the reset and this line.
        assertTrue(Math.abs(store.lastAskedTime - weekAgo) < 60_000)
        // With ask-again off, a week-old time alone does not let the prompt ask; setting ask-again
        // back on does.
        assertFalse(store.shouldAskAgain())
        store.setAskAgain(true)
        assertTrue(store.shouldAskAgain())
    }

    @Test
    fun withoutALoggedInUserTheScreenCloses() {
        AppStart.launch()
        // No user is logged in, so the screen closes during setup.
        assertTrue(open().isFinishing)
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun click(root: View, text: String) {
        // Clicks the first node whose text contains the label, then settles so the dialog or store
        // change follows.
        Semantics.click(nodes(root)) { it.text()?.contains(text) == true }
        settle()
    }

    /** The screen's merged semantics nodes (dialogs included), in order. */
    private fun nodes(root: View): List<SemanticsNode> = settle().let { Semantics.nodes(root, Semantics.dialog()) }
}
