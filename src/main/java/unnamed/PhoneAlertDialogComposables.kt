/*
 * Holds a dialog's content as a composable that shows one localized text string.
 */
package unnamed

import androidx.compose.runtime.Composable

object PhoneAlertDialogComposables {
    val dialogContent: @Composable () -> Unit = {
        Text(text = ComposeResources.string(StringIds.cant_change_phone_number_dialog_content))
    }
}
