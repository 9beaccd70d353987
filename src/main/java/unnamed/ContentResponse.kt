package unnamed

import com.belrelor.android.app.repository.content.model.ItemDetails
import com.google.gson.annotations.SerializedName

/**
 * A page's content as the content service sends it: a tree of nodes under one root, each node
 * tagged with its kind ("type"), and the map from content item ids to the course's module item ids.
 */
class ContentResponse(
    val node: ContentNode<*>,
    @SerializedName("one_map_ids") val oneMapIds: Map<String, String>? = null,
) {
    /** One node of the tree: its children, id, what it holds and its kind. */
    class ContentNode<T : Event>(
        val children: List<ContentNode<*>>?,
        val id: String,
        val content: T,
        val type: String,
        val title: String?,
        @SerializedName("item_id") val itemId: String? = null,
    ) {
        /** What the node holds, under the name the course files read. */
        val event: T get() = content
    }

    /** What a node holds, by kind. */
    sealed class Event {
        @TypeAlias("HTML")
        class HtmlNodeContent(
            val key: String?,
            val html: String,
            val label: String?,
            val kind: String?,
            val depth: Int?,
            val definitions: Definitions? = null,
        ) : Event()

        @TypeAlias("ITEM")
        class ItemNodeContent(@SerializedName("item_details") val itemDetails: ItemDetails) : Event()

        @TypeAlias("IFRAME")
        class IframeNodeContent(val url: String) : Event()

        @TypeAlias("IMAGE")
        class ImageNodeContent(val html: String, val src: String, val caption: String?) : Event()

        @TypeAlias("VIDEO")
        class VideoNodeContent(val html: String, val caption: String?) : Event()

        @TypeAlias("PLAIN", alternate = ["CONTAINER"])
        class PlainNodeContent(
            val name: String? = null,
            val url: String? = null,
            val downloadable: Boolean = false,
        ) : Event()

        @TypeAlias("NOTE")
        class NoteNodeContent : Event()

        @TypeAlias("EMPTY")
        class EmptyNodeContent(
            val name: String? = null,
            val url: String? = null,
            val downloadable: Boolean? = null,
        ) : Event()

        @TypeAlias("SPACER")
        class SpacerNodeContent : Event()
    }

    /** The glossary terms an HTML node defines. */
    class Definitions(val items: List<Definition>?)

    class Definition(val term: String, val html: String)
}

/** The module item ids of the page's content items, keyed by content item id. */
object AnchorMapper {
    fun mapOneMapIds(response: ContentResponse): Map<String, String> = response.oneMapIds.orEmpty()
}
