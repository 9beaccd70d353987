/*
 * Converts a HighlightResponse into a PageNote using only its first highlight detail.
 * HighlightMapper exposes the same conversion so that Java code can call it statically.
 */
package unnamed

import unnamed.HighlightsResponse.HighlightNoteResponse
import unnamed.HighlightsResponse.HighlightResponse

import com.belrelor.android.app.course.pages.models.PageNoteType

fun HighlightResponse.toHighlightNote(): PageNote {
    // A null or empty details list throws here instead of producing a partial note.
    val detail = highlightDetails?.firstOrNull() ?: throw IllegalArgumentException("HighlightResponse does not contain any highlightDetails")
    return with(detail) {
        // Keeps the part of contentId before the first "::". For example, "abc::def" with blockId
        // 7 gives "abc::7". A contentId without "::" is used whole.
        val qualifiedBlockId = "${contentId.split("::").firstOrNull().orEmpty()}::$blockId"
        PageNote(
            noteId = highlightId,
            blockId = qualifiedBlockId,
            type = PageNoteType.from(highlightType),
            moduleItemId = contentId,
            highlightedText = selectedText,
            selectedTextLength = selectedTextLength,
            offsetWithinBlock = offset,
            hasNote = !highlightNotes.isNullOrEmpty(),
            isPinned = isPinnedToNotebook,
            noteText = highlightNotes?.joinToString("\n") {
                // Several notes are joined one per line. Null notes give an empty text, and
                // hasNote is then false.
                it.describeDetail()
            } ?: ""
        )
    }
}

private fun HighlightNoteResponse.describeDetail(): String {
    return text
}

/** toHighlightNote as the list converter and the repository call it. */
object HighlightMapper {
    /**
     * Lets Java callers write HighlightMapper.toHighlightNote(...) without going through INSTANCE.
     */
    @JvmStatic
    fun toHighlightNote(response: HighlightResponse): PageNote = response.toHighlightNote()
}
