/*
 * Layout node that measures its single child with no limit along the scroll axis, clips the
 * reported size to the incoming maximum, and places the child shifted by the scroll state's value.
 * Each measure pass writes the overflow into scrollerState.maxValue and the visible length into
 * viewportSize, so the scroll range follows the latest layout. The intrinsic queries follow the
 * same rule by passing Infinity along the scroll axis.
 */
package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints

class ScrollerModifierNode(
    var scrollerState: ScrollState,
    var isReversed: Boolean,
    var isVertical: Boolean
) : Modifier.Node(), LayoutModifierBase {

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        ScrollerChecks.checkScrollableContainerConstraints(
            constraints,
            if (isVertical) Orientation.Vertical else Orientation.Horizontal
        )

        // Only the scrolling axis is left unbounded; the minimum sizes stay as they are.
        val childConstraints = constraints.copy(
            maxWidth = if (isVertical) {
                constraints.maxWidth
            } else {
                Constraints.Infinity
            },
            maxHeight = if (isVertical) {
                Constraints.Infinity
            } else {
                constraints.maxHeight
            }
        )
        val placeable = measurable.measure(childConstraints)
        val width = placeable.width.coerceAtMost(constraints.maxWidth)
        val height = placeable.height.coerceAtMost(constraints.maxHeight)
        // Overflow along each axis; for example, a 1500 px tall child under a 1000 px maximum is
        // shown 1000 tall with 500 left to scroll.
        val scrollHeight = placeable.height - height
        val scrollWidth = placeable.width - width
        val side = if (isVertical) scrollHeight else scrollWidth
        scrollerState.maxValue = side
        scrollerState.viewportSize = if (isVertical) height else width
        return layout(width, height) {
            // The scroll value is clamped to 0..side, so a value left over from a larger range
            // never offsets past the content.
            val scroll = scrollerState.value.coerceIn(0, side)
            // Normally the offset is -scroll, moving the content up or left. When reversed, scroll
            // 0 gives -side, showing the content's far end, and scroll side gives 0; for example,
            // side 500 and scroll 100 give -400.
            val absScroll = if (isReversed) scroll - side else -scroll
            val xOffset = if (isVertical) 0 else absScroll
            val yOffset = if (isVertical) absScroll else 0
            placeable.placeWithLayer(xOffset, yOffset)
        }
    }

    /**
     * Intrinsics leave the scroll axis unbounded: a vertical scroller queries the child with the
     * given width, and a horizontal one with an infinite width.
     */
    override fun LayoutDirectionProvider.minIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ) =
        if (isVertical) {
            measurable.minIntrinsicHeight(width)
        } else {
            measurable.minIntrinsicHeight(Constraints.Infinity)
        }

    override fun LayoutDirectionProvider.maxIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ) =
        if (isVertical) {
            measurable.maxIntrinsicWidth(Constraints.Infinity)
        } else {
            measurable.maxIntrinsicWidth(height)
        }

    override fun LayoutDirectionProvider.maxIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ) =
        if (isVertical) {
            measurable.maxIntrinsicHeight(width)
        } else {
            measurable.maxIntrinsicHeight(Constraints.Infinity)
        }

    override fun LayoutDirectionProvider.minIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ) =
        if (isVertical) {
            measurable.minIntrinsicWidth(Constraints.Infinity)
        } else {
            measurable.minIntrinsicWidth(height)
        }
}
