package unnamed

/**
 * An item that a screen hands back to the screen that opened it (a search hit, a page to open),
 * with the search term that found it.
 */
data class ScreenResult(val item: Any?, val searchTerm: String) {
    /** The search hit that was chosen, in the form a page reads it; empty when the item is no search hit. */
    val result: Selection get() = Selection((item as? ContentSearchResultWrapper)?.searchResult)

    /** The chosen search hit with the item it opens, as the page's scroll sync reads it; null when the item is no search hit. */
    val pageItem: ContentSearchResultWrapper? get() = item as? ContentSearchResultWrapper

    class Selection(hit: ContentSearchResult?) {
        /** The hit's content id ("<page>::<block id>") and its plain text. */
        val match = Match(hit?.contentId ?: "", hit?.contentPlainText ?: "")
    }

    data class Match(val contentId: String, val text: String)
}
