/*
 * Shows a low-storage alert whose OK and cancel actions both report false to onResult, so this
 * dialog never passes true.
 */
package unnamed

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
@Composable
fun LowStorageDialog(onResult: (Boolean) -> Unit) {
    AppAlertDialog.showAlert(
        onOkay = {
            onResult(false)
        },
        alertTitle = ComposeResources.string(StringIds.dialog_title_storage_low),
        positiveText = ComposeResources.string(StringIds.ok),
        message = LowStorageDialogSingletons.`lambda$1010122503`,
        onCancel = {
            onResult(false)
        },
    )
}
