/*
 * Shows a logout confirmation alert through AppAlertDialog; dismissing calls onCancel, confirming
 * calls onConfirm, and the confirm button is styled as the primary action.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun LogOutConfirmDialog(
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    AppAlertDialog.showAlert(
        onDismiss = onCancel,
        title = ComposeResources.string(StringIds.logout_confirm_title),
        onConfirm = onConfirm,
        confirmBtnText = ComposeResources.string(StringIds.logout_confirm_title),
        dismissBtnText = ComposeResources.string(StringIds.cancel),
        confirmBtnType = AlertButtonType.Primary
    )
}
