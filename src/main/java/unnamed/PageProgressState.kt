package unnamed

/**
 * The reading progress a native page's bottom bar shows: whether to show it, the page number and
 * how many signals the page has.
 */
data class PageProgressState(
    val showProgress: Boolean,
    val pageNumber: Int,
    val signalCount: Int
)
