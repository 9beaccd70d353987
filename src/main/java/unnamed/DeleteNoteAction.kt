/*
 * Listens for delete events and turns each one into a confirmed note deletion. For an edit request
 * it asks for confirmation and reports the deletion by context. It then removes the note and emits
 * on respond. A failure anywhere shows the fail dialog, and listening resumes.
 */
package unnamed

import com.belrelor.android.app.native_pages.features.AddNoteRequest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.rx2.await

class DeleteNoteAction(
    private val manager: NoteManager,
    private val heliosReporter: NoteProcessor,
    private val input: AddNoteRequest,
    private val onDelete: MutableSharedFlow<Any>,
    private val deleteConfirmation: Requester<Unit, Boolean>,
    private val respond: MutableSharedFlow<Any>,
    private val failDialog: Requester<Unit, Any>,
) : SuspendingStartable {

    override suspend fun start() {
        onDelete
            .onEach {
                // Requests other than Edit have no note to delete, so the event is dropped.
                val edit = input as? AddNoteRequest.Edit ?: return@onEach
                val deleteConfirmed = deleteConfirmation.request()
                // A declined confirmation ends this event before anything is reported or removed.
                if (!deleteConfirmed) return@onEach

                when (edit.context) {
                    AddNoteRequest.Edit.EditContext.PAGE ->
                        // Notes that carry highlighted text are reported separately
                        if (edit.note.highlightedText.isNotEmpty()) {
                            heliosReporter.deleteHighlightNoteOnPage(edit.note.id)
                        } else {
                            heliosReporter.deleteStudentNoteOnPage(edit.note.id)
                        }
                    AddNoteRequest.Edit.EditContext.NOTEBOOK -> heliosReporter.deleteStudentNoteInNotebook(edit.note.id)
                }
                // The deletion is reported before the removal runs, so a failed removal has still
                // been reported. respond fires only after the removal completes.
                manager.removeNote(edit.note).await()
                respond.emit(Unit)
            }
            .retry {
                failDialog.request()
                true
            }
            .collect()
    }
}
