package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/**
 * Simple [MeasurePolicy] that measures every child with the incoming constraints and
 * sizes the layout to the largest width and height among them.
 */
internal object MaxSizeMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Every child gets the parent's constraints unchanged, so each may grow as large as the
        // parent allows.
        val placeables = measurables.map { it.measure(constraints) }

        // With no children both sizes fall back to 0.
        return layout(
            width = placeables.maxOfOrNull { it.width } ?: 0,
            height = placeables.maxOfOrNull { it.height } ?: 0
        ) {
            // All children share the origin, so later children draw over earlier ones.
            placeables.forEach { it.placeRelative(0, 0) }
        }
    }
}
