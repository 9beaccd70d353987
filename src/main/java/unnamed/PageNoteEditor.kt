package unnamed

import com.belrelor.android.app.course.pages.models.PageNoteType

class PageNoteEditor(
    private val onCancel: Channel<Any>,
    private val initialValues: NoteInitialValues,
    private val type: Store<PageNoteType>,
    private val text: Store<String>,
    private val cancelConfirmation: Requester<Unit, Boolean>,
    private val respond: Channel<Any>
) : TopHatViewmodel {

    override suspend fun start() {
        onCancel.collect {
            if (isDirty()) {
                // If confirmation returns false, no response is sent for this cancel.
                cancelConfirmation.request() || return@collect
            }
            respond.emit(Unit)
        }
    }

    /**
     * Dirty when either the text or the type differs from its initial value.
     */
    private fun isDirty() = initialValues.text != text.value || initialValues.type != type.value

}
