package unnamed

/**
 * Shows an item's whole text when its "see more" button is pressed. The adapters call it and the
 * answer views implement it under different names: an implementation overrides one of them.
 */
interface SeeMoreCallback {
    fun onSeeMore(content: String): Unit = showSeeMore(content)

    fun showSeeMore(content: String): Unit = onSeeMore(content)

    fun onItemClick(content: String): Unit = onSeeMore(content)
}
