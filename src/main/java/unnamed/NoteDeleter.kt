/*
 * Listens for note-delete requests and asks the confirmation dialog about each one. If confirmed,
 * it tracks the deletion and removes the note through the page view model, suspending until the
 * API call finishes. Any failure shows the fail dialog, and retry returning true resubscribes to
 * onDeleteNote, so later requests are still handled. start suspends for as long as collection
 * runs.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry

/**
 * This is in charge of deleting the note once the confirmation dialog returns
 */
internal class NoteDeleter(
    private val nativePageManager: PageViewModel,
    private val heliosReporter: CourseEventTracker,
    private val onDeleteNote: MutableSharedFlow<PageNote>,
    private val confirmDialog: Requester<Unit, Boolean>,
    private val failDialog: Requester<Unit, Any>,
) : SuspendingStartable {

    override suspend fun start() {
        onDeleteNote
            .onEach { note ->
                val confirm = confirmDialog()
                // A false answer skips the note with no tracking and no removal.
                if (confirm) {
                    heliosReporter.trackDeleteNavigation(note.id)
                    val call = nativePageManager.removeNote(note)
                    call.awaitApiCall()
                }
            }
            .retry {
                failDialog()
                true
            }
            .collect()
    }
}
