/*
 * Holds one text highlight, read and written by Gson under snake_case JSON keys.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class HighlightDetail(
    @SerializedName("offset") val offset: Int,
    @SerializedName("block_id") val blockId: String,
    @SerializedName("selected_text") val selectedText: String,
)
