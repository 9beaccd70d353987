package com.belrelor.android.app.secure_test

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.belrelor.android.app.R
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.network.ServerAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.LobbyData
import standin.server.SecureTestData
import standin.server.SessionData
import standin.server.lobby
import standin.server.secureTests
import standin.server.sessions
import unnamed.CourseFetcher
import unnamed.CourseFetcherApi
import unnamed.CourseSession
import unnamed.ResId

/**
 * Take a secure test: with a course open, the test screen shows the test's details and schedule;
 * starting opens the test page and tells the server the student entered; back leaves. A test the
 * server refuses shows the refusal in an error dialog.
 */
@RunWith(RobolectricTestRunner::class)
class SecureTestActivityTest {
    private val server = AppStart.startServer().apply {
        sessions.add(SessionData.Account("501", "ada", "lovelace", "ada@example.com"))
    }
    private val biology = server.lobby.add(LobbyData.Course("11", "Biology 101", "BIO-101"))
    private val graph = THApplication.appComponent as AppComponentImpl

    @After
    fun stop() {
        graph.loggedInComponent?.surveyRepository?.endSession()
        server.shutdown()
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    private fun openCourse() {
        var loggedIn = false
        graph.sessionManager.login("ada", "lovelace", ServerAddress(server.baseUrl)).subscribe({ loggedIn = true }, { throw it })
        waitUntil { loggedIn }
        val course = CourseFetcher.createRetrofit(ServerAddress(server.baseUrl)).create(CourseFetcherApi::class.java)
            .let { api -> kotlinx.coroutines.runBlocking { api.getCourse(biology.id) } }
        graph.loggedInComponent!!.surveyRepository.setSession(CourseSession(course), graph.featureFlags)
    }

    @Test
    fun startingATestOpensItsPageAndTheServerHearsTheStudentEnter() {
        openCourse()
        server.secureTests.add(SecureTestData.Test("t-5", "DISABLED", duration = 45))
        val screen = AppStart.launch(SecureTestActivity.createIntent(AppStart.app, "11", "t-5", "Midterm", "Biology 101"))
        waitUntil { screen.findViewById<View>(ResId.startTestButton) != null }
        assertEquals("Midterm", screen.findViewById<TextView>(ResId.examTitle).text.toString())
        assertTrue(screen.findViewById<TextView>(ResId.examDurationText).text.contains("45"))

        screen.findViewById<View>(ResId.startTestButton).performClick()
        assertEquals(server.baseUrl + "hst/course/11/test/t-5", shadowOf(screen.findViewById<WebView>(ResId.web_view)).lastLoadedUrl)
        waitUntil { server.secureTests.events.size == 1 }

        // An unmonitored test asks for no confirmation: back leaves at once.
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
        val events = server.secureTests.events
        assertEquals("Exam (S) - Mobile Native - Entered", events[0].name)
        assertEquals("11" to "t-5", events[0].subjectId to events[0].format)
    }

    @Test
    fun aTestWhoseWindowHasEndedShowsTheExamEndedDialog() {
        openCourse()
        val ended = java.time.OffsetDateTime.now().minusHours(1)
        server.secureTests.add(SecureTestData.Test("t-6", "DISABLED", start = ended.minusHours(1), end = ended))
        val screen = AppStart.launch(SecureTestActivity.createIntent(AppStart.app, "11", "t-6", "Quiz", "Biology 101")) as FragmentActivity
        var dialog: MaterialDialog? = null
        waitUntil {
            dialog = (screen.supportFragmentManager.findFragmentByTag("generic_error_dialog_fragment") as? DialogFragment)?.dialog as? MaterialDialog
            dialog?.isShowing == true
        }
        assertEquals(screen.getString(R.string.exam_ended_error_title), dialog!!.titleView.text.toString())
        dialog!!.getActionButton(DialogAction.POSITIVE).performClick()
        assertTrue(!dialog!!.isShowing)
    }
}
