/*
 * Maps a selection in a block's text to positions that skip the block's deleted notes. Each end
 * drops by one for every deleted note that lies before it. With no notes, the range is unchanged.
 */
package unnamed

open class SelectionRangeCalculator(private val nativePageManager: PageViewModel) {
    open fun computeSelectionRange(blockId: String, selectionStart: Int, selectionEnd: Int): IntRange {
        val notes = (nativePageManager.notes ?: emptyList()).filter { it.blockIdValue == blockId && NoteSpans.isDeleted(it) }

        val sortedNotes = notes.sortedBy { NoteSpans.offset(it) }
        // Adding the index shifts each offset by one for each earlier note. For example, offsets 2
        // and 5 give 2 and 6, so a start of 7 maps to 5.
        val isAfterNote = sortedNotes.mapIndexed { index, note -> index + NoteSpans.offset(note) }

        val startDeletedBefore = isAfterNote.count { it < selectionStart }
        val mappedStart = selectionStart - startDeletedBefore

        val endDeletedBefore = isAfterNote.count { it < selectionEnd }
        val mappedEnd = selectionEnd - endDeletedBefore

        return mappedStart until mappedEnd
    }
}
