/*
 * Runs the course lobby built from the logged-in session's graph against a local server started
 * per test. Each test seeds courses and enrollments on the server and opens the lobby through
 * openLobby, which logs in first. It starts the lobby's load on the shared MainScope and polls the
 * one uiState holder with waitUntil until the expected list, error or dialog shows. Removal flows
 * from resourceClicks to the confirm dialog's pending request and its respond(true). The server's
 * enrollment set, the snackbar messages and the kept preferences are checked afterwards.
 */
package com.belrelor.android.app.course_lobby

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.course_lobby.ui.CourseLobbyTab
import com.belrelor.android.app.force_upgrade.ForceUpdateDialogType
import com.belrelor.android.app.network.ServerAddress
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.LobbyData
import standin.server.SessionData
import standin.server.lobby
import standin.server.sessions
import unnamed.CourseLobbyHost
import unnamed.CourseLobbyHostActions
import unnamed.courseLobbyFactory

/**
 * The lobby's lists as the session's graph builds them (LobbyDataController over the course
 * service): the student's courses once loaded, the load error when the server can't be reached,
 * and leaving a course (a cell's remove button, once the dialog confirms).
 */
@RunWith(RobolectricTestRunner::class)
class CourseLobbyListsTest {
    /**
     * Each test instance gets its own server with one account whose id, 501, is the key the
     * enrolled("501") sets and the "501_11" preference key below use.
     */
    private val server = AppStart.startServer().apply {
        sessions.add(SessionData.Account("501", "ada", "lovelace", "ada@example.com"))
    }
    private val graph = THApplication.appComponent as AppComponentImpl
    /**
     * Every coroutine the tests launch lives in this scope, so cancelling it in stop ends the
     * snackbar collector and any load still running.
     */
    private val scope = MainScope()

    @After
    fun stop() {
        // The app is closed before the scope is cancelled and the server shut down. The first test
        // has already shut the server down itself.
        AppStart.close()
        scope.cancel()
        server.shutdown()
    }

    @Test
    fun theStudentsCoursesLoadAndAFailedReloadShowsItsError() {
        server.lobby.add(LobbyData.Course("11", "Biology 101", "BIO-101"))
        server.lobby.add(LobbyData.Course("12", "Organic Chemistry", "CHEM-2"))
        // Two courses exist but only 11 is enrolled, so the loaded list holding Biology 101 alone
        // shows the list follows enrollments rather than the whole catalogue.
        server.lobby.enrolled("501") += "11"
        val lobby = openLobby()
        // uiState is read once; later values arrive through this same holder, so the waits below
        // poll it without reading it again.
        val courses = lobby.uiState()
        scope.launch { lobby.features().load() }
        // courses() stays null until the first load has finished, whatever its outcome.
        waitUntil { courses.value.courses() != null }
        assertEquals(listOf("Biology 101"), courses.value.courses()!!.map { it.baseDetails.name })
        assertNull(courses.value.loadErrorMessage())

        // Once the server can't be reached, a retry shows the load error in place of the list.
        server.shutdown()
        // retryAction returns a function, and the second pair of parentheses calls it; the reload
        // now goes to a stopped server.
        lobby.retryAction()()
        waitUntil { courses.value.showLoadError() }
        // The error text is asserted only after showLoadError turns true, so the message is read
        // from the failed reload's state.
        assertEquals("Couldn't load your courses", courses.value.loadErrorMessage())
    }

    @Test
    fun aRemovedCourseLeavesTheListAndTheServerOnceConfirmed() {
        server.lobby.add(LobbyData.Course("11", "Biology 101", "BIO-101"))
        server.lobby.add(LobbyData.Course("12", "Organic Chemistry", "CHEM-2"))
        // Both courses are enrolled, so the list starts at two and the removal shows as a drop to
        // one.
        server.lobby.enrolled("501") += listOf("11", "12")
        val lobby = openLobby()
        val courses = lobby.uiState()
        val snackbar = mutableListOf<String>()
        scope.launch { lobby.features().load() }
        // The collector starts before any removal so that the unenroll message emitted later is
        // caught.
        scope.launch { lobby.snackbarMessages().collect { snackbar += it } }
        waitUntil { courses.value.courses()?.size == 2 }

        // the cell's remove button, then the confirmation dialog's answer
        val biology = courses.value.courses()!!.first { it.baseDetails.name == "Biology 101" }
        // Emitting the course stands for the cell's remove tap; by itself it only raises a
        // confirmation request, which the next line waits for.
        scope.launch { lobby.resourceClicks().emit(biology) }
        waitUntil { lobby.messageConfirmDialog().requests.value != null }
        // The request's input carries the course's name.
        assertEquals("Biology 101", lobby.messageConfirmDialog().requests.value!!.input)
        scope.launch { lobby.messageConfirmDialog().requests.value!!.respond(true) }
        waitUntil { courses.value.courses()?.size == 1 }
        assertEquals(listOf("Organic Chemistry"), courses.value.courses()!!.map { it.baseDetails.name })
        // The server's enrollment for 501 has lost 11 and kept 12.
        assertEquals(setOf("12"), server.lobby.enrolled("501").toSet())
        // Exactly one snackbar message arrives over the whole test.
        assertEquals(listOf("You have been unenrolled from the course"), snackbar)
    }

    /** The subscription status that an earlier run kept of a course goes when the student leaves the course. */
    @Test
    fun aRemovedCourseDropsTheSubscriptionStatusAnEarlierRunKept() {
        // The entry is keyed by user id and course id joined with an underscore, here 501 and 11,
        // and is written before the lobby exists.
        val kept = AppStart.app.getSharedPreferences("course_subscription_status_preferences", Context.MODE_PRIVATE)
        // commit writes synchronously, so the entry is present when the lobby is built.
        kept.edit().putString("501_11", """{"is_missing_requirements":false,"is_payment_required":false,"trial_expiry_days":7,""" +
            """"subscription_expiry_in_days":null,"missing_course_entitlements":[]}""").commit()
        server.lobby.add(LobbyData.Course("11", "Biology 101", "BIO-101"))
        server.lobby.enrolled("501") += "11"
        val lobby = openLobby()
        val courses = lobby.uiState()
        scope.launch { lobby.features().load() }
        waitUntil { courses.value.courses()?.size == 1 }

        scope.launch { lobby.resourceClicks().emit(courses.value.courses()!!.single()) }
        waitUntil { lobby.messageConfirmDialog().requests.value != null }
        scope.launch { lobby.messageConfirmDialog().requests.value!!.respond(true) }
        // The test passes only once the confirmed removal deletes this key.
        waitUntil { !kept.contains("501_11") }
    }

    /**
     * Logs in with the seeded account and waits for it, launches a bare Activity as host, and
     * builds the lobby from the logged-in component's factory with no tab selected. The host's
     * activity getter throws, so any lobby path that reads it fails the test; forced-update
     * callbacks are ignored.
     */
    private fun openLobby(): unnamed.CourseLobbyDependencies {
        var loggedIn = false
        // A login error is rethrown from the subscriber rather than leaving loggedIn false.
        graph.sessionManager.login("ada", "lovelace", ServerAddress(server.baseUrl)).subscribe({ loggedIn = true }, { throw it })
        waitUntil { loggedIn }
        val host = AppStart.launch(Intent(AppStart.app, Activity::class.java))
        val screen = object : CourseLobbyHost {
            override val activity get() = throw UnsupportedOperationException()
            override fun onForceUpdateRequired(forceUpdateType: ForceUpdateDialogType) = Unit
        }
        // loggedInComponent is non-null only after the login above, hence the !! here.
        return graph.loggedInComponent!!.courseLobbyFactory()
            .create(host, mutableStateOf<CourseLobbyTab?>(null), CourseLobbyHostActions(screen, scope))
    }

    private fun waitUntil(condition: () -> Boolean) = AppStart.waitUntil(0, condition = condition)
}
