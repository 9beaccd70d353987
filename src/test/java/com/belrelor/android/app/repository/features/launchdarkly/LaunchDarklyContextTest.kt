package com.belrelor.android.app.repository.features.launchdarkly

import android.os.Looper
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
import standin.server.SessionData
import standin.server.flagContextKeys
import standin.server.sessions

/**
 * The feature flags follow the user: the app's LaunchDarkly client starts with the anonymous
 * context; once the student logs in it is identified with the key the app's server holds for them
 * (with their role and school), and once they log out with the anonymous context again.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchDarklyContextTest {
    private val server = AppStart.startServer().apply {
        sessions.add(SessionData.Account("501", "ada", "lovelace", "ada@example.com"))
    }
    private val graph = THApplication.appComponent as AppComponentImpl

    @After
    fun stop() = server.shutdown()

    @Test
    fun theFlagsAreForTheServersKeyOfTheLoggedInStudentAndForNobodyAfterLogout() {
        AppStart.launch()
        val client = graph.launchDarklyClient
        assertTrue(client.context.isAnonymous)

        var loggedIn = false
        graph.sessionManager.login("ada", "lovelace", ServerAddress(server.baseUrl)).subscribe({ loggedIn = true }, { throw it })
        waitUntil { loggedIn && server.flagContextKeys["501"] != null && client.context.key == server.flagContextKeys["501"] }
        assertEquals("student", client.context.getValue("role").stringValue())
        assertEquals(7.0, client.context.getValue("orgId").doubleValue(), 0.0)

        var loggedOut = false
        graph.sessionManager.logOut().subscribe({ loggedOut = true }, { throw it })
        waitUntil { loggedOut && client.context.isAnonymous }
        assertEquals(LaunchDarklyContextBuilder.ANON_USER_KEY, client.context.key)
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out: ${server.log}, flags for ${graph.launchDarklyClient.context}" }
            Thread.sleep(20)
        }
    }
}
