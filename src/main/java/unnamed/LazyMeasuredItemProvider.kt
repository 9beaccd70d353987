/*
 * Turns an item index into a measured item. The key and content type come from the item provider,
 * and the placeables come from the measure scope. All of them, plus the constraints used, go to
 * the subclass's createMeasuredItem.
 */
package unnamed

import androidx.compose.ui.layout.Placeable

/**
 * Measures items by index and builds the measured item through [createMeasuredItem]. The default
 * [constraints] leave the main axis unbounded and keep the cross-axis maximum of the given constraints.
 */
internal abstract class LazyMeasuredItemProvider(
    constraints: Long,
    isVertical: Boolean,
    private val itemProvider: LazyItemProvider2,
    private val measureScope: BeyondBoundsMeasureScope
) : LazyItemMeasurer<LazyMeasuredItem> {
    /**
     * For a vertical list with a given maxWidth of 300, this yields maxWidth 300 and maxHeight
     * Int.MAX_VALUE; a horizontal list mirrors that.
     */
    val constraints: Long = ConstraintsFactory.create(
        maxWidth = if (isVertical) {
            ConstraintUtils.maxWidth(constraints)
        } else {
            Int.MAX_VALUE
        },
        maxHeight = if (!isVertical) {
            ConstraintUtils.maxHeight(constraints)
        } else {
            Int.MAX_VALUE
        }
    )

    /**
     * Lane and span do not affect the result; the item is measured with the constraints passed
     * here, not with the default ones.
     */
    override fun measureItemInLane(
        index: Int,
        lane: Int,
        span: Int,
        constraints: Long
    ): LazyMeasuredItem = getAndMeasure(index, constraints)

    abstract fun createMeasuredItem(
        index: Int,
        key: Any,
        contentType: Any?,
        placeables: List<Placeable>,
        constraints: Long
    ): LazyMeasuredItem

    /**
     * Omitting constraints measures with the default, which leaves the main axis unbounded.
     */
    fun getAndMeasure(index: Int, constraints: Long = this.constraints): LazyMeasuredItem {
        return createMeasuredItem(
            index,
            itemProvider.getKey(index),
            itemProvider.getContentType(index),
            measureScope.measure(index, constraints),
            constraints
        )
    }

    fun getItemsInfo(): androidx.compose.foundation.lazy.layout.c {
        return itemProvider.itemsInfo
    }
}
