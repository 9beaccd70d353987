/*
 * Computes how far an item sits from where the given arrangement would snap it.
 */
package unnamed

object SnapOffsetCalculator {
    @JvmStatic
    fun snapOffsetDelta(
        mainAxisViewPortSize: Int,
        beforeContentPadding: Int,
        afterContentPadding: Int,
        itemSize: Int,
        itemOffset: Int,
        itemIndex: Int,
        snapPosition: ItemArrangement,
        itemCount: Int
    ): Float {
        val snapOffsetRange: Int = snapPosition.arrange(
            mainAxisViewPortSize, itemSize, beforeContentPadding, afterContentPadding, itemIndex, itemCount
        )
        // The arranged snap offset is subtracted from the item's current offset, e.g. item offset
        // 120 and snap offset 100 give 20.0.
        return itemOffset.toFloat() - snapOffsetRange
    }
}
