/*
 * Collects the indices of items to keep composed. Pinned items are first resolved by key, and any
 * index the beyond-bounds range already covers is skipped. The range is then appended after being
 * clamped to the item count.
 */
package unnamed

import kotlin.ranges.IntRange
import androidx.compose.ui.unit.size

fun LazyItemProvider.findPinnedIndices(
    pinnedItemList: PinnedItemList,
    beyondBoundsInfo: BeyondBoundsInfo
): List<Int> {
    if (!beyondBoundsInfo.isEnabled() && pinnedItemList.isEmpty()) {
        return emptyList()
    }

    val pinnedIndices = mutableListOf<Int>()

    // For example, start 5, end 20 and 10 items give the range 5..9.
    val beyondBoundsIndices = if (beyondBoundsInfo.isEnabled()) {
        beyondBoundsInfo.startIndex..minOf(
            beyondBoundsInfo.endIndex,
            getItemCount() - 1
        )
    } else {
        IntRange.EMPTY
    }

    repeat(pinnedItemList.size) {
        val item = pinnedItemList[it]
        val index = findIndexWithHint(this, item.key, item.index)

        if (index !in beyondBoundsIndices &&
            index in 0 until getItemCount()
        ) {
            pinnedIndices += index
        }
    }

    for (index in beyondBoundsIndices) {
        pinnedIndices += index
    }

    return pinnedIndices
}
