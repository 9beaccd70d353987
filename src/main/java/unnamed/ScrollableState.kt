package unnamed

import androidx.compose.foundation.MutatePriority

/**
 * canScrollForward and canScrollBackward report true unless an implementation overrides them.
 */
interface ScrollableState {
    /**
     * Runs [block] in a scroll scope with the given [scrollPriority].
     */
    suspend fun scroll(
        scrollPriority: MutatePriority = MutatePriority.Default,
        block: suspend ScrollScope.() -> Unit
    )

    /**
     * Dispatches a scroll [delta].
     */
    fun scrollBy(delta: Float): Float

    val isScrollInProgress: Boolean

    /**
     * Defaults to true.
     */
    val canScrollForward: Boolean
        get() = true

    /**
     * Defaults to true.
     */
    val canScrollBackward: Boolean
        get() = true
}
