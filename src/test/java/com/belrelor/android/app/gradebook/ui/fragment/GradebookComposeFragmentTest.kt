package com.belrelor.android.app.gradebook.ui.fragment

import com.belrelor.android.app.AppStart
import com.belrelor.android.app.R
import com.belrelor.android.app.Semantics
import com.belrelor.android.app.Semantics.click
import com.belrelor.android.app.Semantics.clickable
import com.belrelor.android.app.Semantics.description
import com.belrelor.android.app.Semantics.holds
import com.belrelor.android.app.Semantics.text
import com.belrelor.android.app.course.activity.CourseRig
import com.belrelor.android.app.course.activity.StudentCourseActivity
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlag
import com.belrelor.android.app.repository.features.model.UserFeature
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import standin.server.ReadingData
import standin.server.reading

/**
 * The refreshed gradebook: with its user feature on, the course screen's Grades tab lists the
 * student's grades in Compose, and a grade opens its detail with the instructor's feedback.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's height: the tab lies between the toolbar and the navigation
class GradebookComposeFragmentTest {
    private val rig = CourseRig("11", "Biology 101")
    private val server = rig.server
    private val biology = rig.course
    private val graph = rig.graph
    private lateinit var screen: StudentCourseActivity

    @After
    fun stop() = rig.stop()

    private fun waitUntil(state: () -> Any = { "" }, condition: () -> Boolean) = AppStart.waitUntil(state = state, condition = condition)

    /** The Compose nodes shown in the course screen and in the dialog over it, if any. */
    private fun nodes() = Semantics.nodes(screen.window.decorView, Semantics.dialog(), merged = false, visibleOnly = true)

    private fun shown() = nodes().mapNotNull { it.text() }

    /** Taps the clickable node that shows [label] (or holds a node that does). */
    private fun tap(label: String) {
        waitUntil({ shown() }) { label in shown() }
        nodes().last { it.clickable() && it.holds(label) }.click()
    }

    /** The text on [label]'s line, right of it. */
    private fun beside(label: String): String? {
        val at = nodes().first { it.text() == label }.boundsInRoot
        val line = nodes().filter { it.text() != null && it.boundsInRoot.left > at.right && it.boundsInRoot.top < at.bottom && it.boundsInRoot.bottom > at.top }
        return line.minByOrNull { abs(it.boundsInRoot.center.y - at.center.y) }?.text()
    }

    /** Turns the refreshed gradebook on, opens the course as the lobby does and taps its Grades tab ([beforeTap] runs just before). */
    private fun openGradebook(beforeTap: () -> Unit = {}) {
        graph.featureFlags.setOverride(FeatureFlag(UserFeature.ENABLE_NEW_GRADEBOOK.apiName, false), true)
        screen = rig.openCourse()
        waitUntil({ shown() }) { "Grades" in shown() }
        beforeTap()
        tap("Grades")
    }

    @Test
    fun theGradesTabListsTheCoursesGradesAndAGradeOpensItsDetailWithTheFeedback() {
        server.reading.grades += ReadingData.Grade("q1", biology.id, "501", "mc", "Cell membranes", correctness = 1.0, participationWeight = 1.0)
        server.reading.grades += ReadingData.Grade("q2", biology.id, "501", "mc", "Mitosis", correctness = 0.0)
        server.reading.grades += ReadingData.Grade("q3", "12", "501", "mc", "Another course's question", correctness = 1.0)
        server.reading.feedback += ReadingData.Feedback("q2", "Review the phases of mitosis", general = true)
        openGradebook()
        waitUntil({ shown().toString() + " " + server.log }) { "Mitosis" in shown() && "Cell membranes" in shown() }
        assertTrue(shown().toString(), shown().none { "Another course" in it })
        // the total's breakdown: each part's grade on its label's line
        nodes().last { it.clickable() && it.children.any { c -> c.description() == AppStart.app.getString(R.string.expand_grade_breakdown) } }.click()
        // (once the breakdown has opened: it grows in)
        waitUntil({ shown() }) { nodes().filter { it.text() == AppStart.app.getString(R.string.participation) }.any { it.boundsInRoot.height > 20 } }
        assertEquals("1 / 1", beside(AppStart.app.getString(R.string.participation)))
        assertEquals("1 / 2", beside(AppStart.app.getString(R.string.correctness)))
        assertTrue(shown().toString(), "Review the phases of mitosis" !in shown())

        tap("Mitosis")
        waitUntil({ shown().toString() + " " + server.log }) { "Review the phases of mitosis" in shown() }
    }

    @Test
    fun whenTheGradesCantBeLoadedTheTabSaysSoAndOffersToTryAgain() {
        server.reading.grades += ReadingData.Grade("q1", biology.id, "501", "mc", "Cell membranes", correctness = 1.0)
        openGradebook { server.shutdown() }
        val failed = AppStart.app.getString(R.string.gradebook_error_closed_grades_failed)
        val tryAgain = AppStart.app.getString(R.string.try_again)
        waitUntil({ shown() }) { failed in shown() && tryAgain in shown() }
        assertTrue(shown().toString(), "Cell membranes" !in shown())
    }
}
