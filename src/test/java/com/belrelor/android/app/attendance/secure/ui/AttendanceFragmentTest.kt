package com.belrelor.android.app.attendance.secure.ui

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.network.ServerAddress
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.AttendanceData
import standin.server.LobbyData
import standin.server.SessionData
import standin.server.attendance
import standin.server.lobby
import standin.server.sessions
import unnamed.CourseFetcher
import unnamed.CourseFetcherApi
import unnamed.CourseSession
import unnamed.ResourceIds2

/**
 * Record attendance by typing the code: in an open course, the attendance screen loads the
 * session, a wrong code costs an attempt and the session's code checks the student in.
 */
@RunWith(RobolectricTestRunner::class)
class AttendanceFragmentTest {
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
    fun aWrongCodeCostsAnAttemptAndTheSessionsCodeChecksTheStudentIn() {
        // With the QR scanner flag off, the screen asks for the code at once.
        graph.featureFlags.setOverride(FeatureFlags.qrCodeScannerAttendance, false)
        openCourse()
        val session = server.attendance.open(AttendanceData.Session("att-1", "4821"))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val state = AttendanceState.Builder().id("att-1").courseId("11").studentId("501").build()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, AttendanceFragment.newInstance(state)).commitNow()

        fun submit(code: String) {
            waitUntil { host.findViewById<View>(ResourceIds2.code_input)?.isShown == true }
            host.findViewById<EditText>(ResourceIds2.code_input).setText(code)
            host.findViewById<View>(ResourceIds2.continue_button).performClick()
        }
        submit("1111")
        waitUntil { session.attempts == 1 }
        assertEquals(false, session.correct)

        submit("4821")
        waitUntil { session.attempts == 2 && host.findViewById<View>(ResourceIds2.code_input) == null }
        assertTrue(session.attended)
    }
}
