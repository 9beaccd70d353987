package com.belrelor.android.app.secure_test

import android.content.Intent
import android.view.WindowManager
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.R
import com.belrelor.android.app.assigned_screenv2.AssignedFragmentV2
import com.belrelor.android.app.course.activity.CourseRig
import com.belrelor.android.app.course.activity.CourseScreen
import com.belrelor.android.app.course.activity.invoke
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.sessions
import unnamed.JwtBridge
import unnamed.ResId

/**
 * Review a handed-back test: a test in review is listed in the course's assigned work, and a tap
 * opens the hand-back screen, which loads the test's hand-back page in a secure web view whose
 * bridge hands the page the user's token.
 */
@RunWith(RobolectricTestRunner::class)
class SecureTestHandBackActivityTest {
    // A course of its own: the Firestore stand-in keeps documents across tests.
    private val rig = CourseRig("82", "Biology 101")

    @After
    fun stop() = rig.stop()

    @Test
    fun aTestInReviewOpensFromTheAssignedWorkItsHandBackPageLoadsSecurelyWithTheUsersTokenAndBackCloses() {
        val course = rig.openCourse()
        val node = rig.liveCourse()
        node("root", "course", "Biology 101", "L0", null, 0)
        // The seventh argument "review" is the only difference from an ordinary node, and it is
        // what puts "t-5" into the assigned list as a test in review.
        node("t-5", "exam", "Midterm", "L1", "L0", 0, "review")
        val assigned = course.supportFragmentManager.findFragmentByTag(CourseScreen.ASSIGNED.name) as AssignedFragmentV2
        val list = assigned.requireView().findViewById<RecyclerView>(R.id.assigned_recycler)
        // The list fills in asynchronously from the live tree, so the row is polled for instead of
        // being read at once.
        rig.waitUntil { "Midterm" in rig.rows(list) }
        rig.rows(list).getValue("Midterm").performClick()
        var started: Intent? = null
        rig.waitUntil {
            // nextStartedActivity pops one intent per call and returns null when the queue is
            // empty, which ends the sequence. Other started activities are consumed and skipped
            // until the hand-back screen's intent turns up.
            started = generateSequence { shadowOf(AppStart.app).nextStartedActivity }.firstOrNull { it.component?.className == SecureTestHandBackActivity::class.java.name }
            started != null
        }
        val screen = rig.launch<SecureTestHandBackActivity>(started!!)
        val web = shadowOf(screen.findViewById<WebView>(ResId.web_view))

        // trimEnd('/') keeps the expected URL free of a double slash whether or not baseUrl ends
        // with one.
        assertEquals(rig.server.baseUrl.trimEnd('/') + "/hst/course/82/test/t-5/handback", web.lastLoadedUrl)
        // Masking with FLAG_SECURE checks only that bit, so other window flags don't affect the
        // result.
        assertTrue(screen.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        val token = (web.getJavascriptInterface("Android") as JwtBridge).getJwt()
        // The token that the page's "Android" bridge returns must be one the server issued to
        // account "501", which the server's access-token map looks up.
        assertEquals("501", rig.server.sessions.accessTokens[token])

        screen.onBackPressed()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aMissingTestIdClosesTheScreenBeforeAnythingLoads() {
        val intent = SecureTestHandBackActivity.createIntent(AppStart.app, "11", null, "Midterm")
        // Only create() is driven: the screen must already be finishing after onCreate, before
        // start or resume could load anything.
        val screen = org.robolectric.Robolectric.buildActivity(SecureTestHandBackActivity::class.java, intent).create()
        assertTrue(screen.get().isFinishing)
        screen.close()
    }
}
