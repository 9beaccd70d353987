package unnamed

/** A link between pages: the link's identifier in the page text and the page it leads to. */
data class PageLink(val linkIdentifier: String, val pageId: String)
