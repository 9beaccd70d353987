/*
 * Describes the state and events of a note-adding screen: editable note type and text, requesters
 * that answer whether delete or save is enabled, shared flows for cancel, edit, dismiss and save,
 * and requesters for submit and retry.
 */
package unnamed

import com.belrelor.android.app.course.pages.models.PageNoteType
import com.belrelor.android.app.native_pages.features.AddNoteRequest
import kotlinx.coroutines.flow.MutableSharedFlow

interface AddNoteContract {
    val type: MutableValue<PageNoteType?>
    val noteText: MutableValue<String>
    val isDeleteEnabled: Requester<Unit, Boolean>
    val isSaveEnabled: Requester<Unit, Boolean>
    val isSubmitEnabled: Boolean
    val onCancel: MutableSharedFlow<Any>
    val onEdit: MutableSharedFlow<Any>
    val onDismiss: MutableSharedFlow<Any>
    val onSave: MutableSharedFlow<Any>
    val onSubmit: Requester<Unit, Any>
    val onRetry: Requester<Unit, Any>
    val characterLimit: Int
    val editor: NoteSpanValueFlow
    val noteTypes: List<PageNoteType>
    val features: FeatureSet

    /**
     * Builds a contract from a request whose input is an AddNoteRequest; as a fun interface it can
     * be given as a lambda.
     */
    fun interface AddNoteContractFactory {
        fun create(request: Requester.Request<AddNoteRequest, Any>): AddNoteContract
    }

    /** The same factory under the name the page component uses. */
    interface Factory : AddNoteContractFactory
}
