package unnamed

/** Where a page is to be scrolled to (a block or question id), and whether the scroll happened. */
data class PageScrollState(val scrollId: String, val hasScrolled: Boolean = false)
