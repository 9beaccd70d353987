package unnamed

import com.belrelor.android.app.native_pages.features.AddNoteRequest

/** Whether a new note fits on a selection. */
object AddNoteChecks {
    /**
     * The parts of the selection of [request] that no note of its block covers yet: room for a new
     * note. Highlights without a note leave room.
     */
    fun addableSpans(manager: PageNotesManager, request: AddNoteRequest): List<IntRange> {
        val taken = manager.notes.orEmpty()
            .filter { it.blockIdValue == request.blockId && it.hasNote }
            .map { NoteSpans.rangeOf(it) }
            .sortedBy { it.first }
        val free = mutableListOf<IntRange>()
        var start = request.range.first
        for (range in taken) {
            if (range.last < start) continue
            if (range.first > request.range.last) break
            if (range.first > start) free += start until range.first
            start = maxOf(start, range.last + 1)
        }
        if (start <= request.range.last) free += start..request.range.last
        return free
    }
}
