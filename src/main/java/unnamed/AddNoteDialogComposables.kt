package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Each message is a composable lambda, so its text is resolved when it is composed, not when this
 * object is created.
 */
object AddNoteDialogComposables {
    /**
     * Dialog text asking whether to discard the note draft.
     */
    val discardDraft: @Composable () -> Unit = {
        Text(stringResource(R.string.add_edit_note_discard_draft))
    }

    /**
     * Dialog text asking to confirm deleting a note.
     */
    val deleteNoteMessage: @Composable () -> Unit = {
        Text(stringResource(R.string.add_edit_note_delete_note_message))
    }

    /**
     * Dialog text shown when saving a note fails.
     */
    val saveFailMessage: @Composable () -> Unit = {
        Text(stringResource(R.string.add_edit_note_save_fail_message))
    }

    /**
     * Dialog text shown when deleting a note fails.
     */
    val deleteFailMessage: @Composable () -> Unit = {
        Text(stringResource(R.string.add_edit_note_delete_fail_message))
    }
}
