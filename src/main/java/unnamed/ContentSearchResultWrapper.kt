/*
 * Pairs a search result with an optional content item and parent item, and picks which item to
 * open as a page. Equality, hash and string form use all three fields, so two wrappers match only
 * when the result, the item and the parent are all equal.
 */
package unnamed

import com.belrelor.android.app.course.tree.models.ContentItemType

class ContentSearchResultWrapper(
    val searchResult: ContentSearchResult,
    private val contentItem: ContentItem?,
    private val parentItem: ContentItem?
) {
    // A PAGE parent wins; otherwise the item itself, falling back to the parent.
    fun resolvePageItem(): ContentItem {
        // If both items are null, the last branch throws a NullPointerException.
        return when {
            parentItem?.type == ContentItemType.PAGE -> parentItem
            contentItem != null -> contentItem
            else -> parentItem!!
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentSearchResultWrapper) return false

        if (searchResult != other.searchResult) return false
        if (contentItem != other.contentItem) return false
        if (parentItem != other.parentItem) return false

        return true
    }

    override fun hashCode(): Int {
        var result = searchResult.hashCode()
        // Null items hash as 0, and the factor 31 makes the hash depend on field order.
        result = 31 * result + (contentItem?.hashCode() ?: 0)
        result = 31 * result + (parentItem?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ContentSearchResultWrapper(searchResult=$searchResult, contentItem=$contentItem, parentItem=$parentItem)"
    }
}
