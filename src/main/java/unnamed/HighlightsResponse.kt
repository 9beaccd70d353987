/*
 * Describes the JSON body of a highlights response, which Gson reads into nested data classes.
 * Each `@field:SerializedName` annotation maps a camelCase property to its snake_case key. The
 * top-level list holds highlights, and each highlight has a content id, a type string, a pin flag
 * and two optional lists: one of text details and one of notes.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class HighlightsResponse(
    @field:SerializedName("highlights")
    val highlights: List<HighlightResponse>
) {
    /**
     * Pairs a block id with an integer offset, a length and the selected text; imageUrl is the
     * only nullable field.
     */
    data class HighlightDetailResponse(
        @field:SerializedName("highlight_detail_id")
        val highlightDetailId: String,
        @field:SerializedName("block_id")
        val blockId: String,
        @field:SerializedName("image_url")
        val imageUrl: String?,
        @field:SerializedName("offset")
        val offset: Int,
        @field:SerializedName("selected_text_length")
        val selectedTextLength: Int,
        @field:SerializedName("selected_text")
        val selectedText: String
    )

    /**
     * Notes keep a deleted flag instead of being removed, so readers must check it.
     */
    data class HighlightNoteResponse(
        @field:SerializedName("note_id")
        val noteId: String,
        @field:SerializedName("text")
        val text: String,
        @field:SerializedName("deleted")
        val deleted: Boolean
    )

    /**
     * Both child lists are nullable, so a missing list must be handled as well as an empty one.
     */
    data class HighlightResponse(
        @field:SerializedName("highlight_id")
        val highlightId: String,
        @field:SerializedName("content_id")
        val contentId: String,
        @field:SerializedName("highlight_type")
        val highlightType: String,
        @field:SerializedName("is_pinned_to_notebook")
        val isPinnedToNotebook: Boolean,
        @field:SerializedName("highlight_details")
        val highlightDetails: List<HighlightDetailResponse>?,
        @field:SerializedName("highlight_notes")
        val highlightNotes: List<HighlightNoteResponse>?
    )
}
