/*
 * Adapts an IntrinsicMeasurable into a Measurable whose measure returns a fixed-size node sized by
 * one intrinsic measurement. The minMax and widthHeight fields choose the intrinsic: minimum or
 * maximum, and width or height. Intrinsic queries and parentData pass straight through to the
 * wrapped measurable. The measured axis uses the opposite axis's max constraint as input, and the
 * opposite axis takes that constraint when bounded.
 */
package unnamed

import androidx.compose.ui.layout.IntrinsicMinMax
import androidx.compose.ui.layout.IntrinsicWidthHeight
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable

internal class IntrinsicSizeWrapper(
    private val measurable: IntrinsicMeasurable,
    private val minMax: IntrinsicMinMax,
    private val widthHeight: IntrinsicWidthHeight,
) : Measurable {
    /**
     * Forwarded so parent layouts see the wrapped element's parent data.
     */
    override val parentData: Any?
        get() = measurable.parentData

    override fun minIntrinsicHeight(width: Int): Int = measurable.minIntrinsicHeight(width)

    override fun minIntrinsicWidth(height: Int): Int = measurable.minIntrinsicWidth(height)

    override fun maxIntrinsicWidth(height: Int): Int = measurable.maxIntrinsicWidth(height)

    override fun maxIntrinsicHeight(width: Int): Int = measurable.maxIntrinsicHeight(width)

    override fun measure(constraints: Constraints): Placeable {
        // 32767 stands in for an unbounded dimension
        return when (widthHeight) {
            // Example: Max width with a bounded maxHeight of 100 measures maxIntrinsicWidth(100)
            // and returns a node of that width by 100. With an unbounded height, the node is 32767
            // tall.
            IntrinsicWidthHeight.Width -> {
                val width = if (minMax == IntrinsicMinMax.Max) {
                    measurable.maxIntrinsicWidth(constraints.maxHeight)
                } else {
                    measurable.minIntrinsicWidth(constraints.maxHeight)
                }
                FixedSizeNode(
                    width,
                    if (constraints.hasBoundedHeight) constraints.maxHeight else 32767
                )
            }

            // This mirrors the width case: the height comes from the intrinsic at maxWidth, and
            // the width is maxWidth or 32767.
            IntrinsicWidthHeight.Height -> {
                val height = if (minMax == IntrinsicMinMax.Max) {
                    measurable.maxIntrinsicHeight(constraints.maxWidth)
                } else {
                    measurable.minIntrinsicHeight(constraints.maxWidth)
                }
                FixedSizeNode(
                    if (constraints.hasBoundedWidth) constraints.maxWidth else 32767,
                    height
                )
            }
        }
    }
}
