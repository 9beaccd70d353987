/*
 * Checks under Robolectric that the join-code dialog lists its prefix string, the code it was
 * given and a Dismiss label, in that order, and that clicking it removes the dialog's fragment
 * from the activity.
 */
package com.belrelor.android.app.classroom_screenv2

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.belrelor.android.app.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.R
import com.belrelor.android.app.Semantics
import com.belrelor.android.app.Semantics.click
import com.belrelor.android.app.Semantics.clickable
import com.belrelor.android.app.Semantics.text

@RunWith(RobolectricTestRunner::class)
class DisplayJoinCourseDialogTest {

    @Test
    fun theJoinCodeDialogShowsTheCourseCodeAndClosesOnDismiss() {
        val activity = AppStart.launch(Intent(AppStart.app, FragmentActivity::class.java)) as FragmentActivity
        DisplayJoinCourseDialog.newInstance("JX42Q").show(activity.supportFragmentManager, DisplayJoinCourseDialog.TAG)
        // show() only commits the transaction; idling the main looper runs it, so the lookup below
        // finds the fragment.
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag(DisplayJoinCourseDialog.TAG) as DisplayJoinCourseDialog
        val nodes = Semantics.nodes(dialog.requireView(), merged = false)
        val texts = nodes.mapNotNull { it.text() }
        assertEquals(listOf(activity.getString(R.string.course_lobby_join_code_prefix), "JX42Q", "Dismiss"), texts)

        // The first clickable node is taken to be Dismiss, so adding an earlier clickable element
        // would change what this click hits.
        nodes.first { it.clickable() }.click()
        // The dismissal is also committed through the looper, so it must run before checking that
        // the tag is gone.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag(DisplayJoinCourseDialog.TAG))
        AppStart.close()
    }
}
