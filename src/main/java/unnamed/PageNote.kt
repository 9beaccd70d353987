package unnamed

import com.belrelor.android.app.course.pages.models.FeedbackType

/**
 * A highlight or note that the student put on a page: which text of which block it covers
 * (offset and length within the block's text), its kind, the note's text, and whether the
 * notebook pins it. A note without a highlight marks one place in the text.
 */
class PageNote(
    val noteId: String? = null,
    val blockId: String? = null,
    val type: FeedbackType = FeedbackType.NEUTRAL,
    val moduleItemId: String = "",
    val highlightedText: String = "",
    val selectedTextLength: Int = highlightedText.length,
    val offsetWithinBlock: Int = 0,
    val hasNote: Boolean = false,
    val isPinned: Boolean = false,
    val noteText: String = "",
    val isHighlight: Boolean = true,
) {
    constructor(selectedText: String, feedbackType: FeedbackType, blockId: String, moduleItemId: String) :
        this(blockId = blockId, type = feedbackType, moduleItemId = moduleItemId, highlightedText = selectedText)

    constructor(id: String, audioBlockId: String, type: FeedbackType, pageId: String, text: String) :
        this(noteId = id, blockId = audioBlockId, type = type, moduleItemId = pageId, highlightedText = text)

    val id: String get() = noteId.orEmpty()
    val blockIdValue: String get() = blockId.orEmpty()
    val audioBlockId: String get() = blockIdValue
    val feedbackType: FeedbackType get() = type
    val pageNoteType: FeedbackType get() = type
    val pageId: String get() = moduleItemId
    val selectedText: String get() = highlightedText
    val text: String get() = highlightedText
    val offset: Int get() = offsetWithinBlock
    val offsetValue: Int get() = offsetWithinBlock
    val isPinnedToNotebook: Boolean get() = isPinned
    val content: String get() = noteText
    val spanRange: IntRange get() = NoteSpans.rangeOf(this)

    /** This note cut down to [selectionLength] characters. */
    fun copy(selectionLength: Int) = PageNote(
        noteId, blockId, type, moduleItemId, highlightedText, selectionLength, offsetWithinBlock, hasNote, isPinned, noteText, isHighlight
    )

    /** How the deserializers build a note. */
    class Builder {
        private var id: String? = null
        private var blockId: String? = null
        private var feedbackType = FeedbackType.NEUTRAL
        private var moduleItemId = ""
        private var selectedText = ""
        private var selectedTextLength = 0
        private var offset = 0
        private var isHighlight = true
        private var isPinnedToNotebook = false

        fun id(id: String?) = apply { this.id = id }
        fun blockId(blockId: String?) = apply { this.blockId = blockId }
        fun feedbackType(feedbackType: FeedbackType) = apply { this.feedbackType = feedbackType }
        fun moduleItemId(moduleItemId: String) = apply { this.moduleItemId = moduleItemId }
        fun selectedText(selectedText: String) = apply { this.selectedText = selectedText }
        fun selectedTextLength(selectedTextLength: Int) = apply { this.selectedTextLength = selectedTextLength }
        fun offset(offset: Int) = apply { this.offset = offset }
        fun isHighlight(isHighlight: Boolean) = apply { this.isHighlight = isHighlight }
        fun isPinnedToNotebook(isPinnedToNotebook: Boolean) = apply { this.isPinnedToNotebook = isPinnedToNotebook }
        fun build() = PageNote(
            id, blockId, feedbackType, moduleItemId, selectedText, selectedTextLength, offset,
            isPinned = isPinnedToNotebook, isHighlight = isHighlight,
        )
    }
}

/** A note as the previews write it: a block, a kind, a page and the note's text. */
fun PageNote(blockId: String, type: FeedbackType, pageId: String, text: String, isHighlight: Boolean = false) =
    PageNote(blockId = blockId, type = type, moduleItemId = pageId, noteText = text, highlightedText = "", isHighlight = isHighlight)

/** Where a note lies in its block's text. */
object NoteSpans {
    fun offset(note: PageNote): Int = note.offsetWithinBlock
    fun end(note: PageNote): Int = note.offsetWithinBlock + note.selectedTextLength
    fun rangeOf(note: PageNote): IntRange = note.offsetWithinBlock until end(note)

    /** A note without a highlight: it stands for a marker in the text rather than for text. */
    fun isDeleted(note: PageNote): Boolean = !note.isHighlight
}
