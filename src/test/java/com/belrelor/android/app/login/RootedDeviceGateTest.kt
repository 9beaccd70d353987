/*
 * Checks that a build whose tags include test-keys makes the launch show a blocking dialog. The
 * dialog must be showing, must not be cancelable, must carry the rooted-device message, and its
 * positive button must end the app. Build.TAGS is a static field overwritten by reflection, so its
 * original value is kept and written back after every test.
 */
package com.belrelor.android.app.login

import android.content.DialogInterface
import android.os.Build
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.belrelor.android.app.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import unnamed.R

@RunWith(RobolectricTestRunner::class)
class RootedDeviceGateTest {
    /**
     * Read when the test instance is constructed, before any test changes it, so restoreTags puts
     * back the real value.
     */
    private val tags = Build.TAGS

    @After
    fun restoreTags() = ReflectionHelpers.setStaticField(Build::class.java, "TAGS", tags)

    @Test
    fun onARootedDeviceTheStartShowsABlockThatCannotBeCancelledAndWhoseButtonStopsTheApp() {
        // A comma-separated tag list with test-keys in it is the case the gate must treat as
        // rooted.
        ReflectionHelpers.setStaticField(Build::class.java, "TAGS", "release-keys,test-keys")
        val server = AppStart.startServer()
        val activity = AppStart.launch() as OnboardingActivity
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelable)
        val message = dialog.findViewById<android.widget.TextView>(android.R.id.message)!!
        assertEquals(activity.getString(R.string.rooted_device_detected_message), message.text.toString())
        // Clicking the positive button and running the main looper must raise
        // IllegalStateException; the test takes that as the app stopping.
        assertThrows(IllegalStateException::class.java) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        AppStart.close()
        server.shutdown()
    }
}
