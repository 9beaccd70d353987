package com.belrelor.android.app.ui.activities

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.R
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.courses.models.Course
import com.belrelor.android.app.network.ServerAddress
import com.belrelor.android.app.network.logged_in.LoggedInComponentImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.LobbyData
import standin.server.SessionData
import standin.server.lobby
import standin.server.sessions
import unnamed.CourseChooserContract

/**
 * Search for a course and add it: the lobby's course chooser opens the search screen with the
 * student's courses; a typed query (after the typing pause) lists the server's matches, split into
 * the courses the student is in and those to join; a course to join opens the join screen with
 * its code, a course the student is in is handed straight back.
 */
@RunWith(RobolectricTestRunner::class)
class THAddCourseActivityTest {
    private val server = AppStart.startServer().apply {
        sessions.add(SessionData.Account("501", "ada", "lovelace", "ada@example.com"))
        lobby.add(LobbyData.Course("11", "Biology 101", "BIO-101"))
        lobby.add(LobbyData.Course("12", "Biochemistry", "BIOCHEM"))
        lobby.add(LobbyData.Course("13", "Organic Chemistry", "CHEM-2"))
        lobby.enrolled("501") += "11"
    }
    private val graph = THApplication.appComponent as AppComponentImpl

    @After
    fun stop() {
        AppStart.close()
        server.shutdown()
    }

    /** The lists are laid out on the next frames: the main looper's clock moves on with the wait. */
    private fun waitUntil(condition: () -> Boolean) = AppStart.waitUntil(condition = condition)

    private fun names(list: RecyclerView): List<String> = (0 until list.childCount).map {
        list.getChildAt(it).requireViewById<TextView>(R.id.course_name).text.toString()
    }

    /** Logs in and opens the search screen with the student's course, as the lobby's course chooser does. */
    private fun open(): Activity {
        var loggedIn = false
        graph.sessionManager.login("ada", "lovelace", ServerAddress(server.baseUrl)).subscribe({ loggedIn = true }, { throw it })
        waitUntil { loggedIn }
        val mine: List<Course> = (graph.loggedInComponent as LoggedInComponentImpl).courseFetcher.findCourses("BIO-101").blockingFirst()
        return AppStart.launch(CourseChooserContract().createIntent(AppStart.app, mine))
    }

    @Test
    fun aSearchListsTheCoursesToJoinApartFromThoseTheStudentIsIn() {
        val screen = open()
        val available = screen.requireViewById<RecyclerView>(R.id.available_list)
        val enrolled = screen.requireViewById<RecyclerView>(R.id.enrolled_list)
        screen.requireViewById<EditText>(R.id.search_input).setText("  bio ")
        waitUntil { available.childCount > 0 && enrolled.childCount > 0 }
        assertEquals(listOf("Biochemistry"), names(available))
        assertEquals(listOf("Biology 101"), names(enrolled))

        // A course to join opens the join screen with its code.
        available.getChildAt(0).requireViewById<TextView>(R.id.enroll_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val join = shadowOf(screen).nextStartedActivity
        assertEquals("com.belrelor.android.app.ui.activities.THConfirmCourse", join.component!!.className)
        assertEquals("BIOCHEM", join.getStringExtra("course_code"))

        // A course the student is in is handed back without joining.
        enrolled.getChildAt(0).requireViewById<TextView>(R.id.enroll_button).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("Biology 101", CourseChooserContract().parseResult(shadowOf(screen).resultCode, shadowOf(screen).resultIntent)!!.baseDetails.name)
    }

    /** Opened with no one logged in (say from the recent screens after a logout), the screen closes. */
    @Test
    fun withoutALoginTheScreenCloses() {
        val screen = Robolectric.buildActivity(THAddCourseActivity::class.java).create()
        assertTrue(screen.get().isFinishing)
        screen.destroy()
    }

    /** A list of courses to join longer than the screen scrolls on to the courses the student is in. */
    @Test
    fun aLongListOfCoursesToJoinLeavesTheStudentsCoursesBelowIt() {
        (20..31).forEach { server.lobby.add(LobbyData.Course("$it", "Biology section $it", "BIO-S$it")) }
        val screen = open()
        screen.requireViewById<EditText>(R.id.search_input).setText("bio")
        val enrolled = screen.requireViewById<RecyclerView>(R.id.enrolled_list)
        waitUntil { enrolled.childCount > 0 }
        assertEquals(listOf("Biology 101"), names(enrolled))
    }
}
