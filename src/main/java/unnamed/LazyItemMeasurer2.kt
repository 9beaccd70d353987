/*
 * Measures one lazy-layout item. It looks up the item's key and content type from the provider,
 * measures its placeables through the measure scope, and takes a main-axis size from whichever
 * dimension the constraints fix. It then hands everything to the subclass's createItem to build
 * the item. The measure override forwards to measureItem with the mainAxisSpacing given at
 * construction.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.c
import androidx.compose.ui.layout.Placeable

abstract class LazyItemMeasurer2(
    private val itemProvider: LazyLayoutProviders,
    private val measureScope: BeyondBoundsMeasureScope,
    private val mainAxisSpacing: Int
): LazyItemMeasurer<MeasuredLazyItem> {
    val itemScope: c
        get() = itemProvider.itemProvider

    override fun measure(index: Int, lane: Int, span: Int, constraints: Long): MeasuredLazyItem {
        return measureItem(
            index = index,
            lane = lane,
            span = span,
            constraints = constraints,
            mainAxisSpacing = mainAxisSpacing
        )
    }

    fun measureItem(
        index: Int,
        constraints: Long,
        lane: Int,
        span: Int,
        mainAxisSpacing: Int
    ): MeasuredLazyItem {
        val key = itemProvider.getKey(index)
        val contentType = itemProvider.getContentType(index)

        // Placeables are measured before the constraints are checked, so measuring still happens
        // when the size check below throws.
        val placeables = measureScope.measure(index, constraints)
        // Width is checked first, so when both dimensions are fixed the size is the min width.
        // When neither is fixed, the call throws IllegalArgumentException.
        val size = when {
            ConstraintUtils.hasFixedWidth(constraints) -> ConstraintUtils.getMinWidth(constraints)
            ConstraintUtils.hasFixedHeight(constraints) -> ConstraintUtils.getMinHeight(constraints)
            else -> throw IllegalArgumentException("does not have fixed height")
        }

        return createItem(
            index = index,
            key = key,
            contentType = contentType,
            size = size,
            mainAxisSpacing = mainAxisSpacing,
            placeables = placeables,
            constraints = constraints,
            lane = lane,
            span = span
        )
    }
    /**
     * Subclasses decide how the measured pieces, spacing, lane and span become a MeasuredLazyItem.
     */
    abstract
    fun createItem(
        index: Int,
        key: Any,
        contentType: Any?,
        size: Int,
        mainAxisSpacing: Int,
        placeables: List<Placeable>,
        constraints: Long,
        lane: Int,
        span: Int,
    ): MeasuredLazyItem
}
