package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** Which of the note dialog's alerts shows: each tells its own message. */
enum class AlertDialogId(val messageRes: Int) {
    DiscardNote(R.string.add_edit_note_discard_draft),
    DeleteNote(R.string.add_edit_note_delete_note_message),
    SaveNoteFailed(R.string.add_edit_note_save_fail_message),
    DeleteNoteFailed(R.string.add_edit_note_delete_fail_message),
}

/** An alert with a primary button, an optional secondary (cancel) button and the message of [dialogId]. */
@Composable
fun ActionAlertDialog(
    onDismiss: () -> Unit,
    primaryButtonText: String,
    onPrimaryButtonPress: () -> Unit,
    dialogId: AlertDialogId,
    secondaryButtonText: String? = null,
    title: String? = null,
) = THAlertDialog(
    onCancel = onDismiss,
    confirmText = primaryButtonText,
    onConfirm = onPrimaryButtonPress,
    dismissText = secondaryButtonText,
    title = title,
    text = { Text(stringResource(dialogId.messageRes)) },
)
