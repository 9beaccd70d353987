package unnamed

/**
 * Finds the index of the interval that contains [itemIndex].
 */
fun <T> ItemArray<IntervalList.IntervalItem<T>>.findItemIndex(itemIndex: Int): Int = binarySearchItemIndex<T>(this, itemIndex)

/**
 * Binary search for the interval containing [target]: returns the index of the last interval whose start index
 * is not greater than [target]. When [target] is beyond every start index, the last index is returned.
 */
private fun <T> binarySearchItemIndex(
    startingAt: ItemArray<IntervalList.IntervalItem<T>>,
    target: Int,
): Int {
    // Assumes the intervals are sorted by startIndex. For an empty array lastIndex is -1, the loop
    // is skipped, and 0 is returned.
    var start: Int = 0
    var end: Int = startingAt.lastIndex

    while (start < end) {
        val midPoint = start + (end - start) / 2
        val midPointStart = startingAt[midPoint].startIndex
        when {
            midPointStart == target -> return midPoint
            midPointStart < target -> {
                // Here midPoint < end, so midPoint + 1 is still within bounds. For starts [0, 5,
                // 10] and target 7, the result is 1.
                val upperMidPoint = midPoint + 1
                if (target < startingAt[upperMidPoint].startIndex) {
                    return midPoint
                }
                start = upperMidPoint
            }
            else -> end = midPoint - 1
        }
    }

    return start
}
