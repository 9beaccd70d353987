/*
 * Adapts a Compose PagerState to BeyondBoundsState by reporting the page count and visible pages
 * and by cancelling the scroll job. It also gives a prefetch window that reaches
 * beyondViewportPageCount pages before the current page and after the last visible page, clamped
 * to valid indices.
 */
package unnamed

import kotlin.math.max
import kotlin.math.min
import androidx.compose.foundation.pager.PagerState

class PagerPageRange(
    private val state: PagerState,
    private val beyondViewportPageCount: Int,
) : BeyondBoundsState {

    override val pageCount: Int
        get() = state.pageCount

    override fun cancelScroll() {
        state.scrollJob?.cancel()
    }

    override fun hasVisiblePages(): Boolean {
        return state.layoutInfo.visiblePagesInfo.isNotEmpty()
    }

    override fun getFirstPrefetchIndex(): Int {
        // For example, currentPage 5 with a count of 2 gives 3, and currentPage 1 gives 0.
        return max(0, state.currentPage - beyondViewportPageCount)
    }

    override fun getLastPrefetchIndex(): Int {
        // Needs at least one visible page, as hasVisiblePages reports, because last() throws on an
        // empty list; last visible 6, count 2 and pageCount 8 give min(7, 8) = 7.
        return min(
            pageCount - 1,
            state.layoutInfo.visiblePagesInfo.last().index + beyondViewportPageCount
        )
    }
}
