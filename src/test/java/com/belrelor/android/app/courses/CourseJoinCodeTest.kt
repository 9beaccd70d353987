package com.belrelor.android.app.courses

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.belrelor.android.app.R
import com.belrelor.android.app.classroom_screenv2.ClassFragment
import com.belrelor.android.app.classroom_screenv2.DisplayJoinCourseDialog
import com.belrelor.android.app.course.activity.CourseRig
import com.belrelor.android.app.course.activity.CourseTab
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
        val classTab = screen.supportFragmentManager.findFragmentByTag(CourseTab.Kind.Classroom.name) as ClassFragment
        val code = classTab.requireView().findViewById<TextView>(R.id.join_course_code)
        rig.waitUntil { code.text.toString() == "Course lobby join code text: BIO-101" }

        code.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        classTab.childFragmentManager.executePendingTransactions()
        val dialog = classTab.childFragmentManager.findFragmentByTag(DisplayJoinCourseDialog.TAG) as DisplayJoinCourseDialog
        rig.waitUntil { semantics(dialog.requireView()).any { it.text() == "BIO-101" } }
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")

    private fun semantics(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> view.measureAndLayoutForTest().let { flatten(view.semanticsOwner.unmergedRootSemanticsNode) }
        is ViewGroup -> (0 until view.childCount).flatMap { semantics(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { flatten(it) }
}
