package unnamed

/**
 * An item that a screen hands back to the screen that opened it (a search hit, a page to open),
 * with the search term that found it.
 */
data class ScreenResult(val item: Any?, val searchTerm: String)
