/*
 * Shows a join code in a dialog fragment whose view is a Compose hierarchy. newInstance stores the
 * code in the fragment arguments under a private key. onCreateView reads the code back and hands
 * it to DisplayJoinCourseScreen, along with a callback that dismisses this dialog; a missing
 * argument becomes an empty string.
 */
package com.belrelor.android.app.classroom_screenv2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import unnamed.BundleFactory
import unnamed.DisplayJoinCourseScreen

class DisplayJoinCourseDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val codeArg = arguments?.getString(ARG_CODE)
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the lifecycle owner found in the view tree is
            // destroyed, rather than when the view is detached from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                DisplayJoinCourseScreen(codeArg.orEmpty()) { this@DisplayJoinCourseDialog.dismiss() }
            }
        }
    }

    companion object {
        val TAG: String = DisplayJoinCourseDialog::class.java.simpleName

        /** The tag the dialog is shown under. */
        fun getLogTag(): String = TAG
        fun newInstance(joinCode: String) = DisplayJoinCourseDialog().apply {
            arguments = BundleFactory.bundleOf(
                ARG_CODE to joinCode
            )
        }

        private const val ARG_CODE = "codeArg"
    }
}
