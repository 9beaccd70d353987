/*
 * Stacks all children at the top-left corner, measuring each with the incoming constraints and
 * sizing the layout to the largest child width and the largest child height. With no children the
 * layout is 0×0. A single child is measured and placed directly, which gives the same result as
 * the general path.
 */
package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

object AbsoluteMaxSizeMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val measurablesCount = measurables.size
        if (measurablesCount == 0) {
            return layout(0, 0) { }
        }

        if (measurablesCount == 1) {
            val placeable = measurables[0].measure(constraints)
            return layout(placeable.width, placeable.height) {
                placeable.place(0, 0)
            }
        }

        val placeables = measurables.map { it.measure(constraints) }

        var maxWidth = 0
        var maxHeight = 0

        // The width and height maxima can come from different children: children of 100×40 and
        // 60×80 give a 100×80 layout.
        placeables.forEach {
            maxWidth = maxOf(maxWidth, it.width)
            maxHeight = maxOf(maxHeight, it.height)
        }

        return layout(maxWidth, maxHeight) {
            placeables.forEach { placeable ->
                placeable.place(0, 0)
            }
        }
    }

}
