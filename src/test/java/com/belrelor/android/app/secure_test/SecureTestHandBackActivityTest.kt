package com.belrelor.android.app.secure_test

import android.os.Looper
import android.view.WindowManager
import android.webkit.WebView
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
import standin.server.SessionData
import standin.server.lobby
import standin.server.sessions
import unnamed.CourseFetcher
import unnamed.CourseFetcherApi
import unnamed.CourseSession
import unnamed.JwtBridge
import unnamed.ResId

/**
 * Review a handed-back test: with a course open (as the lobby opens it), the hand-back screen loads
 * the test's hand-back page in a secure web view whose bridge hands the page the user's token.
 */
@RunWith(RobolectricTestRunner::class)
class SecureTestHandBackActivityTest {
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

    private fun openCourse() {
        var loggedIn = false
        graph.sessionManager.login("ada", "lovelace", ServerAddress(server.baseUrl)).subscribe({ loggedIn = true }, { throw it })
        val end = System.currentTimeMillis() + 10_000
        while (!loggedIn) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val course = CourseFetcher.createRetrofit(ServerAddress(server.baseUrl)).create(CourseFetcherApi::class.java)
            .let { api -> kotlinx.coroutines.runBlocking { api.getCourse(biology.id) } }
        graph.loggedInComponent!!.surveyRepository.setSession(CourseSession(course), graph.featureFlags)
    }

    @Test
    fun theHandBackPageLoadsSecurelyWithTheUsersTokenAndBackCloses() {
        openCourse()
        val screen = AppStart.launch(SecureTestHandBackActivity.createIntent(AppStart.app, "11", "t-5", "Midterm"))
        val web = shadowOf(screen.findViewById<WebView>(ResId.web_view))

        assertEquals(server.baseUrl.trimEnd('/') + "/hst/course/11/test/t-5/handback", web.lastLoadedUrl)
        assertTrue(screen.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        val token = (web.getJavascriptInterface("Android") as JwtBridge).getJwt()
        assertEquals("501", server.sessions.accessTokens[token])

        screen.onBackPressed()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aMissingTestIdClosesTheScreenBeforeAnythingLoads() {
        val intent = SecureTestHandBackActivity.createIntent(AppStart.app, "11", null, "Midterm")
        val screen = org.robolectric.Robolectric.buildActivity(SecureTestHandBackActivity::class.java, intent).create().get()
        assertTrue(screen.isFinishing)
    }
}
