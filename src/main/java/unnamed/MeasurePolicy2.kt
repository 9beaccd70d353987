/*
 * Contract for a layout policy whose implementers supply a lookahead measurement. All four
 * intrinsic size queries are answered by passing that same measureLookahead to the matching
 * IntrinsicMeasurePolicy helper through an adapter object. By default, normal measurement just
 * measures the child with the incoming constraints and places it at the origin. A new implementer
 * therefore only has to write measureLookahead and isLookaheadSizeValid.
 */
package unnamed

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.LookaheadScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.layout

interface MeasurePolicy2 : LayoutModifierBase {
    fun LookaheadScope.measureLookahead(
        measurable: Measurable,
        constraints: Long
    ): SizedLayout

    fun isLookaheadSizeValid(lookaheadSize: Long): Boolean

    /**
     * Implementations that do not override this always report false.
     */
    fun PlaceableItem.Placer.useLookaheadCoordinates(lookaheadCoordinates: LayoutCoordinates): Boolean {
        return false
    }

    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ) = IntrinsicMeasurePolicy.minWidth(object : IntrinsicMeasurePolicy.MeasureBlock {
        // The anonymous MeasureBlock only forwards to measureLookahead, so the intrinsic width
        // follows whatever the lookahead pass produces. The other three intrinsic overrides repeat
        // this pattern with their own helper.
        override fun measure(scope: LookaheadScope, measurable: Measurable, constraints: Long): SizedLayout {
            return scope.measureLookahead(measurable, constraints)
        }
    }, this, measurable, height)

    override fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ) = IntrinsicMeasurePolicy.minHeight(object : IntrinsicMeasurePolicy.MeasureBlock {
        override fun measure(scope: LookaheadScope, measurable: Measurable, constraints: Long): SizedLayout {
            return scope.measureLookahead(measurable, constraints)
        }
    }, this, measurable, width)

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ) = IntrinsicMeasurePolicy.maxWidth(object : IntrinsicMeasurePolicy.MeasureBlock {
        override fun measure(scope: LookaheadScope, measurable: Measurable, constraints: Long): SizedLayout {
            return scope.measureLookahead(measurable, constraints)
        }
    }, this, measurable, height)

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ) = IntrinsicMeasurePolicy.maxHeight(object : IntrinsicMeasurePolicy.MeasureBlock {
        override fun measure(scope: LookaheadScope, measurable: Measurable, constraints: Long): SizedLayout {
            return scope.measureLookahead(measurable, constraints)
        }
    }, this, measurable, width)

    override fun LayoutMeasureScope.measure(
        measurable: Measurable,
        constraints: Long
    ): SizedLayout {
        // The child receives the constraints unchanged and the layout takes exactly the child's
        // measured size, so this policy adds no padding or offset.
        val placeable = measurable.measureWith(constraints)
        return layout(placeable.measuredWidth, placeable.measuredHeight) {
            placeable.placeAt(0, 0)
        }
    }
}
