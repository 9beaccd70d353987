/*
 * Holds the data of one highlight request, with each property mapped by Gson to the snake_case
 * JSON key named in its annotation.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class HighlightRequest(
    @SerializedName("is_pinned_to_notebook")
    val isPinnedToNotebook: Boolean,
    @SerializedName("highlight_details")
    val highlightDetails: List<HighlightDetail>,
    @SerializedName("highlight_type")
    val highlightType: String,
    @SerializedName("content_id")
    val contentId: String,
    @SerializedName("note_text")
    val noteText: String
)
