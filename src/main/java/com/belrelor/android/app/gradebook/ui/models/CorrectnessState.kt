package com.belrelor.android.app.gradebook.ui.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.belrelor.android.app.R

/** How a graded item was answered, with the icon and spoken description a row shows for it. */
enum class CorrectnessState(@DrawableRes val iconRes: Int?, @StringRes val contentDescriptionRes: Int?) {
    CORRECT(R.drawable.ic_correct_mcq, R.string.gradebook_correctness_state_correct),
    PARTIALLY_CORRECT(R.drawable.ic_partial_correct_answer, R.string.gradebook_correctness_state_partially_correct),
    INCORRECT(R.drawable.ic_incorrect_mcq, R.string.gradebook_correctness_state_incorrect),
    MISSED(R.drawable.ic_did_not_answer, R.string.gradebook_correctness_state_missed),
    UNSURE(null, null)
}
