package unnamed

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The state of a native page's notebook (its highlights and notes): the notes as it lists them, the
 * dialogs its deletes ask, its features, and the notes the reader deletes and goes to.
 */
interface NotebookState {
    fun notes(): AttemptsState<List<Note>>
    fun deleteConfirmation(): Requester<Unit, Boolean>
    fun deleteFailure(): Requester<Unit, Any>
    fun features(): FeatureSet
    fun noteEditEvents(): MutableSharedFlow<NoteEditEvent>
    fun noteUpdates(): MutableSharedFlow<PageNote>

    /** Builds the notebook that the page's notebook request shows. */
    fun interface Factory {
        fun create(request: Requester.Request<Unit, Any>): NotebookState
    }
}

/**
 * A page's notebook: a deleted note is removed on the server once the reader confirms (NoteDeleter);
 * going to a note scrolls the page to its block ([scrollTo]) and closes the notebook.
 */
class PageNotebook(
    private val page: PageViewModel,
    private val events: CourseEventTracker,
    private val request: Requester.Request<Unit, Any>,
    private val scrollTo: (Int) -> Unit,
) : NotebookState {
    private val notes = RenderedNotesState(page)
    private val confirmation = Requester<Unit, Boolean>()
    private val failure = Requester<Unit, Any>()
    private val deletes = MutableSharedFlow<NoteEditEvent>(extraBufferCapacity = 1)
    private val goTo = MutableSharedFlow<PageNote>(extraBufferCapacity = 1)

    override fun notes() = notes
    override fun deleteConfirmation() = confirmation
    override fun deleteFailure() = failure
    override fun noteEditEvents() = deletes
    override fun noteUpdates() = goTo

    override fun features() = FeatureSet(NoteDeleter(page, events, deleted, confirmation, failure), Forwarding())

    /** The notes whose delete the reader asked for, as the deleter takes them. */
    private val deleted = MutableSharedFlow<PageNote>()

    /** Hands each deleted note on to the deleter, and scrolls to each note the reader goes to. */
    private inner class Forwarding : SuspendingStartable {
        override suspend fun start() {
            coroutineScope {
                launch { deletes.collect { event -> deleted.emit(event.pageNote) } }
                goTo.collect { note ->
                    page.blocks[note.blockIdValue]?.let { scrollTo(it.position) }
                    request.respond(Unit)
                }
            }
        }
    }
}
