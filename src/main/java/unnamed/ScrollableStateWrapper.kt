/*
 * Forwards delta dispatch, scroll-in-progress state and scroll calls to a wrapped ScrollableState.
 * canScrollForward and canScrollBackward are instead computed from the scroller position.
 */
package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.runtime.x
import androidx.compose.foundation.gestures.ScrollScope

class ScrollableStateWrapper(
    private val scrollableState: ScrollableState,
    scrollerPosition: TextFieldScrollerPosition
) : ScrollableState {
    /**
     * True while d() is below c().
     */
    private val canScrollForwardState: State<Boolean> =
        x.e { scrollerPosition.d() < scrollerPosition.c() }
    /**
     * True whenever d() is greater than zero.
     */
    private val canScrollBackwardState: State<Boolean> =
        x.e { scrollerPosition.d() > 0f }

    override fun dispatchRawDelta(delta: Float): Float = scrollableState.dispatchRawDelta(delta)

    override val isScrollInProgress: Boolean get() = scrollableState.isScrollInProgress
    override val canScrollForward: Boolean get() = canScrollForwardState.value
    override val canScrollBackward: Boolean get() = canScrollBackwardState.value
    /**
     * Passes the priority and block through unchanged, so mutation ordering is handled by the
     * wrapped state.
     */
    override suspend fun scroll(
        scrollPriority: MutatePriority,
        block: suspend ScrollScope.() -> Unit
    ) {
        scrollableState.scroll(scrollPriority, block)
    }
}
