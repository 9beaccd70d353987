/*
 * Checks where the launcher leads. With no session it leads to the onboarding welcome screen. With
 * a stored session it leads to a student's lobby or to a teacher's students-only screen. When the
 * bundled resources are broken it leads to a failed-to-load screen. Tests that need the local
 * server start it before launching and shut it down only after AppStart.close, so each later test
 * starts with no app and no server running.
 */
package com.belrelor.android.app.login

import android.content.Intent
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.course_lobby.CourseLobbyComposeActivity
import com.belrelor.android.app.login.welcome.WelcomeFragment
import com.belrelor.android.app.network.ServerAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.SessionData
import standin.server.sessions
import unnamed.DrawableResources
import unnamed.R

@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {

    @Test
    fun theLauncherStartsOnboardingThroughTheApplicationAndShowsTheWelcomeScreen() {
        // The server has to be up before launch, because the launch reads from it through the
        // application.
        val server = AppStart.startServer()
        val activity = AppStart.launch() as OnboardingActivity
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.onboardingNavHost) as NavHostFragment
        // The primary navigation fragment is the destination being shown, so this confirms the
        // welcome screen is where onboarding starts.
        assertTrue(navHost.childFragmentManager.primaryNavigationFragment is WelcomeFragment)
        val login = activity.findViewById<TextView>(R.id.loginButton)!!
        assertEquals(activity.getString(R.string.login), login.text.toString())
        val terms = activity.findViewById<TextView>(R.id.tosTextView)!!.text.toString()
        // The check uses contains rather than equals because the terms text holds the styled-span
        // label among other text.
        assertTrue(terms.contains(activity.getString(R.string.terms_label_styled_span)))
        AppStart.close()
        server.shutdown()
    }

    /** With no update due, the launcher sends a stored session on: a student's to the lobby, a teacher's to the students-only screen, whose website button logs out and opens the website. */
    @Test
    fun aStoredSessionStartsIntoTheLobbyOrForATeacherTheStudentsOnlyScreen() {
        val server = AppStart.startServer().apply {
            sessions.add(SessionData.Account("501", "ada", "lovelace", "ada@example.com"))
            sessions.add(SessionData.Account("502", "grace", "hopper", "grace@example.com", role = "teacher"))
        }
        // The test casts to the concrete component so it can drive the session manager directly,
        // instead of going through the login screens.
        val graph = THApplication.appComponent as AppComponentImpl
        // Login completes asynchronously. waitUntil polls the flag set by the success callback, so
        // a launch after logIn only runs once the session is stored.
        fun logIn(username: String, password: String) {
            var done = false
            graph.sessionManager.login(username, password, ServerAddress(server.baseUrl)).subscribe({ done = true }, { throw it })
            AppStart.waitUntil { done }
        }
        logIn("ada", "lovelace")
        val student = AppStart.launch()
        // A student's launch does not stay: it starts the lobby as its next activity and finishes
        // itself.
        assertEquals(CourseLobbyComposeActivity::class.java.name, shadowOf(student).nextStartedActivity.component!!.className)
        assertTrue(student.isFinishing)

        var loggedOut = false
        // The student's session has to end, and the test waits for that, before the teacher logs
        // in. Otherwise the next launch would not be sure to find the teacher's session.
        graph.sessionManager.endCurrentSession().subscribe { loggedOut = true }
        AppStart.waitUntil { loggedOut }
        logIn("grace", "hopper")
        val teacher = AppStart.launch() as OnboardingActivity
        val navHost = teacher.supportFragmentManager.findFragmentById(R.id.onboardingNavHost) as NavHostFragment
        // The test waits for this screen rather than asserting at once, because the navigation to
        // it happens after the launch returns.
        AppStart.waitUntil { navHost.childFragmentManager.primaryNavigationFragment is StudentsOnlyFragment }
        assertEquals(teacher.getString(R.string.students_only_text), teacher.findViewById<TextView>(R.id.studentsOnlyText).text.toString())
        teacher.findViewById<TextView>(R.id.goToTophatButton).performClick()
        assertEquals("https://app.classroom.example/login", shadowOf(teacher).nextStartedActivity.dataString)
        // The logout triggered by the website button finishes after the click returns, so the test
        // polls until no current session remains.
        AppStart.waitUntil { graph.sessionManager.currentSession() == null }
        AppStart.close()
        server.shutdown()
    }

    @Test
    fun whenTheBundledResourcesDontLoadTheAppOpensFailedToLoadAndClearsTheTask() {
        val pixel = DrawableResources.pixel
        // The original value is saved first and restored in finally. Later tests in the same
        // process then see it unchanged, even if an assertion here fails.
        DrawableResources.pixel = 0
        try {
            val activity = AppStart.launch()
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(FailedToLoadAppActivity::class.java.name, next.component!!.className)
            // Both flags are expected together: the failed screen starts in a fresh task that
            // replaces the old one, so back cannot return to the launcher.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)
            assertTrue(activity.isFinishing)
            // The captured intent is launched as well, so the failed screen must also start
            // without throwing.
            AppStart.launch(next)
        } finally {
            AppStart.close()
            DrawableResources.pixel = pixel
        }
    }
}
