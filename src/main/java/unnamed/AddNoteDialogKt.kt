/*
 * Shows the dialog for adding or editing a note for one request. A presenter made once from the
 * parent component supplies state flows, which are read here as Compose state, and its features
 * are loaded when the dialog first appears. Pending confirmations and failures each raise an alert
 * above the main dialog, and button presses go to the presenter's actions through the remembered
 * scope. Every result the presenter emits hides the keyboard and is sent back to the caller
 * through the request.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.belrelor.android.app.native_pages.NativePageComponent
import com.belrelor.android.app.native_pages.features.AddNoteRequest
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Composable
internal fun AddNoteDialog(
    parentComponent: NativePageComponent,
    request: Requester.Request<AddNoteRequest, Any>,
) {
    // remember has no key, so the same presenter is kept across recompositions even if a different
    // request is passed in later.
    val presenter = remember { parentComponent.getPresenterFactory().create(request) }
    val scope = rememberCoroutineScope()

    val subtitle by presenter.subtitle().collectAsState()
    val noteText by presenter.getNoteText().collectAsState()
    val type by presenter.type().collectAsState()
    // Each pending() value is null while nothing is waiting; a non-null value is the open prompt,
    // and calling respond on it answers that prompt.
    val discardConfirmation by presenter.discardConfirmation().pending().collectAsState()
    val deleteConfirmation by presenter.deleteConfirmation().pending().collectAsState()
    val saveFailure by presenter.saveFailure().pending().collectAsState()
    val deleteFailure by presenter.deleteFailure().pending().collectAsState()

    // Back press uses the same cancel action as dismissing the dialog, so both paths end in the
    // presenter's cancel handling.
    BackHandler(onBack = scope.actionCallback(presenter.onCancel()))

    // Keyed on the presenter, so load runs once for this presenter rather than on every
    // recomposition.
    LaunchedEffect(presenter) {
        presenter.features().load()
    }

    // Dismissing answers false and the discard button answers true; the cancel button is given no
    // callback of its own here.
    discardConfirmation?.let { confirmation ->
        ActionAlertDialog(
            onDismiss = scope.suspendCallback { confirmation.respond(false) },
            primaryButtonText = stringResource(R.string.add_edit_note_discard),
            onPrimaryButtonPress = scope.suspendCallback { confirmation.respond(true) },
            secondaryButtonText = stringResource(R.string.cancel),
            dialogId = AlertDialogId.DiscardNote,
        )
    }

    deleteConfirmation?.let { confirmation ->
        ActionAlertDialog(
            onDismiss = scope.suspendCallback { confirmation.respond(false) },
            primaryButtonText = stringResource(R.string.delete),
            onPrimaryButtonPress = scope.suspendCallback {
                confirmation.respond(true)
            },
            secondaryButtonText = stringResource(R.string.cancel),
            title = stringResource(R.string.add_edit_note_delete_note),
            dialogId = AlertDialogId.DeleteNote,
        )
    }

    // Dismiss and OK send the same reply to the failure, so either choice answers it the same way.
    saveFailure?.let { failure ->
        ActionAlertDialog(
            onDismiss = scope.replyCallback(failure),
            primaryButtonText = stringResource(R.string.ok),
            onPrimaryButtonPress = scope.replyCallback(failure),
            title = stringResource(R.string.add_edit_note_save_fail_title),
            dialogId = AlertDialogId.SaveNoteFailed,
        )
    }

    deleteFailure?.let { failure ->
        ActionAlertDialog(
            onDismiss = scope.replyCallback(failure),
            primaryButtonText = stringResource(R.string.ok),
            onPrimaryButtonPress = scope.replyCallback(failure),
            title = stringResource(R.string.add_edit_note_delete_fail_title),
            dialogId = AlertDialogId.DeleteNoteFailed,
        )
    }

    Dialog(
        onDismissRequest = scope.actionCallback(presenter.onCancel()),
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        val keyboardController = LocalSoftwareKeyboardController.current

        // Hide the keyboard and hand each result back to the caller
        LaunchedEffect(presenter) {
            // Each respond is launched in the outer scope, not in this effect, so it is not
            // cancelled when collectLatest moves on to a newer result.
            presenter.results().collectLatest {
                keyboardController?.hide()
                scope.launch {
                    request.respond(it)
                }
            }
        }
        Scaffold {
            // The Scaffold's inner padding is passed on through the modifier so the content sits
            // inside it.
            NoteDialogContent(
                title = stringResource(presenter.titleRes()),
                subtitle = subtitle,
                noteText = noteText,
                type = type,
                list = presenter.noteTypes(),
                isSaveEnabled = presenter.isSaveEnabled(),
                onTextChange = { presenter.getNoteText().value = it },
                onTypeChange = { presenter.type().value = it },
                onSave = scope.actionCallback(presenter.onSave()),
                onCancel = scope.actionCallback(presenter.onCancel()),
                onDelete = scope.actionCallback(presenter.onDelete()),
                modifier = Modifier.padding(it),
            )
        }
    }
}
