package unnamed

/**
 * Fits every note to the current text of its block.
 *
 * Notes whose block is unknown, has no plain text, or whose start lies at or past the end of that
 * text are dropped. Of the notes that remain, any whose range runs past the end of the text is
 * shortened so that it ends exactly at the end of the text.
 */
fun Map<String, ContentBlock>.clipNotesToText(notes: List<PageNote>): List<PageNote> =
    notes
        // Only notes that start inside the text of a known plain-text block are kept.
        .filter { note ->
            (this[note.blockId]?.content as? PlainText)?.text?.let { note.offset < it.length } ?: false
        }
        .map { note ->
            val text = (this[note.blockId]?.content as? PlainText)?.text!!
            val length = text.length
            // Notes already ending within the text are returned unchanged.
            if (NoteSpans.end(note) <= length) return@map note
            // Always at least 1, because the filter kept only notes whose offset is below the text
            // length; a 10-character text with offset 7 gives length 3.
            val clippedLength = length - note.offset
            // The note keeps its start and only loses the part that ran past the end of the block.
            note.copy(selectionLength = clippedLength)
        }
