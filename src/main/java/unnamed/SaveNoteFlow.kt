/*
 * Listens for save events and, for each one, records an analytics event, writes the note, then
 * signals completion on respond. For an edit, the old note is removed before the new one is saved
 * from the current type and text state flows; for an add, it is saved directly. Any failure
 * requests the failure dialog and resubscribes to onSave, so the loop keeps running, and start
 * does not return while collecting, since a SharedFlow never completes.
 */
package unnamed

import com.belrelor.android.app.course.pages.models.PageNoteType
import com.belrelor.android.app.native_pages.features.AddNoteRequest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.rx2.await

class SaveNoteFlow(
    private val manager: PageViewModel,
    private val heliosReporter: CourseEventTracker,
    private val input: AddNoteRequest,
    private val onSave: SharedFlow<Any>,
    private val type: MutableStateFlow<PageNoteType>,
    private val text: MutableStateFlow<String>,
    private val respond: MutableSharedFlow<Any>,
    private val failDialog: Requester<Unit, Any>
) : SuspendingStartable {

    override suspend fun start() {
        onSave
            .onEach {
                if (input is AddNoteRequest.Edit) {
                    when (input.context) {
                        AddNoteRequest.Edit.EditContext.PAGE -> {
                            // A page edit counts as an item edit when either the old or the new
                            // content is non-empty; trackEdit is used only when both are empty.
                            if (input.note.content.isNotEmpty() || text.value.isNotEmpty()) {
                                heliosReporter.trackEditItem()
                            } else {
                                heliosReporter.trackEdit()
                            }
                        }
                        AddNoteRequest.Edit.EditContext.NOTEBOOK -> {
                            heliosReporter.trackEditNavigation()
                        }
                    }
                    // await suspends until the Rx removal completes; if it fails, the save below
                    // is skipped and retry takes over.
                    manager.removeNote(input.note).await()
                } else if (input is AddNoteRequest.Add) {
                    if (text.value.isNotEmpty()) {
                        heliosReporter.trackCreateItem()
                    } else {
                        heliosReporter.trackCreate()
                    }
                }
                // Type and text are read at save time, not when the event was emitted.
                NoteLoader.saveNote(manager, input.blockId, type.value, input.range, text.value)
                // Reached only after the save returns without throwing.
                respond.emit(Unit)
            }
            .retry {
                failDialog.request(Unit)
                // Returning true retries every failure with no limit.
                true
            }
            .collect()
    }
}
