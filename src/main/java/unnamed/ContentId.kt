package unnamed

/** A course's content ids with the module item id each is assigned under. */
open class ContentId(private val itemIdsByContentId: Map<String, String> = emptyMap()) {
    /** The module item id that a content's highlights are asked for with, or null when it has none. */
    open fun tokenFor(contentId: String): String? = itemIdsByContentId[contentId]

    /** The content id assigned under the module item [itemId], or null when it has none. */
    open fun getContentId(itemId: String): String? = itemIdsByContentId.entries.firstOrNull { it.value == itemId }?.key

    open fun findContentId(itemId: String): String? = getContentId(itemId)
}
