/*
 * Handles cancel requests from a page note editor. For each value on onCancel, it compares the
 * current text and type with the initial values. If either differs, it asks cancelConfirmation,
 * and a refusal drops that cancel. Otherwise Unit is emitted on respond.
 */
package unnamed

import com.belrelor.android.app.course.pages.models.PageNoteType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class PageNoteEditor(
    private val onCancel: MutableSharedFlow<Any>,
    private val initialValues: NoteInitialValues,
    private val type: MutableStateFlow<PageNoteType>,
    private val text: MutableStateFlow<String>,
    private val cancelConfirmation: Requester<Unit, Boolean>,
    private val respond: MutableSharedFlow<Any>
) : TopHatViewmodel {

    override suspend fun start() {
        onCancel.collect {
            if (isDirty()) {
                // A false answer returns only from this collect lambda, so the collector keeps
                // waiting for the next cancel.
                cancelConfirmation.request() || return@collect
            }
            respond.emit(Unit)
        }
    }

    private fun isDirty() = initialValues.text != text.value || initialValues.type != type.value

}
