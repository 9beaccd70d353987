/*
 * A Robolectric test that opens a course through CourseRig and seeds its live tree with a course
 * root and two questions. It then opens each question by id in ContentActivity. q1 should show its
 * module dialog. q2, the only id given an entry in rig.cipIds, should show the subscription
 * warning and no fragment.
 */
package com.belrelor.android.app.course.content

import com.belrelor.android.app.R
import com.belrelor.android.app.assigned_screenv2.AssignedFragmentV2
import com.belrelor.android.app.course.activity.CourseRig
import com.belrelor.android.app.course.activity.CourseScreen
import com.belrelor.android.app.course.activity.invoke
import com.belrelor.android.app.ui.module.fragment.BaseModuleDialogFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** An item opened by its id (deep links, search results, an item a slides screen returns). */
@RunWith(RobolectricTestRunner::class)
class ContentActivityTest {
    private val rig = CourseRig("75", "Biology 101")

    @After
    fun stop() = rig.stop()

    /**
     * An item opens as its type does (here in its module dialog); one of a content pack the student
     * hasn't bought opens nothing: the subscription warning shows.
     */
    @Test
    fun anItemOpensByItsIdUnlessItsPackIsLocked() {
        val screen = rig.openCourse()
        val node = rig.liveCourse()
        // This entry is the only difference between q1 and q2, so it is what drives the locked
        // case below.
        rig.cipIds["q2"] = 9
        node("root", "course", "Biology 101", "L0", null, 0)
        // Both questions give root's "L0" as their fifth argument, at indexes 0 and 1.
        node("q1", "question", "Photosynthesis quiz", "L1", "L0", 0)
        node("q2", "question", "Chapter quiz", "L2", "L0", 1)
        val list = (screen.supportFragmentManager.findFragmentByTag(CourseScreen.ASSIGNED.name) as AssignedFragmentV2)
            .requireView().findViewById<RecyclerView>(R.id.assigned_recycler)
        // Opening items only after the assigned list shows both titles makes sure the course tree
        // has loaded first.
        rig.waitUntil { rig.rows(list).keys.containsAll(listOf("Photosynthesis quiz", "Chapter quiz")) }

        fun open(id: String): ContentActivity {
            ContentActivity.start(screen, id)
            // nextStartedActivity consumes the recorded intent, so each call launches the activity
            // its own start produced.
            return rig.launch(shadowOf(screen).nextStartedActivity)
        }
        val question = open("q1")
        assertTrue(question.supportFragmentManager.fragments.single() is BaseModuleDialogFragment)
        assertFalse(question.isFinishing)

        val locked = open("q2")
        // No fragment at all means the locked item opened nothing.
        assertTrue(locked.supportFragmentManager.fragments.isEmpty())
        assertEquals("Subscription needed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    }
}
