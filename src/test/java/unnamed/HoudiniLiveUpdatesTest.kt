package unnamed

import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.course.dagger_component.CourseComponent
import com.belrelor.android.app.houdini.HoudiniConnectionStatus
import com.belrelor.android.app.houdini.model.json.HoudiniCourseName
import com.belrelor.android.app.houdini.model.json.HoudiniEventType
import com.belrelor.android.app.network.ServerAddress
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.LobbyData
import standin.server.SessionData
import standin.server.houdini
import standin.server.lobby
import standin.server.reading
import standin.server.sessions

/**
 * Live course updates: logging in through the app's session manager and opening a course as the
 * lobby does (CourseSessionController.setSession) connects the course's live-updates socket, which
 * registers its queue, answers pings and hands the server's events to the listeners of their type.
 */
@RunWith(RobolectricTestRunner::class)
class HoudiniLiveUpdatesTest {
    private val server = AppStart.startServer().apply {
        sessions.add(SessionData.Account("501", "ada", "lovelace", "ada@example.com"))
    }
    private val biology = server.lobby.add(LobbyData.Course("11", "Biology 101", "BIO-101"))
    private val graph = com.belrelor.android.app.THApplication.appComponent as AppComponentImpl

    @After
    fun stop() {
        graph.loggedInComponent?.surveyRepository?.endSession()
        server.shutdown()
    }

    private fun waitUntil(condition: () -> Boolean) = AppStart.waitUntil(0, condition = condition)

    /** Logs in and opens the course; returns the open course's live-updates connection. */
    private fun openCourse(beforeOpening: () -> Unit = {}): HoudiniManager {
        var loggedIn = false
        graph.sessionManager.login("ada", "lovelace", ServerAddress(server.baseUrl)).subscribe({ loggedIn = true }, { throw it })
        waitUntil { loggedIn }
        val course = CourseFetcher.createRetrofit(ServerAddress(server.baseUrl)).create(CourseFetcherApi::class.java)
            .let { api -> kotlinx.coroutines.runBlocking { api.getCourse(biology.id) } }
        beforeOpening()
        graph.loggedInComponent!!.surveyRepository.setSession(CourseSession(course), graph.featureFlags)
        return graph.getComponent(CourseComponent::class.java)!!.getHoudiniManager()
    }

    /** Opens the course and waits for its live updates to connect; the connection's statuses follow in the list. */
    private fun openConnectedCourse(): List<HoudiniConnectionStatus> {
        val statuses = mutableListOf<HoudiniConnectionStatus>()
        openCourse().setStatusListener { statuses += it }
        waitUntil { HoudiniConnectionStatus.CONNECTED in statuses }
        return statuses
    }

    @Test
    fun openingACourseConnectsItsLiveUpdatesAndTheServersEventsReachTheirListeners() {
        val houdini = openCourse()
        val statuses = mutableListOf<HoudiniConnectionStatus>()
        houdini.setStatusListener { statuses += it }
        val names = mutableListOf<String>()
        houdini.subscribe(HoudiniEventType.COURSE_NAME, HoudiniEventHandler<HoudiniCourseName> { names += it.payload })
        waitUntil { HoudiniConnectionStatus.CONNECTED in statuses }
        assertEquals(1, server.houdini.registered(biology.id).size)

        assertEquals(1, server.houdini.push(biology.id, "course:course_name_update", JsonPrimitive("Biology 102")))
        waitUntil { names.isNotEmpty() && server.houdini.acks.get() == 1 }
        assertEquals(listOf("Biology 102"), names)

        // Closing the course closes its socket.
        graph.loggedInComponent!!.surveyRepository.endSession()
        waitUntil { server.houdini.registered(biology.id).isEmpty() }
    }

    /** The server's active-modules event makes the open course fetch its properties again (what its screens read). */
    @Test
    fun theActiveModulesEventRefetchesTheOpenCoursesProperties() {
        val statuses = openConnectedCourse()
        val properties = (graph.loggedInComponent as com.belrelor.android.app.network.logged_in.LoggedInComponentImpl).coursePropertiesManager
        assertEquals(null, properties.latestValue)

        synchronized(server.reading) { server.reading.openGradesCourses += biology.id }
        val modules = JsonObject().apply { add("modules", JsonArray().apply { add("question") }) }
        assertEquals(1, server.houdini.push(biology.id, "course:set_active_modules", modules))
        waitUntil { properties.latestValue?.gradebookFeature?.isEnabled() == true }
    }

    @Test
    fun whileTheServerGivesTheCourseNoQueueTheConnectionRetriesUntilItDoes() {
        val houdini = openCourse(beforeOpening = { server.lobby.courses.remove(biology.id) })
        val statuses = mutableListOf<HoudiniConnectionStatus>()
        houdini.setStatusListener { statuses += it }
        waitUntil { server.log.count { it.endsWith("/courses/11/queue") } >= 2 }
        assertTrue(HoudiniConnectionStatus.CONNECTED !in statuses)

        server.lobby.add(biology)
        waitUntil { HoudiniConnectionStatus.CONNECTED in statuses }
        assertEquals(1, server.houdini.registered(biology.id).size)
    }

    /** Closing the course leaves its connection closed: the server's answer to the close changes nothing. */
    @Test
    fun closingTheCourseLeavesItsConnectionClosed() {
        val statuses = openConnectedCourse()

        graph.loggedInComponent!!.surveyRepository.endSession()
        waitUntil { server.houdini.registered(biology.id).isEmpty() && HoudiniConnectionStatus.CLOSED in statuses }
        // time for the server's close answer to reach the app
        var rounds = 0
        waitUntil { ++rounds > 25 }
        assertEquals(HoudiniConnectionStatus.CLOSED, statuses.last())
    }
}
