package com.belrelor.android.app.courses

import android.os.Looper
import android.widget.TextView
import com.belrelor.android.app.R
import com.belrelor.android.app.Semantics
import com.belrelor.android.app.Semantics.text
import com.belrelor.android.app.classroom_screenv2.ClassFragment
import com.belrelor.android.app.classroom_screenv2.DisplayJoinCourseDialog
import com.belrelor.android.app.course.activity.CourseRig
import com.belrelor.android.app.course.activity.CourseScreen
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The course's join code, for the student to share: the class tab's header shows it, and a tap shows it large. */
@RunWith(RobolectricTestRunner::class)
class CourseJoinCodeTest {
    private val rig = CourseRig("71", "Botany")

    @After
    fun stop() = rig.stop()

    @Test
    fun theClassTabShowsTheJoinCodeAndATapShowsItLarge() {
        val screen = rig.openCourse()
        // the class tab, as the app shows it for a presented item (its tab row is Compose, which the test screen doesn't lay out)
        screen.showPresentedItem()
        shadowOf(Looper.getMainLooper()).idle()
        screen.supportFragmentManager.executePendingTransactions()
        val classTab = screen.supportFragmentManager.findFragmentByTag(CourseScreen.CLASSROOM.name) as ClassFragment
        val code = classTab.requireView().findViewById<TextView>(R.id.join_course_code)
        rig.waitUntil { code.text.toString() == "Join code: BIO-101" }

        code.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        classTab.childFragmentManager.executePendingTransactions()
        val dialog = classTab.childFragmentManager.findFragmentByTag(DisplayJoinCourseDialog.TAG) as DisplayJoinCourseDialog
        rig.waitUntil { Semantics.nodes(dialog.requireView(), merged = false).any { it.text() == "BIO-101" } }
    }
}
