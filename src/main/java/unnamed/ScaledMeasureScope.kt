/*
 * Provides a MeasureScope whose layout calls return a FixedSizeLayoutResult, with intrinsic
 * measurement delegated to the wrapped scope and the layout direction supplied by the caller.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.RulerScope

class ScaledMeasureScope(
    private val intrinsicMeasureScope: IntrinsicMeasureScope,
    override val layoutDirection: LayoutDirection,
) : MeasureScope, IntrinsicMeasureScope by intrinsicMeasureScope {

    override fun layout(
        width: Int,
        height: Int,
        alignmentLines: Map<AlignmentLine, Int>,
        rulers: (RulerScope.() -> Unit)?,
        placementBlock: Placeable.PlacementScope.() -> Unit,
    ): SizedLayout {
        // Negative sizes clamp to zero first, so width -5 becomes 0 and passes; 16777216 sets bit
        // 24 and fails the check below.
        val correctedWidth = width.coerceAtLeast(0)
        val correctedHeight = height.coerceAtLeast(0)
        // Both dimensions have to fit into the lower 24 bits
        checkPrecondition(
            (correctedWidth and 0xFF000000.toInt()) == 0 && (correctedHeight and 0xFF000000.toInt()) == 0
        ) {
            "Size($correctedWidth x $correctedHeight) is out of range. Each dimension must be between 0 and " +
                "16777215."
        }
        // Alignment lines and the ruler block are passed through unchanged.
        return FixedSizeLayoutResult(
            width = correctedWidth,
            height = correctedHeight,
            indexMap = alignmentLines,
            onDraw = rulers,
        )
    }
}
