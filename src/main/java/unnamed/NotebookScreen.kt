/*
 * Shows the notebook page using a view model that the parent component's factory builds for the
 * incoming request. Notes and two pending requests, delete confirmation and delete failure, are
 * collected as Compose state, and each request shows an alert dialog while it is non-null. Layout
 * callbacks launch coroutines on one remembered scope: edit sends an edit request to the parent,
 * delete emits a note edit event with the header flag, go-to emits to note updates, and back and
 * dismiss answer the incoming request.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.belrelor.android.app.native_pages.NativePageComponent
import com.belrelor.android.app.native_pages.features.AddNoteRequest

@Composable
internal fun Notebook(
    parentComponent: NativePageComponent,
    request: Requester.Request<Unit, Any>,
    header: Boolean
) {
    val scope = rememberCoroutineScope()
    // remember has no keys, so the view model is built once and a later request argument does not
    // rebuild it.
    val speechState = remember { parentComponent.notebookViewModelFactory().create(request) }
    val notes = speechState.notes().asState()
    val deleteRequest = speechState.deleteConfirmation().activeRequest().collectAsState()
    val navigationFailRequest = speechState.deleteFailure().activeRequest().collectAsState()
    val orientation = rememberSheetState(true)
    val hasScrolledToTopState = remember { mutableStateOf(false) }

    // Keyed on the view model, so loading runs once for it and not on every recomposition.
    LaunchedEffect(speechState) {
        speechState.features().load()
    }

    // System back answers the request the same way as the layout's dismiss callback.
    BackHandler(onBack = CallbackHelpers.respondAction(scope, request))

    // Confirmation before deleting a note: cancel answers false, delete answers true.
    val deleteRequestValue = deleteRequest.value
    if (deleteRequestValue != null) {
        THAlertDialog.showAlert(
            onDismissRequest = CallbackHelpers.launchAction(scope) { deleteRequestValue.respond(false) },
            dismissText = ComposeResources.string(StringIds.cancel),
            onConfirm = CallbackHelpers.launchAction(scope) { deleteRequestValue.respond(true) },
            confirmText = ComposeResources.string(StringIds.delete),
            title = ComposeResources.string(StringIds.add_edit_note_delete_note),
            icon = NotebookComposables.deleteIcon()
        )
    }

    val navigationFailRequestValue = navigationFailRequest.value
    // Dismiss and confirm both respond to the failure request, so any way out of the dialog
    // answers it.
    if (navigationFailRequestValue != null) {
        THAlertDialog.showAlert(
            title = ComposeResources.string(StringIds.add_edit_note_delete_fail_title),
            onDismissRequest = CallbackHelpers.respondAction(scope, navigationFailRequestValue),
            confirmText = ComposeResources.string(StringIds.ok),
            onConfirm = CallbackHelpers.respondAction(scope, navigationFailRequestValue),
            icon = NotebookComposables.errorIcon()
        )
    }

    // orEmpty() shows an empty list while notes is still null.
    NotebookLayout(
        notes = notes.value.orEmpty(),
        onTutorial = CallbackHelpers.launchAction(scope) {
            // The flag is set before show(), so the sheet already sees it when it opens.
            hasScrolledToTopState.value = true
            orientation.show()
        },
        onDismiss = CallbackHelpers.respondAction(scope, request),
        onEdit = CallbackHelpers.launchActionWith(scope) { note ->
            parentComponent.observeAddNoteRequest().emit(
                AddNoteRequest.Edit(note, AddNoteRequest.Edit.EditContext.NOTEBOOK)
            )
        },
        onDelete = CallbackHelpers.launchActionWith(scope) { pageNote ->
            speechState.noteEditEvents().emit(NoteEditEvent(pageNote, header))
        },
        onGoTo = CallbackHelpers.emitAction(scope, speechState.noteUpdates())
    )

    NotebookBottomSheet(orientation, hasScrolledToTopState)
}
