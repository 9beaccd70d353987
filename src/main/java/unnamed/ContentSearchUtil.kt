package unnamed

/** Joins each search hit with its content item and the item's parent, looked up by content id. */
class ContentSearchUtil(private val findItem: (contentId: String) -> ContentItem?) {
    fun map(items: List<ContentSearchResult>): List<ContentSearchResultWrapper> =
        items.map { ContentSearchResultWrapper(it, findItem(it.contentId), it.parentContentId?.let(findItem)) }
}
