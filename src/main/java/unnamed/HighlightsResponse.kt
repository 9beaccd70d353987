package unnamed

import com.google.gson.annotations.SerializedName as EG2

data class HighlightsResponse(
    @field:EG2("highlights")
    val highlights: List<HighlightResponse>
) {
    data class HighlightDetailResponse(
        @field:EG2("highlight_detail_id")
        val highlightDetailId: String,
        @field:EG2("block_id")
        val blockId: String,
        @field:EG2("image_url")
        val imageUrl: String?,
        @field:EG2("offset")
        val offset: Int,
        @field:EG2("selected_text_length")
        val selectedTextLength: Int,
        @field:EG2("selected_text")
        val selectedText: String
    )

    /**
     * A note with deleted set to true is still present in the list.
     */
    data class HighlightNoteResponse(
        @field:EG2("note_id")
        val noteId: String,
        @field:EG2("text")
        val text: String,
        @field:EG2("deleted")
        val deleted: Boolean
    )

    /**
     * Details and notes can be null as well as empty, so readers must handle both cases.
     */
    data class HighlightResponse(
        @field:EG2("highlight_id")
        val highlightId: String,
        @field:EG2("content_id")
        val contentId: String,
        @field:EG2("highlight_type")
        val highlightType: String,
        @field:EG2("is_pinned_to_notebook")
        val isPinnedToNotebook: Boolean,
        @field:EG2("highlight_details")
        val highlightDetails: List<HighlightDetailResponse>?,
        @field:EG2("highlight_notes")
        val highlightNotes: List<HighlightNoteResponse>?
    )
}
