package unnamed

import com.belrelor.android.app.course.pages.models.PageNoteType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow

/* The add-note contract under the call forms its dialog uses. */
fun AddNoteContract.subtitle(): StateFlow<CharSequence> = editor
fun AddNoteContract.getNoteText(): MutableValue<String> = noteText
fun AddNoteContract.type(): MutableValue<PageNoteType?> = type
fun AddNoteContract.discardConfirmation(): Requester<Unit, Boolean> = isSaveEnabled
fun AddNoteContract.deleteConfirmation(): Requester<Unit, Boolean> = isDeleteEnabled
fun AddNoteContract.saveFailure(): Requester<Unit, Any> = onSubmit
fun AddNoteContract.deleteFailure(): Requester<Unit, Any> = onRetry
fun AddNoteContract.onCancel(): MutableSharedFlow<Any> = onCancel
fun AddNoteContract.onSave(): MutableSharedFlow<Any> = onSave
fun AddNoteContract.onDelete(): MutableSharedFlow<Any> = onEdit
/** What the dialog hands back to its requester: one value once the note is saved, deleted or left. */
fun AddNoteContract.results(): MutableSharedFlow<Any> = onDismiss
fun AddNoteContract.features(): FeatureSet = features
fun AddNoteContract.noteTypes(): List<PageNoteType> = noteTypes
fun AddNoteContract.isSaveEnabled(): Boolean = isSubmitEnabled
/** The dialog's title (a string resource): the contract's one Int. */
fun AddNoteContract.titleRes(): Int = characterLimit

/** The page component's note dialogs, as the dialog asks for them. */
internal fun com.belrelor.android.app.native_pages.NativePageComponent.getPresenterFactory(): AddNoteContract.Factory = presenterFactory

/* The dialog's callbacks on its scope. */
fun CoroutineScope.actionCallback(events: MutableSharedFlow<Any>): () -> Unit = CallbackHelpers.callbackOf(this, events)
fun CoroutineScope.suspendCallback(action: suspend () -> Unit): () -> Unit = CallbackHelpers.suspendCallback(this, action)
/** Answers a failure alert's request (OK or dismiss). */
fun CoroutineScope.replyCallback(request: Requester.Request<Unit, Any>): () -> Unit = responder(request).let { { it(Unit) } }
