package unnamed

import com.belrelor.android.app.course.pages.models.PageNoteType
import com.belrelor.android.app.native_pages.features.AddNoteRequest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.rx2.await

/* The add-note dialog's parts under the names its features give them. */
typealias NotesManager = PageNotesManager
typealias NoteProcessor = CourseEventTracker
typealias TopHatViewmodel = SuspendingStartable

fun <T> mutableValueFlow(value: T): MutableStateFlow<T> = MutableStateFlow(value)

/** An event stream that each of its collectors receives. */
fun <T> broadcastMutable(): MutableSharedFlow<T> = MutableSharedFlow()

/** The kinds a note may take: every kind. */
fun findNoteTypes(manager: NotesManager, request: AddNoteRequest): List<PageNoteType> = PageNoteType.values().toList()

/** The add-note dialog's features (save, delete, cancel), started together. */
class SaveNoteViewModelComponents(features: Array<SuspendingStartable>) : FeatureSet(*features)

/** What the note dialog starts from: the edited note's text and kind, or an empty new note. */
class NoteInitialValues(request: AddNoteRequest, manager: NotesManager) {
    private val edited = (request as? AddNoteRequest.Edit)?.note
    val text: String = edited?.content.orEmpty()
    val title: String get() = text
    val type: PageNoteType = edited?.pageNoteType ?: PageNoteType.NEUTRAL
    val isDraft: Boolean = edited == null
    val noteCount: Int = manager.notes.orEmpty().count { it.hasNote }
}

/** Saves a note over [range] of a text block of the page. */
object NoteLoader {
    suspend fun saveNote(manager: PageViewModel, blockId: String, type: PageNoteType, range: IntRange, text: String) {
        val blockText = (manager.blocks[blockId]?.content as? BlockSpanData)?.text?.toString().orEmpty()
        val start = range.first.coerceIn(0, blockText.length)
        val end = (range.last + 1).coerceIn(start, blockText.length)
        manager.createNote(
            PageNote(
                blockId = blockId, type = type, moduleItemId = manager.pageId, highlightedText = blockText.substring(start, end),
                offsetWithinBlock = start, hasNote = text.isNotEmpty(), noteText = text,
            )
        ).await()
    }

    /** A highlight: a note over [range] under the name the highlight feature calls it by. */
    suspend fun addNote(manager: PageViewModel, blockId: String, type: PageNoteType, range: IntRange, text: String) =
        saveNote(manager, blockId, type, range, text)
}

/* The page's analytics under the names the delete feature reports by. */
fun NoteProcessor.deleteHighlightNoteOnPage(id: String) = trackRemove(id)
fun NoteProcessor.deleteStudentNoteOnPage(id: String) = trackDelete(id)
fun NoteProcessor.deleteStudentNoteInNotebook(id: String) = trackDeleteNavigation(id)

/** Asks a request that takes no input. */
suspend fun <O> Requester<Unit, O>.request(): O = request(Unit)

/** The same ask, as the highlight remover writes it. */
suspend fun <O> Requester<Unit, O>.requestCollecting(): O = request(Unit)

/** A highlight removed from a page: the page's note. */
typealias PageHighlight = PageNote
