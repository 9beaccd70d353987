/*
 * Holds the requesters and broadcast flows for saving, deleting, cancelling and dismissing a note.
 * Small factory methods each derive one value from their input: the note types for a request, the
 * note count, the draft flag, or title and type flows seeded from NoteInitialValues.
 */
package unnamed

import com.belrelor.android.app.course.pages.models.PageNoteType
import com.belrelor.android.app.native_pages.features.AddNoteRequest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class SaveNoteViewModel {
    val saveResult: Requester<Unit, Boolean> = Requester()
    val deleteResult: Requester<Unit, Boolean> = Requester()
    val saveFailure: Requester<Unit, Any> = Requester()
    val deleteFailure: Requester<Unit, Any> = Requester()

    /**
     * There is one broadcast flow per action, and any payload type is accepted.
     */
    val saveChannel: MutableSharedFlow<Any> = broadcastMutable()
    val deleteChannel: MutableSharedFlow<Any> = broadcastMutable()
    val cancelChannel: MutableSharedFlow<Any> = broadcastMutable()
    val dismissChannel: MutableSharedFlow<Any> = broadcastMutable()

    fun loadNotes(manager: NotesManager, request: AddNoteRequest): List<PageNoteType> {
        return findNoteTypes(manager, request)
    }

    fun noteCount(initialValues: NoteInitialValues): Int {
        return initialValues.noteCount
    }

    fun features(
        saveFeature: SaveNoteFlow,
        deleteFeature: DeleteNoteAction,
        cancelFeature: PageNoteEditor
    ): SaveNoteViewModelComponents {
        // The three features are wrapped as SuspendingStartable in this fixed order: save, delete,
        // cancel.
        return SaveNoteViewModelComponents(arrayOf<SuspendingStartable>(saveFeature, deleteFeature, cancelFeature))
    }

    fun addNoteRequest(request: Requester.Request<AddNoteRequest, Any>): AddNoteRequest {
        return request.input
    }

    fun isDraft(initialValues: NoteInitialValues): Boolean {
        return initialValues.isDraft
    }

    /**
     * Title and type start from the initial values and can then change through the returned flows.
     */
    fun title(initialValues: NoteInitialValues): MutableStateFlow<String> {
        return mutableValueFlow(initialValues.title)
    }

    fun type(initialValues: NoteInitialValues): MutableStateFlow<PageNoteType> {
        return mutableValueFlow(initialValues.type)
    }
}
