/*
 * Drives the developer preferences activity through three tests. The first turns developer mode
 * on, checks that the content-ids checkbox flips DevelopmentManager.showContentIds, and follows
 * the image gallery and Bluetooth entries to the activities they start. The second logs a user in
 * against a local test server and opens the "what's new" reset screen. It checks that clicking the
 * highlights entry toggles hasShownHighlights in the "whats_new" preferences file. The third
 * launches without developer mode and expects the screen to be finishing, and the @After closes
 * whatever AppStart launched.
 */
package com.belrelor.android.app.developer.preferences

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.Semantics
import com.belrelor.android.app.Semantics.text
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.attendance.secure.BluetoothTestActivity
import com.belrelor.android.app.network.ServerAddress
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.SessionData
import standin.server.sessions
import unnamed.DevelopmentManager

/**
 * The developer screen (QA builds: developer mode unlocked): its toggles are kept by the
 * development manager, and its entries open the design gallery and the Bluetooth test bench.
 */
@RunWith(RobolectricTestRunner::class)
class DeveloperPreferencesActivityTest {
    /**
     * A getter, read on each use so it reflects the component of the current app start.
     */
    private val graph get() = THApplication.appComponent as AppComponentImpl

    @After
    fun close() = AppStart.close()

    /**
     * Launches by explicit intent, so the activity itself decides whether to stay open.
     */
    private fun open() = AppStart.launch(Intent(AppStart.app, DeveloperPreferencesActivity::class.java)) as DeveloperPreferencesActivity

    @Test
    fun theTogglesAreKeptAndTheEntriesOpenTheGalleryAndTheBluetoothBench() {
        AppStart.app.getSharedPreferences(DevelopmentManager.PREFERENCES, Context.MODE_PRIVATE).edit()
            .putBoolean(DevelopmentManager.KEY_DEV_MODE, true).commit()
        AppStart.launch()
        val screen = open()
        val fragment = screen.preferencesFragment()!!

        val showIds = fragment.findPreference<CheckBoxPreference>("toggle_show_content_ids")!!
        // The flag starts false, so one click of the checkbox must be what turns it true.
        assertFalse(graph.developmentManager.showContentIds)
        showIds.performClick()
        assertTrue(graph.developmentManager.showContentIds)

        fragment.findPreference<Preference>("app_images")!!.performClick()
        // nextStartedActivity removes and returns the oldest queued intent, so each entry's
        // started activity is read right after its click.
        val gallery = AppStart.launch(shadowOf(screen).nextStartedActivity)
        assertEquals(ImageGalleryActivity::class.java, gallery.javaClass)

        fragment.findPreference<Preference>("launch_bluetooth_testing")!!.performClick()
        val bench = AppStart.launch(shadowOf(screen).nextStartedActivity) as BluetoothTestActivity
        // The scan button's text shows the bench's own layout was inflated.
        assertEquals("Click to Scan", bench.findViewById<android.widget.Button>(unnamed.R.id.scanButton).text.toString())
    }

    @Test
    fun theWhatsNewResetScreenMarksASectionShownOrNot() {
        // The account added here, "ada" with password "lovelace" and id "501", is the one the
        // login below uses.
        val server = AppStart.startServer().apply {
            sessions.add(SessionData.Account("501", "ada", "lovelace", "ada@example.com"))
        }
        AppStart.app.getSharedPreferences(DevelopmentManager.PREFERENCES, Context.MODE_PRIVATE).edit()
            .putBoolean(DevelopmentManager.KEY_DEV_MODE, true).commit()
        AppStart.launch()
        // The empty error handler swallows failures; only the wait below tells whether login
        // succeeded.
        graph.sessionManager.login("ada", "lovelace", ServerAddress(server.baseUrl)).subscribe({}, {})
        // Polls up to 100 times, idling the main looper and sleeping 50 ms while there is no
        // logged-in component, about 5 s at most. It does not fail on its own, so a failed login
        // shows up later when the screen is used.
        repeat(100) { if (graph.loggedInComponent == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
        val screen = open()
        screen.preferencesFragment()!!.findPreference<Preference>("debugging_whats_new")!!.performClick()
        val reset = AppStart.launch(shadowOf(screen).nextStartedActivity)
        // The same preferences file the reset screen writes, read directly.
        val stored = AppStart.app.getSharedPreferences("whats_new", Context.MODE_PRIVATE)

        click(reset.window.decorView, "highlights")
        // The default of false makes this pass only if the first click wrote true.
        assertTrue(stored.getBoolean("hasShownHighlights", false))
        click(reset.window.decorView, "highlights")
        // The default of true makes this pass only if the second click wrote false rather than
        // removing nothing.
        assertFalse(stored.getBoolean("hasShownHighlights", true))
        server.shutdown()
    }

    private fun click(root: View, text: String) {
        // Idling before reading lets the Compose tree exist; idling after the click lets the write
        // happen before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // Clicks the first node whose text contains the given words, so a longer label still
        // matches.
        Semantics.click(Semantics.nodes(root)) { it.text()?.contains(text) == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    @Test
    fun withoutDeveloperModeTheScreenCloses() {
        AppStart.launch()
        // Developer mode is never set in this test, so the activity finishes during launch.
        assertTrue(open().isFinishing)
    }
}
