/*
 * Builds one dialog's state in declaration order: the request's input first, then starting values
 * from it and the page, then the kind flow, which later properties read. The save, delete and
 * editor features share onDismiss, kind and noteText.
 */
package unnamed

import com.belrelor.android.app.course.pages.models.PageNoteType
import com.belrelor.android.app.native_pages.features.AddNoteRequest
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * One add/edit-note dialog (AddNoteContract) for its request: the note's text and kind start from
 * the edited note (or empty), and SaveNoteViewModel's features save, delete or leave it on the page
 * ([manager]), each handing one result back to the request.
 */
internal class AddNoteContractImpl(
    request: Requester.Request<AddNoteRequest, Any>,
    manager: PageViewModel,
    tracker: CourseEventTracker,
    module: SaveNoteViewModel = SaveNoteViewModel(),
) : AddNoteContract {
    private val input = module.addNoteRequest(request)
    private val initialValues = NoteEditorFactory.provide(input, manager)
    private val kind = module.type(initialValues)

    /**
     * Delegates every MutableStateFlow member to kind, so the kind picker and the save feature
     * share one value; the cast throws at construction if kind is not a MutableStateFlow.
     */
    @Suppress("UNCHECKED_CAST")
    override val type: MutableValue<PageNoteType?> =
        object : MutableValue<PageNoteType?>, MutableStateFlow<PageNoteType?> by (kind as MutableStateFlow<PageNoteType?>) {}
    /**
     * Starts from the edited note's text, or empty for a new note.
     */
    override val noteText: MutableValue<String> = MutableValue(initialValues.title)
    override val isSaveEnabled = module.saveResult
    override val isDeleteEnabled = module.deleteResult
    override val onSubmit = module.saveFailure
    override val onRetry = module.deleteFailure
    override val isSubmitEnabled = true
    override val onCancel = module.cancelChannel
    override val onEdit = module.deleteChannel
    override val onDismiss = module.dismissChannel
    override val onSave = module.saveChannel
    /**
     * The edit title for an Edit request, the add title otherwise.
     */
    override val characterLimit = if (input is AddNoteRequest.Edit) R.string.edit_note_title else R.string.add_note_title
    override val editor = NoteSpanValueFlow(manager, input, kind)
    override val noteTypes = module.loadNotes(manager, input)
    /**
     * Built last because the features read the streams above; declared earlier, they would receive
     * nulls.
     */
    override val features: FeatureSet = module.features(
        SaveNoteFlow(manager, tracker, input, onSave, kind, noteText, onDismiss, onSubmit),
        DeleteNoteAction(manager, tracker, input, onEdit, isDeleteEnabled, onDismiss, onRetry),
        PageNoteEditor(onCancel, initialValues, kind, noteText, isSaveEnabled, onDismiss),
    )

    /** Makes the page's note dialogs. */
    class Factory(private val manager: PageViewModel, private val tracker: CourseEventTracker) : AddNoteContract.Factory {
        // Each request gets fresh state; nothing carries over between dialogs.
        override fun create(request: Requester.Request<AddNoteRequest, Any>): AddNoteContract =
            AddNoteContractImpl(request, manager, tracker)
    }
}
