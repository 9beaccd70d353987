/*
 * Resolves a note request to the one note to open. An edit passes through unchanged. An add
 * collects the existing notes on the same block and range, sorted, plus the new add when
 * AddNoteChecks finds addable spans.
 */
package com.belrelor.android.app.native_pages.features

import unnamed.AddNoteChecks
import unnamed.HeliosReporter
import unnamed.NoteSpans
import unnamed.PageNote
import unnamed.PageNotesManager
import unnamed.Requester

class AddNoteResolver(
    private val manager: PageNotesManager,
    private val heliosReporter: HeliosReporter,
    private val selectNoteDialog: Requester<List<AddNoteRequest>, AddNoteRequest?>,
    private val cannotAddNoteDialog: Requester<Unit, Any>,
) {

    suspend fun resolve(request: AddNoteRequest): AddNoteRequest? = when (request) {
        is AddNoteRequest.Add -> {
            // Existing notes on the same block and range, plus the new note if there is room for it
            val candidates: List<AddNoteRequest> = manager.notes
                ?.filter { it.blockIdValue == request.blockId && NoteSpans.rangeOf(it) == request.range }
                ?.sortedWith(NoteComparator())
                ?.map { AddNoteRequest.Edit(it, AddNoteRequest.Edit.EditContext.PAGE) }
                .orEmpty()
                .let { if (AddNoteChecks.addableSpans(manager, request).isNotEmpty()) it + request else it }
            when {
                // For example, no existing notes but room to add gives one candidate, the add
                // itself, which is returned without a dialog.
                candidates.size == 1 -> candidates.first()
                candidates.isNotEmpty() -> selectNoteDialog.request(candidates)
                else -> {
                    heliosReporter.trackCannotAddNote()
                    cannotAddNoteDialog.request(Unit)
                    null
                }
            }
        }
        is AddNoteRequest.Edit -> request
        else -> throw IllegalArgumentException()
    }

    /**
     * Orders by pageNoteType ascending; sortedWith is stable, so notes of equal type keep the
     * manager's order.
     */
    private class NoteComparator : Comparator<PageNote> {
        override fun compare(o1: PageNote, o2: PageNote): Int = compareValues(
            o1.pageNoteType,
            o2.pageNoteType
        )
    }
}
