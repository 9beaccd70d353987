package unnamed

import androidx.compose.runtime.Composable

/**
 * The alert form the page screen calls: a titled message with an action button and, when
 * [destructiveCancelActionLabel] is given, a cancel button. Dismissing runs [dismissCallback].
 */
object THAlertDialog {
    @Composable
    fun showAlert(
        title: String,
        message: @Composable () -> Unit,
        destructiveActionLabel: String,
        actionCallback: () -> Unit,
        dismissCallback: () -> Unit,
        destructiveCancelActionLabel: String? = null,
    ) = THAlertDialog(
        onCancel = dismissCallback,
        confirmText = destructiveActionLabel,
        onConfirm = actionCallback,
        dismissText = destructiveCancelActionLabel,
        title = title,
        text = message,
    )
}
