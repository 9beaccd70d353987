/*
 * Adapts a PagerState to Je1 as an anonymous object whose methods delegate to that state: c gives
 * an item's offset, d scrolls from inside a ScrollScope, and e runs blocks through state.scroll.
 */
package unnamed

import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.util.fastFirstOrNull

fun createLazyAdapter(state: PagerState): Je1 = object : Je1 {
    // Distance between the starts of two neighbouring pages
    private fun pageSizeWithSpacing(): Int = state.G() + state.I()

    override fun a(): Int = state.F()
    // last() throws NoSuchElementException when i() is empty.
    override fun b(): Int = state.C().i().last().index
    override fun f(): Int = state.z()
    override fun g(): Int = state.y()

    // A visible item's offset comes from its a(); otherwise it is extrapolated, e.g. targetIndex
    // 5, v() 2, spacing 100, w()*H() 30 gives 270.
    override fun c(targetIndex: Int): Float {
        val visibleItem = state.C().i()
            .fastFirstOrNull { itemInfo -> itemInfo.index == targetIndex }

        return if (visibleItem == null) {
            (targetIndex - state.v()).toFloat() * pageSizeWithSpacing() - state.w() * state.H()
        } else {
            visibleItem.a().toFloat()
        }
    }

    override fun ScrollScope.d(index: Int, scrollOffset: Int) {
        state.i0(index, scrollOffset / state.H().toFloat(), true)
    }

    override suspend fun e(block: suspend ScrollScope.() -> Unit) {
        state.scroll(block = block)
    }

}
