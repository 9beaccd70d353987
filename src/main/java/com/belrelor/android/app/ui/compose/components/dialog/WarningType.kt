/*
 * Lists the warning kinds a dialog can show, each pairing a title resource with a message
 * resource.
 */
package com.belrelor.android.app.ui.compose.components.dialog

import androidx.annotation.StringRes
import unnamed.StringIds

/**
 * Arguments are ordered title first, then message.
 */
enum class WarningType(@StringRes val titleRes: Int, @StringRes val messageRes: Int) {
    WarningTypeGradebookDisabled(
        StringIds.gradebook_unavailable_title,
        StringIds.gradebook_unavailable_body,
    ),
    WarningTypeCourseNotPurchased(StringIds.content_pay_title, StringIds.content_pay_body),
    WarningTypeTrialExpired(StringIds.expired_trial_title, StringIds.expired_trial_body),
    WarningTypeOptionalContent(StringIds.optional_content_title, StringIds.optional_content_body),
}
