/*
 * Places the children that MeasureUtils.measureLinks returns, each at its own offset, inside a
 * layout sized to the minimum constraints.
 */
package unnamed

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset

private class LinkMeasurePolicy(
    private val shouldMeasureLinks: () -> Boolean
): MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // The size ignores the children, so measured links never grow or shrink this layout.
        return layout(
            width = constraints.minWidth,
            height = constraints.minHeight
        ) {
            // A null result places nothing. Each offset lambda runs at placement time, and a null
            // one puts the child at the origin.
            MeasureUtils.measureLinks(
                measurables = measurables,
                shouldMeasureLinks = shouldMeasureLinks
            )?.forEach { (placeable, offset) ->
                placeable.place(offset?.invoke() ?: IntOffset.Zero)
            }
        }
    }
}
