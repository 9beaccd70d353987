/*
 * Shows one gradebook item's grade details as a full-screen, frameless dialog whose body is the
 * Compose GradeDetailModal. newInstance packs the item data and two display flags into the
 * fragment arguments under fixed keys. onCreateView reads them back under the same keys, so the
 * keys in both places must match. Closing the modal calls dismiss on this fragment.
 */
package com.belrelor.android.app.gradebook.ui.components

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import com.belrelor.android.app.BaseDialogFragment
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.gradebook.GradebookItemData

import unnamed.ContentContainer
import unnamed.GradeDetailModal
import unnamed.StyleIds

class GradeDetailFragment : BaseDialogFragment() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(DialogFragment.STYLE_NO_FRAME, StyleIds.FullScreenDialog)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Missing arguments or item data throw at once, so the fragment must be built through
    // newInstance.
    val gradebookItemData = arguments?.let {
      // The typed getParcelable overload exists only from Android 13 (TIRAMISU); older versions
      // need the deprecated untyped call.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        it.getParcelable("grade_data", GradebookItemData::class.java)
      } else {
        @Suppress("DEPRECATION")
        it.getParcelable<GradebookItemData>("grade_data")
      }
    } ?: throw IllegalArgumentException("GradebookItemData must be provided")
    // getBoolean returns false for an absent key, so both flags default to off.
    val showAsPercentage = arguments?.getBoolean("show_as_percentage") ?: false
    val hideQuestionText = arguments?.getBoolean("hide_question_text") ?: false

    return ComposeView(requireContext()).apply {
      setContent {
        ContentContainer(false) {
          // remember keeps the repository component and the close callback across recompositions
          // instead of creating new ones each time.
          GradeDetailModal(
            component = remember { THApplication.getAppComponent().component().gradebookRepositoryFactory().create() },
            data = gradebookItemData,
            showAsPercentage = showAsPercentage,
            hideQuestionText = hideQuestionText,
            onClose = remember(this@GradeDetailFragment) { { dismiss() } }
          )
        }
      }
    }
  }

  companion object {
    fun newInstance(
      data: GradebookItemData,
      showAsPercentage: Boolean,
      hideQuestionText: Boolean
    ): GradeDetailFragment =
      GradeDetailFragment().apply {
        arguments = bundleOf(
          "grade_data" to data,
          "show_as_percentage" to showAsPercentage,
          "hide_question_text" to hideQuestionText
        )
      }
  }
}
