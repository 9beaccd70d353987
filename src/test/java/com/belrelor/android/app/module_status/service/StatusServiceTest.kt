package com.belrelor.android.app.module_status.service

import android.app.Notification
import android.os.Looper
import androidx.work.impl.WorkManagerImpl
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.R
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.network.ServerAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.LobbyData
import standin.server.SessionData
import standin.server.lobby
import standin.server.sessions
import unnamed.CourseFetcher
import unnamed.CourseFetcherApi
import unnamed.CourseSession
import java.time.Duration

/**
 * The course's status service: opening a course starts it through its worker, it runs in the
 * foreground with its own notification, and that notification's stop action ends it.
 */
@RunWith(RobolectricTestRunner::class)
class StatusServiceTest {
    private val server = AppStart.startServer().apply {
        sessions.add(SessionData.Account("501", "ada", "lovelace", "ada@example.com"))
    }
    private val biology = server.lobby.add(LobbyData.Course("11", "Biology 101", "BIO-101"))
    private val graph = THApplication.appComponent as AppComponentImpl

    @After
    fun stop() {
        WorkManagerImpl.setDelegate(null)
        graph.loggedInComponent?.surveyRepository?.endSession()
        server.shutdown()
    }

    private fun <T> waitFor(value: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    @Test
    fun openingACourseStartsTheServiceAndItsNotificationsStopActionEndsIt() {
        val app = AppStart.app
        // WorkManager runs work only in the app's own process (see SecureAttendanceServiceLauncherWorkerTest).
        app.applicationInfo.processName = app.packageName
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, app.workManagerConfiguration))
        var loggedIn = false
        graph.sessionManager.login("ada", "lovelace", ServerAddress(server.baseUrl)).subscribe({ loggedIn = true }, { throw it })
        waitFor { loggedIn.takeIf { it } }
        val course = CourseFetcher.createRetrofit(ServerAddress(server.baseUrl)).create(CourseFetcherApi::class.java)
            .let { api -> kotlinx.coroutines.runBlocking { api.getCourse(biology.id) } }
        graph.loggedInComponent!!.surveyRepository.setSession(CourseSession(course), graph.featureFlags)

        val started = waitFor { shadowOf(app).nextStartedService }
        assertEquals(StatusService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(StatusService::class.java, started).create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(app.getString(R.string.status_service_notification_title), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())

        val stopAction = notification.actions.single { it.title.toString() == app.getString(R.string.stop) }
        StatusServiceBroadcastReceiver().onReceive(app, shadowOf(stopAction.actionIntent).savedIntent)
        assertEquals(StatusService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }
}
