package com.belrelor.android.app.classroom_screenv2

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import com.belrelor.android.app.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.R

@RunWith(RobolectricTestRunner::class)
class DisplayJoinCourseDialogTest {

    @Test
    fun theJoinCodeDialogShowsTheCourseCodeAndClosesOnDismiss() {
        val activity = AppStart.launch(Intent(AppStart.app, FragmentActivity::class.java)) as FragmentActivity
        DisplayJoinCourseDialog.newInstance("JX42Q").show(activity.supportFragmentManager, DisplayJoinCourseDialog.TAG)
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag(DisplayJoinCourseDialog.TAG) as DisplayJoinCourseDialog
        val nodes = semantics(dialog.requireView())
        val texts = nodes.mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") }
        assertEquals(listOf(activity.getString(R.string.course_lobby_join_code_prefix), "JX42Q", "Dismiss"), texts)

        nodes.first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag(DisplayJoinCourseDialog.TAG))
        AppStart.close()
    }

    private fun semantics(view: View): List<SemanticsNode> = when {
        view is ViewRootForTest -> flatten(view.semanticsOwner.unmergedRootSemanticsNode)
        view is ViewGroup -> (0 until view.childCount).flatMap { semantics(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { flatten(it) }
}
