package com.belrelor.android.app.notification_centre.firebase

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import com.belrelor.android.app.AppComponentImpl
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.deeplinking.DeepLinkEntryActivity
import com.belrelor.android.app.network.ServerAddress
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.UAirship
import com.urbanairship.messagecenter.Message
import com.urbanairship.messagecenter.MessageCenter
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.SessionData
import standin.server.sessions
import unnamed.SessionHasher

/**
 * A push message as Firebase delivers it: shown only with the notification permission, on the
 * channel of its kind; a tap opens the link screen, which sends the logged-in student on to the
 * lobby with the message's course and item. With Airship on, a new token registers the device's
 * channel, which is linked to the logged-in user (a hash of their id) until they log out, and again at
 * the next login, when the inbox's badge counts its unread messages.
 */
@RunWith(RobolectricTestRunner::class)
class THMFirebaseMessagingServiceTest {
    private val server = AppStart.startServer().apply { sessions.add(SessionData.Account("501", "ada", "lovelace", "ada@example.com")) }
    private val graph = THApplication.appComponent as AppComponentImpl
    private val notifications = shadowOf(AppStart.app.getSystemService(NotificationManager::class.java))

    @After
    fun stop() {
        AppStart.close()
        server.shutdown()
    }

    private fun waitUntil(condition: () -> Boolean) = AppStart.waitUntil(condition = condition)

    private fun push(vararg data: Pair<String, String>) = RemoteMessage.Builder("1234@fcm.googleapis.com").setData(mapOf(
        "com.urbanairship.title" to "New thread", "com.urbanairship.push.ALERT" to "Ada asked a question",
        "course_public_code" to "12345", "content_id" to "678", *data,
    )).build()

    @Test
    fun aPushMessageIsShownWithPermissionOnItsKindsChannelAndItsTapOpensTheLinkedCourse() {
        var loggedIn = false
        graph.sessionManager.login("ada", "lovelace", ServerAddress(server.baseUrl)).subscribe({ loggedIn = true }, { throw it })
        waitUntil { loggedIn }
        val service = Robolectric.setupService(THMFirebaseMessagingService::class.java)

        service.onMessageReceived(push())
        assertTrue(notifications.allNotifications.isEmpty())

        shadowOf(AppStart.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        service.onMessageReceived(push())
        val shown = notifications.allNotifications.single()
        assertEquals(listOf("THM_CLASS_THREADS_NOTIFICATIONS", "New thread", "Ada asked a question"),
            listOf(shown.channelId, shown.extras.getString(Notification.EXTRA_TITLE), shown.extras.getString(Notification.EXTRA_TEXT)))

        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(DeepLinkEntryActivity::class.java.name, tap.component!!.className)
        val link = shadowOf(AppStart.launch(tap)).nextStartedActivity
        assertEquals("com.belrelor.android.app.course_lobby.CourseLobbyComposeActivity", link.component!!.className)
        val state = graph.deepLinkRepository.deepLinkState.value!!
        assertEquals("12345" to "678", state.courseCode to state.itemId)

        service.onMessageReceived(push("due_date" to "2026-12-20"))
        assertTrue(notifications.allNotifications.any { it.channelId == "THM_DUE_DATE_NOTIFICATIONS" })
    }

    @Test
    fun aNewTokenAfterLoginRegistersTheChannelAndLinksItToTheUserUntilLogout() {
        graph.featureFlags.setOverride(FeatureFlags.enableAirship, true)
        var loggedIn = false
        graph.sessionManager.login("ada", "lovelace", ServerAddress(server.baseUrl)).subscribe({ loggedIn = true }, { throw it })
        waitUntil { loggedIn }
        Robolectric.setupService(THMFirebaseMessagingService::class.java).onNewToken("fcm-token-1")

        val airship = UAirship.shared()
        waitUntil { airship.contact.namedUserId != null && airship.channel.pushAddress == "fcm-token-1" }
        assertEquals(SessionHasher().computeSessionHash(graph.sessionManager.activeSession), airship.contact.namedUserId)
        assertEquals(airship.channel.id, airship.contact.associatedChannelId)
        assertTrue(airship.pushManager.userNotificationsEnabled)

        graph.sessionManager.logOut().subscribe()
        waitUntil { airship.contact.namedUserId == null }
        assertFalse(airship.pushManager.userNotificationsEnabled)

        // a new login in the same run links the user again, and the inbox's badge counts its unread messages
        loggedIn = false
        graph.sessionManager.login("ada", "lovelace", ServerAddress(server.baseUrl)).subscribe({ loggedIn = true }, { throw it })
        waitUntil { loggedIn && airship.contact.namedUserId != null }
        val inbox = MessageCenter.shared().inbox
        // the message that NotificationCenterActivityTest delivers again (the stand-in inbox outlives a test)
        inbox.deliver(Message("m3", Date(), mapOf("content_title" to "Cell thread", "content_type" to "question", "push_message_type" to "class_thread_reply"), "t", true))
        waitUntil { graph.inboxBadgeText.value == inbox.messages.count { it.isUnread }.toString() }
    }

    /** A second push while the first is still unread: each notification's tap opens its own message's item. */
    @Test
    fun twoPushMessagesInTurnEachOpenTheirOwnItem() {
        shadowOf(AppStart.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.setupService(THMFirebaseMessagingService::class.java)
        service.onMessageReceived(push())
        // a notification's id is the wall clock's millisecond (the app's clock, which Robolectric doesn't stop): the second comes in a later one
        val first = System.currentTimeMillis()
        while (System.currentTimeMillis() == first) Thread.sleep(1)
        service.onMessageReceived(push("com.urbanairship.title" to "Second thread", "content_id" to "679"))

        fun item(title: String) = shadowOf(notifications.allNotifications.single { it.extras.getString(Notification.EXTRA_TITLE) == title }
            .contentIntent).savedIntent.getStringExtra("content_id")
        assertEquals(listOf("678", "679"), listOf(item("New thread"), item("Second thread")))
    }
}
