package unnamed

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

/**
 * One key slide of a presentation (an object of api/v3/presentation_slides/{id}/): its module item,
 * its place in the presentation, its image (and, for presentations served as content, the image of
 * each animation step), and what is attached to it.
 */
data class SearchResult(
    @SerializedName("presentation_id") val presentationId: String = "",
    @SerializedName("position") val position: Int = 0,
    @SerializedName("module_item_id") val itemId: String = "",
    @SerializedName("module_type") val moduleType: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("content_id") val contentId: String = "",
    @SerializedName("slide_id") val slideId: String? = null,
    @SerializedName("image_url") val imageUrl: String = "",
    @SerializedName("image_urls") val imageUrls: List<String>? = null,
    @SerializedName("thumbnail_url") val thumbnailUrl: String = "",
    @SerializedName("attachments") val attachments: List<String>? = null,
) {
    /** The slide's animation steps are keyed by its module item id. */
    val pageId: String get() = itemId

    /** Reads a presentation's "objects" as its key slides. */
    class ListDeserializer : JsonDeserializer<List<SearchResult>> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): List<SearchResult> =
            json.asJsonObject.getAsJsonArray("objects").map { Gson().fromJson(it, SearchResult::class.java) }
    }

    companion object {
        val LIST_TYPE: Type = TypeToken.getParameterized(List::class.java, SearchResult::class.java).type
    }
}
