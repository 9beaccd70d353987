/*
 * A nested-scroll connection for a pager. During a drag, it first lets the pager consume scroll
 * that moves the current page, bounded to at most one page in either direction. The consumed
 * amount is reported on the main axis only, and the cross-axis value is copied from available.
 * After a fling it returns the available velocity with the cross axis zeroed. A leftover main-axis
 * delta in a SideEffect post-scroll ends the scroll by throwing CancellationException.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlin.math.sign
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.foundation.pager.PagerState

internal class ScrollConnection(
    private val state: PagerState,
    private val orientation: Orientation
) : AnchorState {
    /**
     * Picks the main-axis component from a packed Long using the orientation given at
     * construction.
     */
    private fun Long.mainAxisValue(): Float =
        if (orientation == Orientation.Horizontal) Velocity2.getX(this) else Velocity2.getY(this)

    override fun onPreScroll(available: Long, source: NestedScrollSource): Long {
        // Consumes nothing unless the source is a drag and the page sits off its snapped position
        // by more than 1e-6 of a page.
        if (source != NestedScrollSource.Companion.Drag || abs(state.currentPageOffsetFraction) <= 0.000001) {
            return Velocity2.Zero
        }

        // Example with a page size plus spacing of 100: a fraction of 0.25 gives 25 and -75,
        // swapped to the range [-75, 25]. A fraction of -0.25 gives -25 and 75 and needs no swap.
        // The swap is needed because coerceIn expects the lower bound first.
        var toConsume = state.currentPageOffsetFraction * state.pageSizeWithSpacing
        val maxScrollValue = state.layoutInfo.pageSize + state.layoutInfo.pageSpacing
        var unusedScrollCorrection = -sign(state.currentPageOffsetFraction) * maxScrollValue + toConsume
        if (state.currentPageOffsetFraction > 0f) {
            // Orders the bounds so that the lower one comes first
            val swapped = unusedScrollCorrection
            unusedScrollCorrection = toConsume
            toConsume = swapped
        }
        val availableDelta = available.mainAxisValue()
        val availableInMainAxis = availableDelta.coerceIn(toConsume, unusedScrollCorrection)
        // The delta is negated going into dispatchRawDelta and the result negated back, so the
        // consumed value carries the same sign as available.
        val consumeInMainAxis = -state.dispatchRawDelta(-availableInMainAxis)

        return if (orientation == Orientation.Horizontal) {
            Velocity2.copy(
                available,
                consumedX = consumeInMainAxis,
                consumedY = Velocity2.getY(available)
            )
        } else {
            Velocity2.copy(
                available,
                consumedX = Velocity2.getX(available),
                consumedY = consumeInMainAxis
            )
        }
    }
    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        return available.toVelocity(orientation)
    }

    /**
     * Keeps only the main-axis velocity component.
     */
    fun Velocity.toVelocity(orientation: Orientation): Velocity =
        if (orientation == Orientation.Vertical) {
            copy(x = 0f)
        } else {
            copy(y = 0f)
        }

    override fun onPostScroll(consumed: Long, available: Long, source: NestedScrollSource): Long {
        return if (source == NestedScrollSource.Companion.SideEffect &&
            available.mainAxisValue() != 0f
        ) {
            // Cancels the parent's scroll while a delta is left on the main axis
            throw CancellationException("Scroll cancelled")
        } else {
            Velocity2.Zero
        }
    }
}
