/*
 * Models a note request either as an add at a block id and character range, or as an edit of an
 * existing PageNote opened from the page or the notebook; Edit derives both values from its note.
 */
package com.belrelor.android.app.native_pages.features

import unnamed.NoteSpans
import unnamed.PageNote

sealed interface AddNoteRequest {
    data class Edit(val note: PageNote, val context: EditContext) : AddNoteRequest{
        override val blockId: String get() = note.blockIdValue
        override val range: IntRange get() = NoteSpans.rangeOf(note)
        enum class EditContext { PAGE, NOTEBOOK }
    }
    data class Add(override val blockId: String, override val range: IntRange) : AddNoteRequest

    val blockId: String
    val range: IntRange
}
