/*
 * Opens the page-survey fragment in a bare activity after logging in, clicks through its rating,
 * feedback and close views, and reads what the telemetry client exported. The analytics flag
 * override is set before login. The exported list is cleared after each test, so one test's
 * reports never reach the next. A report is one string attribute holding the event properties, so
 * every check is a substring test on it, after filtering by the page id page-7.
 */
package com.belrelor.android.app.pages.survey

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.network.ServerAddress
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import io.opentelemetry.api.common.AttributeKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.SessionData
import standin.server.sessions
import unnamed.TelemetryClient
import unnamed.ViewIds

/**
 * Rate a page: the survey fragment gets its presenter from the logged-in component, and what the
 * student gave reaches the analytics (Honeycomb) once the survey ends.
 */
@RunWith(RobolectricTestRunner::class)
class PageSurveyFragmentTest {
    /**
     * One account is registered so that the login in openSurvey succeeds.
     */
    private val server = AppStart.startServer().apply {
        sessions.add(SessionData.Account("501", "ada", "lovelace", "ada@example.com"))
    }
    private val graph = THApplication.appComponent as AppComponentImpl

    @After
    fun stop() {
        AppStart.close()
        TelemetryClient.exported.clear()
        server.shutdown()
    }

    /**
     * Polls up to 100 times, idling the main looper and sleeping 50 ms between checks, about five
     * seconds in all. It returns without failing if the condition never holds, so the assertion
     * after it is what reports the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(100) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /** The surveys' reports, as their properties. */
    private fun reported() = TelemetryClient.exported.map {
        it.attributes.get(AttributeKey.stringKey("optional_event_properties")).orEmpty()
    }.filter { it.contains("content_id=page-7") }

    private fun openSurvey(): View {
        graph.featureFlags.setOverride(FeatureFlags.honeycombOpenTelemetry, true)
        // Login errors are dropped here. The wait for the logged-in component is what shows the
        // login worked, and the no-session test shows the fragment cannot stay open without that
        // component.
        graph.sessionManager.login("ada", "lovelace", ServerAddress(server.baseUrl)).subscribe({}, {})
        waitFor { graph.loggedInComponent != null }
        val activity = AppStart.launch(Intent(AppStart.app, AppCompatActivity::class.java)) as AppCompatActivity
        // The page id given here is the one that reported() filters on.
        val fragment = PageSurveyFragment.newInstance("page-7", true)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment.requireView()
    }

    @Test
    fun aRatingAndFeedbackAreReportedOnceAndTheStudentIsThanked() {
        val survey = openSurvey()
        survey.findViewById<View>(ViewIds.rating_good).performClick()
        assertEquals(View.VISIBLE, survey.findViewById<View>(ViewIds.feedback_view).visibility)
        // The leading and trailing spaces are there so the report shows whether the feedback was
        // trimmed.
        survey.findViewById<EditText>(ViewIds.feedback_response_view).setText("  Clear and short ")
        survey.findViewById<View>(ViewIds.send_feedback_button).performClick()
        assertEquals(View.VISIBLE, survey.findViewById<View>(ViewIds.thankyou_view).visibility)
        waitFor { reported().isNotEmpty() }
        survey.findViewById<View>(ViewIds.thankyou_close_button).performClick()
        // Sleeps and idles after the close so that any second report has time to arrive; single()
        // below would then fail.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        val report = reported().single()
        // A good rating reports as 4. The closing brace right after the text shows the trailing
        // spaces were cut, and the leading ones were cut too.
        assertTrue(report, report.contains("rating=4") && report.contains("feedback=Clear and short}"))
    }

    @Test
    fun closingReportsTheRatingWithoutFeedbackAndNothingWithoutARating() {
        val survey = openSurvey()
        // Closing at the rating step, before any rating is given, must send nothing.
        survey.findViewById<View>(ViewIds.emoji_view_close_button).performClick()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(reported().isEmpty())

        val again = openSurvey()
        // A bad rating reports as 2. Closing the feedback step still sends that rating, with no
        // feedback key at all.
        again.findViewById<View>(ViewIds.rating_bad).performClick()
        again.findViewById<View>(ViewIds.feedback_view_close_button).performClick()
        waitFor { reported().isNotEmpty() }
        val report = reported().single()
        assertTrue(report, report.contains("rating=2") && !report.contains("feedback"))
    }

    /** A survey that attaches when no session is left (it has ended) closes its screen. */
    @Test
    fun withNoSessionTheSurveyClosesItsScreen() {
        // No login happens in this test, so the fragment finds no session when it attaches and
        // finishes its host.
        val activity = AppStart.launch(Intent(AppStart.app, AppCompatActivity::class.java)) as AppCompatActivity
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, PageSurveyFragment.newInstance("page-7", true)).commitNow()
        assertTrue(activity.isFinishing)
    }
}
