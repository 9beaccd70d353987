package com.belrelor.android.app.secure_test

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.belrelor.android.app.classroom_screenv2.ClassFragment
import com.belrelor.android.app.course.activity.CourseRig
import com.belrelor.android.app.course.activity.CourseScreen
import com.belrelor.android.app.course.activity.invoke
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.belrelor.android.app.R
import com.belrelor.android.app.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.SecureTestData
import standin.server.SessionData
import standin.server.secureTests
import standin.server.sessions
import unnamed.ResId
import unnamed.AppViewIds

/**
 * Take a secure test: the test that the teacher presents is listed in the course's Class tab, and a
 * tap opens the test screen, which shows the test's details and schedule; starting opens the test
 * page and tells the server the student entered; back leaves. A test the server refuses shows the
 * refusal in an error dialog.
 */
@RunWith(RobolectricTestRunner::class)
class SecureTestActivityTest {
    // A course of its own: the Firestore stand-in keeps documents across tests.
    private val rig = CourseRig("81", "Biology 101")
    private val server = rig.server

    @After
    fun stop() = rig.stop()

    private fun waitUntil(condition: () -> Boolean) = rig.waitUntil(condition = condition)

    @Test
    fun aPresentedTestOpensFromTheClassTabItsPageOpensAndTheServerHearsTheStudentEnter() {
        server.secureTests.add(SecureTestData.Test("t-5", "DISABLED", duration = 45))
        val course = rig.openCourse()
        val node = rig.liveCourse()
        node("root", "course", "Biology 101", "L0", null, 0)
        node("t-5", "exam", "Midterm", "L1", "L0", 0, "active_visible")
        course.showPresentedItem()
        course.supportFragmentManager.executePendingTransactions()
        val classTab = course.supportFragmentManager.findFragmentByTag(CourseScreen.CLASSROOM.name) as ClassFragment
        val list = classTab.requireView().findViewById<RecyclerView>(R.id.classroom_items_list_view)
        waitUntil { "Midterm" in rig.rows(list) }
        // A running test's row opens it by its "go to test" button.
        rig.rows(list).getValue("Midterm").findViewById<View>(AppViewIds.goToTestButton).performClick()
        var started: Intent? = null
        waitUntil {
            started = generateSequence { shadowOf(AppStart.app).nextStartedActivity }.firstOrNull { it.component?.className == SecureTestActivity::class.java.name }
            started != null
        }
        val screen = rig.launch<SecureTestActivity>(started!!)
        waitUntil { screen.findViewById<View>(ResId.startTestButton) != null }
        assertEquals("Midterm", screen.findViewById<TextView>(ResId.examTitle).text.toString())
        assertTrue(screen.findViewById<TextView>(ResId.examDurationText).text.contains("45"))
        // the details and the start button show (each its own height, the button's text on it)
        waitUntil { listOf(ResId.examTitle, ResId.examDurationText, ResId.startTestButton).all { screen.findViewById<View>(it).run { isShown && height in 1..300 } } }
        assertEquals(screen.getString(R.string.start_test), screen.findViewById<TextView>(ResId.startTestButton).text.toString())

        screen.findViewById<View>(ResId.startTestButton).performClick()
        assertEquals(server.baseUrl + "hst/course/81/test/t-5", shadowOf(screen.findViewById<WebView>(ResId.web_view)).lastLoadedUrl)
        waitUntil { server.secureTests.events.size == 1 }

        // An unmonitored test asks for no confirmation: back leaves at once.
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
        val events = server.secureTests.events
        assertEquals("Exam (S) - Mobile Native - Entered", events[0].name)
        assertEquals("81" to "t-5", events[0].subjectId to events[0].format)
    }

    /** The test screen asks for the test and tells the server the student entered, each call with the student's token. */
    @Test
    fun theTestScreensCallsAndExamEventsCarryTheStudentsToken() {
        rig.startSession()
        server.secureTests.add(SecureTestData.Test("t-9", "DISABLED"))
        val screen = rig.launch<FragmentActivity>(SecureTestActivity.createIntent(AppStart.app, "81", "t-9", "Quiz", "Biology 101"))
        waitUntil { screen.findViewById<View>(ResId.startTestButton)?.isShown == true }
        screen.findViewById<View>(ResId.startTestButton).performClick()
        waitUntil { server.secureTests.events.size == 1 }
        val calls = server.requests.filter { it.path!!.startsWith("/api/v3/test/") }
        assertEquals(3, calls.size)
        calls.forEach { assertEquals(it.path, "501", server.sessions.accessTokens[it.getHeader("Authorization")?.removePrefix("Bearer ")]) }
        assertEquals("501", server.secureTests.events[0].student)
    }

    /**
     * Each student hands a test in on their own: of two students logging in in turn, the one who handed it in is told so,
     * and the other still finds the test to start. A call with no token is refused.
     */
    @Test
    fun oneStudentsHandInDoesNotRefuseAnotherStudentTheTest() {
        val bob = SessionData.Account("502", "bob", "babbage", "bob@example.com").also { server.sessions.add(it) }
        server.secureTests.add(SecureTestData.Test("t-9", "DISABLED")).handedIn += rig.student.id
        fun open() = rig.launch<FragmentActivity>(SecureTestActivity.createIntent(AppStart.app, "81", "t-9", "Quiz", "Biology 101"))
        rig.startSession()
        val first = open()
        var dialog: MaterialDialog? = null
        waitUntil {
            dialog = (first.supportFragmentManager.findFragmentByTag("generic_error_dialog_fragment") as? DialogFragment)?.dialog as? MaterialDialog
            dialog?.isShowing == true
        }
        assertEquals(first.getString(R.string.exam_handed_in_error_title), dialog!!.titleView.text.toString())
        rig.close(first)
        rig.logOut()

        rig.startSession(account = bob)
        val second = open()
        waitUntil { second.findViewById<View>(ResId.startTestButton)?.isShown == true }
        assertEquals("Quiz", second.findViewById<TextView>(ResId.examTitle).text.toString())
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "api/v3/test/t-9/").build()).execute().use { assertEquals(401, it.code) }
    }

    /** A monitored test asks to pin the screen once started; a student who leaves the screen meanwhile finds the request closed. */
    @Test
    fun leavingAMonitoredTestWhileItAsksToPinTheScreenClosesTheRequest() {
        rig.startSession()
        server.secureTests.add(SecureTestData.Test("t-7", "LIVE"))
        val screen = rig.launch<FragmentActivity>(SecureTestActivity.createIntent(AppStart.app, "81", "t-7", "Final", "Biology 101"))
        waitUntil { screen.findViewById<View>(ResId.startTestButton)?.isShown == true }
        screen.findViewById<View>(ResId.startTestButton).performClick()
        fun request() = screen.supportFragmentManager.findFragmentByTag("fragment_pin_test_dialog")
        waitUntil { (request() as? DialogFragment)?.dialog?.isShowing == true }
        rig.background(screen)
        waitUntil { request() == null }
    }

    /** A remotely proctored test can't be taken in the app: its screen says so under the test's title. */
    @Test
    fun aRemotelyProctoredTestSaysTheAppCantTakeIt() {
        rig.startSession()
        server.secureTests.add(SecureTestData.Test("t-8", "REMOTE"))
        val screen = rig.launch<FragmentActivity>(SecureTestActivity.createIntent(AppStart.app, "81", "t-8", "Final", "Biology 101"))
        waitUntil { screen.findViewById<TextView>(ResId.examTitle)?.text?.toString() == "Final" }
        val shown = rig.texts(screen.findViewById(ResId.test_details_container))
        assertTrue(shown.toString(), screen.getString(R.string.proctored_tests_not_supported_message) in shown)
    }

    @Test
    fun aTestWhoseWindowHasEndedShowsTheExamEndedDialog() {
        rig.startSession()
        val ended = java.time.OffsetDateTime.now().minusHours(1)
        server.secureTests.add(SecureTestData.Test("t-6", "DISABLED", start = ended.minusHours(1), end = ended))
        val screen = rig.launch<FragmentActivity>(SecureTestActivity.createIntent(AppStart.app, "81", "t-6", "Quiz", "Biology 101"))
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
