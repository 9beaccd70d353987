/*
 * Sends the report-prompt broadcast to its receiver by explicit class name and idles the main
 * looper so the receiver runs. It checks that the receiver started the report activity, then
 * launches that activity from the same intent. A click on send must show a five-character
 * reference ID of capitals and digits, disable the send button and replace the report view with
 * the reported view.
 */
package com.belrelor.android.app.logging.crashlytics

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.R
import com.belrelor.android.app.logging.crashlytics.ui.CrashlyticsUserReportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CrashlyticsUserReportTest {

    /** The report prompt opens the report screen; sending records the report and shows its reference ID. */
    @Test
    fun sendingAReportShowsItsReferenceId() {
        val app = AppStart.app
        // The explicit component means only the named receiver gets this intent.
        app.sendBroadcast(Intent().setClassName(app, CrashlyticsUserReportLaunchPromptReceiver::class.java.name))
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity takes the intent that the receiver started off Robolectric's queue.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(CrashlyticsUserReportActivity::class.java.name, started.component!!.className)

        val screen = AppStart.launch(started)
        val send = screen.findViewById<View>(R.id.crashlytics_user_report_send)
        send.performClick()

        val reportId = screen.findViewById<TextView>(R.id.crashlytics_user_report_report_id).text.toString()
        // Regex.matches requires the whole string to match, so the ID must be exactly five
        // characters from A to Z and 0 to 9.
        assertTrue(reportId, Regex("[A-Z0-9]{5}").matches(reportId))
        assertFalse(send.isEnabled)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.crashlytics_user_report_reported_view).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.crashlytics_user_report_report_view).visibility)
        AppStart.close()
    }
}
