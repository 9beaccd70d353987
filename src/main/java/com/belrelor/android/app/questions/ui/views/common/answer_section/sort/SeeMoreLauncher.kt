/*
 * Implements the see-more callback by showing a MatchingSortingSeeMoreBottomSheet with the given
 * content on the fragment manager of the activity found from the stored context.
 */
package com.belrelor.android.app.questions.ui.views.common.answer_section.sort

import android.content.Context
import com.belrelor.android.app.questions.ui.views.common.answer_section.matching.MatchingSortingSeeMoreBottomSheet
import unnamed.ContextUtils
import unnamed.SeeMoreCallback

internal class SeeMoreLauncher(private val context: Context) : SeeMoreCallback {

    override fun showSeeMore(content: String) {
        // When no FragmentActivity is found, the call does nothing.
        val fragmentActivity = ContextUtils.findFragmentActivity(context)

        if (fragmentActivity != null) {
            val mgr = fragmentActivity.supportFragmentManager
            if (mgr != null) {
                val f = MatchingSortingSeeMoreBottomSheet.newInstance(content)
                // Shown under a fixed tag.
                f.show(
                    mgr,
                    "MatchingSortingSeeMoreBottomSheet"
                )
            }
        }
    }
}
