package com.belrelor.android.app.repository.features.launchdarkly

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
import kotlinx.coroutines.runBlocking
import standin.server.LobbyData
import standin.server.SessionData
import standin.server.flagContextKeys
import standin.server.lobby
import standin.server.sessions
import unnamed.CourseFetcher
import unnamed.CourseFetcherApi
import unnamed.CourseSession

/**
 * The feature flags follow the user: the app's LaunchDarkly client starts with the anonymous
 * context; once the student logs in it is identified with the key the app's server holds for them
 * (with their role and school), and once they log out with the anonymous context again, until the
 * next student logs in with theirs.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchDarklyContextTest {
    private val server = AppStart.startServer().apply {
        sessions.add(SessionData.Account("501", "ada", "lovelace", "ada@example.com"))
        sessions.add(SessionData.Account("502", "bob", "babbage", "bob@example.com"))
    }
    private val graph = THApplication.appComponent as AppComponentImpl

    @After
    fun stop() {
        AppStart.close()
        graph.loggedInComponent?.surveyRepository?.endSession()
        server.shutdown()
    }

    private fun logIn(name: String = "ada", password: String = "lovelace") {
        var loggedIn = false
        graph.sessionManager.login(name, password, ServerAddress(server.baseUrl)).subscribe({ loggedIn = true }, { throw it })
        waitUntil { loggedIn }
    }

    @Test
    fun theFlagsAreForTheServersKeyOfTheLoggedInStudentAndForNobodyAfterLogout() {
        AppStart.launch()
        val client = graph.launchDarklyClient
        assertTrue(client.context.isAnonymous)

        logIn()
        waitUntil { server.flagContextKeys["501"] != null && client.context.key == server.flagContextKeys["501"] }
        assertEquals("student", client.context.getValue("role").stringValue())
        assertEquals(7.0, client.context.getValue("orgId").doubleValue(), 0.0)

        var loggedOut = false
        graph.sessionManager.logOut().subscribe({ loggedOut = true }, { throw it })
        waitUntil { loggedOut && client.context.isAnonymous }
        assertEquals(LaunchDarklyContextBuilder.ANON_USER_KEY, client.context.key)

        // The next student's flags are for their own key, not the one fetched for the last.
        logIn("bob", "babbage")
        waitUntil { server.flagContextKeys["502"] != null && client.context.key == server.flagContextKeys["502"] }
    }

    @Test
    fun openingACourseAddsItsIdToTheFlagsContext() {
        server.lobby.add(LobbyData.Course("11", "Biology 101", "BIO-101"))
        AppStart.launch()
        val client = graph.launchDarklyClient
        logIn()
        waitUntil { client.context.key == server.flagContextKeys["501"] }
        val course = CourseFetcher.createRetrofit(ServerAddress(server.baseUrl)).create(CourseFetcherApi::class.java)
            .let { api -> runBlocking { api.getCourse("11") } }

        graph.loggedInComponent!!.surveyRepository.setSession(CourseSession(course), graph.featureFlags)

        waitUntil { client.context.getValue("courseId").doubleValue() == 11.0 }
        assertEquals(server.flagContextKeys["501"], client.context.key)
    }

    private fun waitUntil(condition: () -> Boolean) = AppStart.waitUntil(0, state = { "${server.log}, flags for ${graph.launchDarklyClient.context}" }, condition = condition)
}
