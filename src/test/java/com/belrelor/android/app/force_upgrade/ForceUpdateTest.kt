/*
 * Robolectric tests of the update notice that AppStart.launch shows when the forceUpgradeApp or
 * forceUpgradeOs flag is overridden. Each test builds a ForceUpgradeFeatureModel with notice, sets
 * it as an override, launches, then drains the main looper and reads the newest dialog. The server
 * starts when the test instance is built and shuts down in stop.
 */
package com.belrelor.android.app.force_upgrade

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.belrelor.android.app.repository.features.model.force_upgrade_feature_models.ForceUpgradeType
import java.time.ZonedDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.belrelor.android.app.network.ServerAddress
import standin.server.SessionData
import standin.server.sessions
import unnamed.ForceUpgradeFeatureModel
import unnamed.ForceUpgradeLinks
import unnamed.FrequencySchedule

/** The force-update check that the app's start runs from the flags. */
@RunWith(RobolectricTestRunner::class)
class ForceUpdateTest {
    private val server = AppStart.startServer()
    private val graph = THApplication.appComponent as AppComponentImpl

    @After
    fun stop() {
        AppStart.close()
        server.shutdown()
    }

    /**
     * The schedule ends 30 days from now, and the second test relies on its list [3] as the days a
     * dismissed optional notice stays hidden.
     */
    private fun notice(type: ForceUpgradeType) = ForceUpgradeFeatureModel(
        type.value, ForceUpgradeLinks("A new version is out", "Update to keep using the app."),
        listOf("Faster pages"), FrequencySchedule(ZonedDateTime.now().plusDays(30), listOf(3)),
    )

    /**
     * Idling first lets the dialog posted during launch be shown; the cast throws if the newest
     * dialog is not an AlertDialog.
     */
    private fun shownDialog(): AlertDialog {
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun anOptionalAppUpdateAtTheStartOpensThePlayListing() {
        graph.featureFlags.setOverride(FeatureFlags.forceUpgradeApp, notice(ForceUpgradeType.OPTIONAL))
        val activity = AppStart.launch()
        val dialog = shownDialog()
        val message = dialog.findViewById<android.widget.TextView>(android.R.id.message)!!
        // The message is the text plus one "\n• " line per listed item: "Update to keep using the
        // app." and "Faster pages" give the expected string.
        assertEquals("Update to keep using the app.\n• Faster pages", message.text.toString())

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The positive button starts an activity on the store URI for the app's package.
        assertEquals("market://details?id=com.belrelor.android.app", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun aRequiredUpdateCannotBeDismissedAndADismissedOptionalOneWaitsItsDays() {
        graph.featureFlags.setOverride(FeatureFlags.forceUpgradeOs, notice(ForceUpgradeType.REQUIRED))
        // Finishing the launched activity does not matter here, because the dialog is still read
        // from ShadowDialog.
        AppStart.launch().finish()
        val required = shownDialog()
        assertFalse(shadowOf(required).isCancelable)
        assertEquals(View.GONE, required.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)

        // Setting the OS notice to NONE leaves only the optional app notice, so the negative
        // button tapped next is that notice's dismiss.
        graph.featureFlags.setOverride(FeatureFlags.forceUpgradeOs, notice(ForceUpgradeType.NONE))
        graph.featureFlags.setOverride(FeatureFlags.forceUpgradeApp, notice(ForceUpgradeType.OPTIONAL))
        AppStart.launch()
        shownDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Shown-dialog count after the dismissal; it is the baseline for the relaunch.
        val shown = ShadowDialog.getShownDialogs().size

        // Started again within the schedule's three days, the app shows the dismissed notice no more.
        AppStart.launch()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }

    /** A required update keeps even a stored session at the start: the launcher sends it nowhere. */
    @Test
    fun aRequiredUpdateHoldsAStoredSessionAtTheStart() {
        server.sessions.add(SessionData.Account("501", "ada", "lovelace", "ada@example.com"))
        var loggedIn = false
        // Login completes asynchronously, so the flag is polled below.
        graph.sessionManager.login("ada", "lovelace", ServerAddress(server.baseUrl)).subscribe({ loggedIn = true }, { throw it })
        AppStart.waitUntil { loggedIn }
        graph.featureFlags.setOverride(FeatureFlags.forceUpgradeApp, notice(ForceUpgradeType.REQUIRED))
        val launcher = AppStart.launch()
        assertFalse(shadowOf(shownDialog()).isCancelable)
        // No started activity means the launcher did not send the stored session on to another
        // screen.
        assertNull(shadowOf(launcher).nextStartedActivity)
    }
}
