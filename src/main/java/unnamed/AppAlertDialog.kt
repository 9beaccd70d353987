package unnamed

import androidx.compose.runtime.Composable

/** The app's alert dialog in the call form of the lobby's download prompt. */
object AppAlertDialog {
    @Composable
    fun showAlert(
        onDismiss: () -> Unit,
        positiveName: String,
        onPositive: () -> Unit,
        negativeName: String,
        title: String,
        messageBuilder: @Composable () -> Unit,
    ) = THAlertDialog(
        onCancel = onDismiss,
        confirmText = positiveName,
        onConfirm = onPositive,
        dismissText = negativeName,
        title = title,
        text = messageBuilder,
    )
}
