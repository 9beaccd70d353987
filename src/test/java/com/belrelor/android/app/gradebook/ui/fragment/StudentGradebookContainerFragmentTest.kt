/*
 * Drives the student course screen with Robolectric against the test server that CourseRig starts,
 * seeding grades and checking what the Grades tab lists. Each test opens the course, waits for the
 * clickable Grades node in the bottom navigation and clicks it. It then reads the screen as one
 * ordered list of texts taken from both views and Compose nodes, so a grade is checked as the
 * entry right after its title. Rows are tapped through their views, and one test shuts the server
 * down just before the tap to reach the error state.
 */
package com.belrelor.android.app.gradebook.ui.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.Semantics
import com.belrelor.android.app.Semantics.click
import com.belrelor.android.app.Semantics.clickable
import com.belrelor.android.app.Semantics.text
import com.belrelor.android.app.course.activity.CourseRig
import com.belrelor.android.app.course.activity.StudentCourseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.ReadingData
import standin.server.reading

/**
 * See my grades: in an open course, the course screen's Grades tab lists the student's graded
 * items of that course with their grades; the open submissions' row opens their own list.
 */
@RunWith(RobolectricTestRunner::class)
class StudentGradebookContainerFragmentTest {
    private val rig = CourseRig("11", "Biology 101")
    private val server = rig.server
    private val biology = rig.course
    private val graph = rig.graph
    private lateinit var screen: StudentCourseActivity

    @After
    fun stop() = rig.stop()

    private fun waitUntil(state: () -> Any = { "" }, condition: () -> Boolean) = AppStart.waitUntil(state = state, condition = condition)

    /** The texts shown on screen, views' and Compose's, in order. */
    private fun texts(view: View): List<String> = when {
        // Views that are not visible add nothing, so hidden rows and hidden empty or error states
        // stay out of the list.
        view.visibility != View.VISIBLE -> emptyList()
        // This branch is checked before the ViewGroup one, so a Compose host is read through its
        // unmerged semantics texts instead of being walked as child views.
        view is ViewRootForTest -> Semantics.nodes(view, merged = false).mapNotNull { it.text() }
        view is TextView -> listOf(view.text.toString())
        // Children are visited depth first in index order, which gives the list the order that the
        // indexOf-plus-one checks rely on.
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shown() = texts(screen.window.decorView)

    /** Opens the course and taps its Grades tab ([beforeTap] runs just before). */
    private fun openGradebook(beforeTap: () -> Unit = {}) {
        screen = rig.openCourse()
        // the bottom navigation draws on the choreographer's frames
        fun tab() = Semantics.nodes(screen.window.decorView).firstOrNull { it.text(", ") == "Grades" && it.clickable() }
        // The tab must be clickable and its texts, joined with a comma, must be exactly Grades;
        // the wait repeats the lookup until the navigation has drawn it.
        waitUntil({ shown() }) { tab() != null }
        val tab = tab()!!
        // beforeTap runs after the course screen is up but before the click, so a test can break
        // the server and make only the grades request fail.
        beforeTap()
        tab.click()
    }

    @Test
    fun theGradesTabListsTheStudentsGradesOfTheOpenCourse() {
        server.reading.grades += ReadingData.Grade("q1", biology.id, "501", "mc", "Cell membranes", correctness = 1.0)
        server.reading.grades += ReadingData.Grade("q2", biology.id, "501", "mc", "Mitosis", correctness = 0.0)
        // This item belongs to course 12, not the open course, so it must not appear in the list.
        server.reading.grades += ReadingData.Grade("q3", "12", "501", "mc", "Another course's question", correctness = 1.0)
        openGradebook()
        waitUntil({ shown().toString() + " " + server.log }) { "Mitosis" in shown() }

        val shown = shown()
        // The list puts each grade right after its title: correctness 1.0 shows as 1/1, and the
        // Mitosis item's 0.0 shows as 0/1.
        assertEquals(shown.toString(), "1/1", shown[shown.indexOf("Cell membranes") + 1])
        assertEquals(shown.toString(), "0/1", shown[shown.indexOf("Mitosis") + 1])
        assertTrue(shown.toString(), shown.none { "Another course" in it })
    }

    /** Taps the list row that shows [title]. */
    private fun tapRow(title: String) {
        fun find(view: View): View? = when {
            // A matching TextView yields its parent, the row, as the click target; the search is
            // depth first and the first match wins.
            view is TextView && view.text.toString() == title -> view.parent as View
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // The !! fails the test when no row shows the title.
        find(screen.window.decorView)!!.performClick()
    }

    @Test
    fun aPagesRowOpensTheGradesOfTheItemsInIt() {
        server.reading.grades += ReadingData.Grade("p1", biology.id, "501", "pagesv2", "Chapter 1", correctness = 0.5)
        // q1 names p1 as its parent, so it is listed only inside that page, while q2 has no parent
        // and stays on the top-level list next to p1, whose own grade is 0.5.
        server.reading.grades += ReadingData.Grade("q1", biology.id, "501", "mc", "Cell membranes", parentId = "p1", correctness = 1.0)
        server.reading.grades += ReadingData.Grade("q2", biology.id, "501", "mc", "Mitosis", correctness = 1.0)
        openGradebook()
        waitUntil({ shown() }) { "Chapter 1" in shown() }
        // Before the tap, the page's child must not be on the top-level list.
        assertTrue(shown().toString(), "Cell membranes" !in shown())

        tapRow("Chapter 1")
        waitUntil({ shown().toString() + " " + server.log }) { "Cell membranes" in shown() }
        val shown = shown()
        assertEquals(shown.toString(), "1/1", shown[shown.indexOf("Cell membranes") + 1])
        // Inside the page, the top-level Mitosis item is gone, and the page's own 0.5 grade shows
        // as 0.5/1.
        assertTrue(shown.toString(), "Mitosis" !in shown && "0.5/1" in shown)
        // The page's items come from a request for course 11 and student 501 that names p1 as the
        // pagination parent.
        assertTrue(server.log.toString(), server.log.any { "closed_gradeable_items/11/student/501" in it && "pagination_parent=p1" in it })
    }

    @Test
    fun theOpenSubmissionsRowOpensTheItemsThatStillTakeSubmissions() {
        server.reading.grades += ReadingData.Grade("q1", biology.id, "501", "mc", "Cell membranes", correctness = 1.0)
        // With closed set to false, this item still takes submissions, so it is counted in the
        // open submissions row instead of being listed on its own.
        server.reading.grades += ReadingData.Grade("e1", biology.id, "501", "mc", "Essay draft", closed = false)
        openGradebook()
        val openRow = AppStart.app.getString(com.belrelor.android.app.R.string.gradebook_open_submissions_title)
        waitUntil({ shown() }) { openRow in shown() }
        // The count right after the row's title is 1, for the single open item.
        assertEquals(shown().toString(), "1", shown()[shown().indexOf(openRow) + 1])
        assertTrue(shown().toString(), "Essay draft" !in shown())

        tapRow(openRow)
        waitUntil({ shown() }) { "Essay draft" in shown() }
        // The open list holds only items still taking submissions, so the closed, graded item is
        // absent.
        assertTrue(shown().toString(), "Cell membranes" !in shown())
    }

    @Test
    fun whenTheGradesCantBeLoadedTheListSaysSo() {
        server.reading.grades += ReadingData.Grade("q1", biology.id, "501", "mc", "Cell membranes", correctness = 1.0)
        // The server stops after the course screen has loaded, so the grades request is the one
        // that fails.
        openGradebook { server.shutdown() }
        val failed = AppStart.app.getString(com.belrelor.android.app.R.string.gradebook_error_closed_grades_failed)
        waitUntil({ shown() }) { failed in shown() }
        // The seeded grade must not show, because the request that would bring it failed.
        assertTrue(shown().toString(), "Cell membranes" !in shown())
    }
}
