package unnamed

/**
 * The question progress a native page's bottom bar shows: whether to show it, and how many of the
 * page's answerable questions are answered.
 */
data class PageProgressState(
    val isProgressVisible: Boolean,
    val answered: Int,
    val answerable: Int
)
