package com.belrelor.android.app.ui.activities

import android.app.Activity
import android.widget.TextView
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.R
import com.belrelor.android.app.course.activity.CourseRig
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.belrelor.android.app.ui.compose.components.dialog.WarningType
import com.belrelor.android.app.ui.core.SubscriptionDialogView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import standin.server.LobbyData
import standin.server.lobby
import unnamed.LookupContract

/**
 * Join a course by its join code: the lobby's code lookup opens the join screen, which finds the
 * code's course on the server and enrols the student on a tap; a course the student is already in
 * counts as joined (409), a course to be bought shows the not-purchased warning (402) and joins
 * nothing (with the free-trial flag on, after asking the server for the user's trials), and an
 * unknown code ends with no course.
 */
@RunWith(RobolectricTestRunner::class)
class THConfirmCourseTest {
    private val rig = CourseRig("11", "Biology 101").apply { server.lobby.add(LobbyData.Course("12", "Organic Chemistry", "CHEM-2", paid = true)) }
    private val server = rig.server
    private val graph = rig.graph

    init {
        // the join screen's work runs at each idle of the main looper (the rig pauses frames for the course screen)
        ShadowChoreographer.setPaused(false)
    }

    @Before
    fun login() = rig.login()

    @After
    fun stop() {
        AppStart.close()
        rig.stop()
    }

    private fun waitUntil(condition: () -> Boolean) = AppStart.waitUntil(0, condition = condition)

    private fun open(code: String) = AppStart.launch(LookupContract().createIntent(AppStart.app, code))

    private fun join(screen: Activity) {
        val title = screen.requireViewById<TextView>(R.id.title_text)
        waitUntil { title.text.isNotEmpty() }
        screen.requireViewById<TextView>(R.id.join_button).performClick()
    }

    @Test
    fun aCodesCourseIsJoinedOnATap() {
        val screen = open("bio-101")
        join(screen)
        waitUntil { screen.isFinishing }
        val joined = LookupContract().parseResult(shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        assertEquals("Biology 101", joined.course!!.baseDetails.name)
        assertTrue("11" in server.lobby.enrolled("501"))

        // Joining again: the server answers 409, which counts as joined.
        val again = open("BIO-101")
        join(again)
        waitUntil { again.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(again).resultCode)
        assertEquals("11", shadowOf(again).resultIntent.getParcelableExtra<com.belrelor.android.app.courses.models.Course>("course")!!.baseDetails.id)
    }

    @Test
    fun aCourseToBeBoughtShowsTheNotPurchasedWarningAndAnUnknownCodeEndsWithNoCourse() {
        val screen = open("CHEM-2")
        join(screen)
        val warning = screen.requireViewById<SubscriptionDialogView>(R.id.dialog_view)
        waitUntil { warning.currentWarning != null }
        assertEquals(WarningType.WarningTypeCourseNotPurchased, warning.currentWarning)
        assertFalse(screen.isFinishing)
        assertFalse("12" in server.lobby.enrolled("501"))

        val unknown = open("NOPE-1")
        waitUntil { unknown.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(unknown).resultCode)
        assertNull(shadowOf(unknown).resultIntent.getParcelableExtra<com.belrelor.android.app.courses.models.Course>("course"))
    }

    @Test
    fun withTheFreeTrialFlagOnA402FirstAsksForTheUsersTrialsThenShowsTheWarning() {
        graph.featureFlags.setOverride(FeatureFlags.applyFreeTrial, true)
        val screen = open("CHEM-2")
        join(screen)
        val warning = screen.requireViewById<SubscriptionDialogView>(R.id.dialog_view)
        waitUntil { warning.currentWarning != null }
        assertEquals(WarningType.WarningTypeCourseNotPurchased, warning.currentWarning)
        // The user holds no trial, and the trial stand-in starts none.
        assertTrue("GET /api/v2/users/501/paywall_bypass/?join_code=CHEM-2" in server.log)
        assertTrue("POST /api/v2/users/501/paywall_bypass/" in server.log)
        assertFalse("12" in server.lobby.enrolled("501"))
    }
}
