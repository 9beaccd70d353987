package unnamed

/**
 * The content search screen's state: the term and the hits of the pages fetched so far, the last
 * page fetched, and whether a fetch runs, failed or found the end.
 */
data class SearchUiState(
    val isLoading: Boolean = false,
    val searchTerm: String = "",
    val results: List<ContentSearchResultWrapper> = emptyList(),
    val page: Int = 1,
    val isEndOfResults: Boolean = false,
    val isError: Boolean = false,
    val scrollPosition: Int = 0,
    /** Whether the keyboard was open when the screen was left; it opens again on return. */
    val isSearchVisible: Boolean = true,
) {
    /** The term, under the name the search bar reads. */
    val query: String get() = searchTerm

    fun shouldRequestFocus(): Boolean = isSearchVisible
}
