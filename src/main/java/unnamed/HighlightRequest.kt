package unnamed

import com.google.gson.annotations.SerializedName as JsonKey

data class HighlightRequest(
    @JsonKey("is_pinned_to_notebook")
    val isPinnedToNotebook: Boolean,
    @JsonKey("highlight_details")
    val highlightDetails: List<HighlightDetail>,
    @JsonKey("highlight_type")
    val highlightType: String,
    @JsonKey("content_id")
    val contentId: String,
    @JsonKey("note_text")
    val noteText: String
)
