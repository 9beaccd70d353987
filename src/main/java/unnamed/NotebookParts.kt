package unnamed

import android.text.Spannable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.unit.dp
import com.belrelor.android.app.native_pages.NativePageComponent
import io.reactivex.Completable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

/* The notebook's parts that its screen, layout and features call and that no file holds. */

/** A note as the notebook lists it: the note, its block's text with its highlight, and its note text. */
class NoteSpanItem(val note: PageNote, val noteSpan: Spannable, val matchText: String) {
    val pageNote: PageNote get() = note
    val highlightedText: Spannable get() = noteSpan
    val text: String get() = matchText
}

/** The notebook layout's name for a listed note. */
typealias Note = NoteSpanItem

/** A note the reader deletes from the notebook; [header] tells the phone's full-screen notebook. */
class NoteEditEvent(val pageNote: PageNote, val header: Boolean)

/** The characters of its block that a note covers. */
fun PageNote.toTextSpanData(): IntRange = NoteSpans.rangeOf(this)

internal fun NativePageComponent.notebookViewModelFactory(): NotebookState.Factory = speechSession

/** The pending request of a dialog's requester, or null. */
fun <I, O> Requester<I, O>.activeRequest(): StateFlow<Requester.Request<I, O>?> = stateFlow()

/** Asks for a dialog that takes no input and waits for its answer. */
suspend operator fun <O> Requester<Unit, O>.invoke(): O = request(Unit)

/** Waits for a server call to complete; its error is thrown. */
suspend fun Completable.awaitApiCall() = await()

/** The scope in which the title of a screen's semantics is set. */
object SemanticsHelper {
    fun setTitle(receiver: SemanticsPropertyReceiver, title: String) {
        receiver.paneTitle = title
    }
}

fun <I> CallbackHelpers.respondAction(scope: CoroutineScope, request: Requester.Request<I, Any>): () -> Unit =
    respondOnClick(scope, request)

fun <T> CallbackHelpers.launchActionWith(scope: CoroutineScope, action: suspend (T) -> Unit): (T) -> Unit =
    { value -> scope.launch { action(value) } }

fun <T> CallbackHelpers.emitAction(scope: CoroutineScope, events: MutableSharedFlow<T>): (T) -> Unit = emitInScope(scope, events)

/** The notebook's alerts: a title with an icon, a confirm button and, when [dismissText] is given, a cancel button. */
@Composable
fun THAlertDialog.showAlert(
    onDismissRequest: () -> Unit,
    onConfirm: () -> Unit,
    confirmText: String,
    title: String,
    icon: @Composable () -> Unit,
    dismissText: String? = null,
) = AlertDialog(
    onDismissRequest = onDismissRequest,
    confirmButton = { TextButton(onConfirm) { Text(confirmText) } },
    dismissButton = dismissText?.let { { TextButton(onDismissRequest) { Text(it) } } },
    icon = icon,
    title = { Text(title) },
)

fun NotebookComposables.deleteIcon(): @Composable () -> Unit = { Icon(Icons.Default.Delete, contentDescription = null) }

fun NotebookComposables.errorIcon(): @Composable () -> Unit = { Icon(Icons.Default.Warning, contentDescription = null) }

/** The empty notebook's button: it opens the notebook's tutorial. */
@Composable
fun NotebookEmptyButton(onClick: () -> Unit) = Button(onClick) { NotebookComposables.primaryButtonLambda(this) }

/** What the notebook shows while the page has no notes: what it is for, and its tutorial. */
@Composable
fun EmptyNotebookContent(modifier: Modifier, onTutorial: () -> Unit) {
    Column(modifier.padding(16.dp)) {
        Text(stringResource(StringIds.notebook_empty_title))
        Text(stringResource(StringIds.notebook_empty_description), Modifier.padding(vertical = 8.dp))
        NotebookEmptyButton(onTutorial)
    }
}

/** The close button of a full-screen view. */
@Composable
fun DismissIconButton(onClick: () -> Unit) = IconButton(onClick) {
    Icon(Icons.Default.Close, contentDescription = stringResource(StringIds.close))
}

/** Whether the notebook's tutorial sheet shows. */
class NotebookSheetState(initiallyHidden: Boolean) {
    var isVisible by mutableStateOf(!initiallyHidden)
    suspend fun show() {
        isVisible = true
    }
}

@Composable
fun rememberSheetState(initiallyHidden: Boolean) = remember { NotebookSheetState(initiallyHidden) }

/** The notebook's tutorial: how highlights and notes are made. */
@Composable
fun NotebookBottomSheet(state: NotebookSheetState, opened: MutableState<Boolean>) {
    if (state.isVisible) {
        AlertDialog(
            onDismissRequest = { state.isVisible = false },
            confirmButton = { TextButton({ state.isVisible = false }) { Text(stringResource(StringIds.ok)) } },
            title = { Text(stringResource(StringIds.notebook_tutorial_title)) },
            text = {
                Column {
                    Text(stringResource(StringIds.notebook_tutorial_highlight_1_title))
                    Text(stringResource(StringIds.notebook_tutorial_note_1_title))
                }
            },
        )
    }
}

/** A string resource in the app's language. */
@Composable
fun localizedStringResource(id: Int): String = stringResource(id)
