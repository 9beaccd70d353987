/*
 * Shows an alert with one OK button about the phone number being unchangeable. Dismissing and
 * confirming both call onConfirm.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun PhoneAlertDialog(onConfirm: () -> Unit) {
	THAlertDialog.showAlert(
		onDismissRequest = onConfirm,
		confirmText = stringResource(Res.string.ok),
		onConfirm = onConfirm,
		title = stringResource(Res.string.cant_change_phone_number_dialog_title),
		dialogContent = PhoneAlertDialogComposables.dialogContent
	)
}
