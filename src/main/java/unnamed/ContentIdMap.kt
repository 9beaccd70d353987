package unnamed

/**
 * Which tree item each content id belongs to, for the tree version with root hash [hash]. An
 * empty map (the start value) has a null hash, so the first tree always asks for a map.
 */
class ContentIdMap(
    val hash: String? = null,
    private val itemIdsByContentId: Map<String, String> = emptyMap(),
) : ContentId(itemIdsByContentId) {
    /** Content id to tree item id, under the name the deep link's course presenter reads. */
    val itemIds: Map<String, String> get() = itemIdsByContentId

    /** Tree item id to content id, under the name the deep link's course presenter reads. */
    val contentIds: Map<String, String> get() = map

    /** Content id to the tree item (node) id that holds it. */
    fun nodeIdsByContentId(): Map<String, String> = itemIdsByContentId

    /** Tree item (node) id to the content id it holds: the map the other way round. */
    val map: Map<String, String> by lazy { itemIdsByContentId.entries.associate { (contentId, itemId) -> itemId to contentId } }

    /** The content id that a tree item (a page's id) holds, or null when the map has none. */
    fun findId(itemId: String): String? = map[itemId]

    /** The item id for a content id; an unmapped id stands for itself. */
    fun resolve(contentId: String): String = itemIdsByContentId[contentId] ?: contentId

    /** The item id for a content id, or null when the map has none. */
    fun getItemId(contentId: String): String? = itemIdsByContentId[contentId]

    /** Timers run on the item that holds the question: its item id, or null when the map has none. */
    fun getTimerId(questionId: String): String? = getItemId(questionId)

    override fun equals(other: Any?): Boolean =
        other is ContentIdMap && other.hash == hash && other.itemIdsByContentId == itemIdsByContentId

    override fun hashCode(): Int = (hash?.hashCode() ?: 0) * 31 + itemIdsByContentId.hashCode()

    companion object {
        /**
         * Module item ids are numbers; content item ids are not (e.g. "12" is a module item id,
         * "c-12" a content item id). Empty ids are neither.
         */
        @JvmStatic
        fun isContentItemId(id: String?): Boolean = !id.isNullOrEmpty() && !id.all { it.isDigit() }
    }
}
