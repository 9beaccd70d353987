package unnamed

import androidx.compose.ui.layout.MeasurePolicy

internal object MaxSizeMeasurePolicy : MeasurePolicy {
    override fun LayoutMeasureScope.d(
        measurables: List<LayoutMeasurable>,
        constraints: LayoutConstraints
    ): LayoutMeasureResult {
        // Fills the bounded max on each axis; an unbounded axis gets 0. Children are neither
        // measured nor placed.
        val width = if (constraints.hasBoundedWidth) constraints.maxWidth else 0
        val height = if (constraints.hasBoundedHeight) constraints.maxHeight else 0
        return layout(width, height) {}
    }
}
