package com.belrelor.android.app.support

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.R
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.network.ServerAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.server.SessionData
import standin.server.sessions

/**
 * Report an issue (the support screen's ticket option): the student picks a category and sub
 * category, describes the issue, and the report goes to the support address through the mail app.
 */
@RunWith(RobolectricTestRunner::class)
class ReportIssueActivityTest {
    private val server = AppStart.startServer().apply {
        // Account "501" with these credentials is the one that logIn signs in as.
        sessions.add(SessionData.Account("501", "ada", "lovelace", "ada@example.com"))
    }

    @After
    fun stop() {
        // The app is closed before its server is shut down, so nothing keeps calling a server that
        // is gone.
        AppStart.close()
        server.shutdown()
    }

    /**
     * Only rows that are laid out as children are searched, and first throws if no label matches.
     * Idling the main looper lets the click's handlers run before the caller makes its assertions.
     */
    private fun ReportIssueActivity.pick(list: Int, label: String) {
        val rows = requireViewById<RecyclerView>(list)
        val row = (0 until rows.childCount).map { rows.getChildAt(it) as RadioButton }.first { it.text == label }
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun ReportIssueActivity.submit(): String? {
        requireViewById<Button>(R.id.support_screen_submit_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Returns the text of the latest toast, which is how the screen reports a validation error
        // in these tests.
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun aDescribedIssueIsMailedToSupportAndEachMissingPartIsAskedFor() {
        logIn()
        val screen = AppStart.launch(ReportIssueActivity.createIntent(AppStart.app)) as ReportIssueActivity
        val sub = screen.requireViewById<View>(R.id.support_screen_sub_category_container)
        // The sub category section stays hidden until a main category is picked.
        assertEquals(View.GONE, sub.visibility)

        screen.pick(R.id.support_screen_main_category_list, "Grades")
        assertEquals(View.VISIBLE, sub.visibility)
        // With a main category but no sub category, the sub category error comes before any check
        // on the description.
        assertEquals(screen.getString(R.string.support_screen_sub_category_required_error), screen.submit())

        screen.pick(R.id.support_screen_sub_category_list, "Missing Grades")
        assertEquals(screen.getString(R.string.support_screen_input_error), screen.submit())

        // The padding is deliberate: the mailed body further down has it trimmed off.
        screen.requireViewById<EditText>(R.id.support_screen_input).setText("  Quiz 3 has no grade  ")
        assertEquals(screen.getString(R.string.support_screen_no_email_client_error), screen.submit())
        // Without any app that can handle the mail intent, only the toast appears and no activity
        // is started.
        assertNull(shadowOf(screen).nextStartedActivity)

        // With a mail app on the device, the report goes to it.
        shadowOf(AppStart.app.packageManager).apply {
            val mail = ComponentName("org.example.mail", "org.example.mail.Compose")
            addActivityIfNotPresent(mail)
            // An implicit ACTION_SENDTO intent resolves only to activities whose filter has
            // CATEGORY_DEFAULT and the mailto scheme, so this makes the fake mail app a match.
            addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SENDTO).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto") })
        }
        screen.submit()
        val mail = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(listOf(screen.getString(R.string.top_hat_support_email_address)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // The subject is the main category and the sub category joined with " - ".
        assertEquals("Grades - Missing Grades", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("Quiz 3 has no grade", mail.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun theChosenCategoriesSurviveTheScreenBeingRecreated() {
        logIn()
        // setup() takes the activity through create, start and resume, so its lists are populated
        // before rows are picked.
        val controller = Robolectric.buildActivity(ReportIssueActivity::class.java, ReportIssueActivity.createIntent(AppStart.app)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        controller.get().pick(R.id.support_screen_main_category_list, "Attendance")
        controller.get().pick(R.id.support_screen_sub_category_list, "Marked Absent")

        // recreate() destroys the activity and builds a new instance, so the checks that follow
        // read the new screen's state.
        val screen = controller.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, screen.requireViewById<View>(R.id.support_screen_sub_category_container).visibility)
        // Collects the checked rows from the main list and then the sub list, so the expected
        // order is main category first, then sub category.
        assertEquals(listOf("Attendance", "Marked Absent"), listOf(R.id.support_screen_main_category_list, R.id.support_screen_sub_category_list)
            .flatMap { id -> screen.requireViewById<RecyclerView>(id).let { rows -> (0 until rows.childCount).map { rows.getChildAt(it) as RadioButton } } }
            .filter { it.isChecked }.map { it.text.toString() })
        controller.close()
    }

    private fun logIn() {
        var loggedIn = false
        (THApplication.appComponent as AppComponentImpl).sessionManager
            .login("ada", "lovelace", ServerAddress(server.baseUrl)).subscribe({ loggedIn = true }, { throw it })
        // Polls until the success callback has set the flag.
        AppStart.waitUntil(0) { loggedIn }
    }
}
