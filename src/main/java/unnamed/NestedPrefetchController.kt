/*
 * Schedules prefetching of the grid line just beyond the visible edge in the current scroll
 * direction, and keeps the returned handles so they can be cancelled or marked urgent. onScroll
 * picks that edge from the sign of delta, schedules the line when it changes and escalates urgency
 * when the scroll would bring it into view. onLayoutChanged uses the stored direction and line
 * index to cancel everything once the layout's edge line no longer matches. onScrollToIndex
 * separately reports a fixed run of item indices from the first visible one.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState

internal class NestedPrefetchController(private val nestedPrefetchItemCount: Int) : GridPrefetchStrategy {
    private var reverse = false
    /**
     * Row or column index of the line currently scheduled; -1 means nothing is scheduled.
     */
    private var prefetchIndex = -1
    private val prefetchHandles =
        ArrayVector(arrayOfNulls<LazyLayoutPrefetchState.PrefetchHandle>(16), 0)

    override fun onScrollToIndex(
        indexListener: PrefetchIndexListener,
        firstVisibleItemIndex: Int
    ) {
        // For example, a count of 3 with first visible item 10 reports 10, 11 and 12.
        repeat(nestedPrefetchItemCount) { offset ->
            indexListener.onIndex(firstVisibleItemIndex + offset)
        }
    }

    override fun onLayoutChanged(
        scope: LinePrefetchScope,
        layoutInfo: LazyLayoutInfo
    ) {
        // With nothing scheduled or no visible items there is no edge line to compare against.
        if (prefetchIndex == -1 || layoutInfo.visibleItemsInfo.isEmpty()) return

        // Rows are used for a vertical layout and columns otherwise, matching how onScroll chose
        // the scheduled line.
        val edgeItemIndex = if (reverse) {
            val lastVisibleItem = layoutInfo.visibleItemsInfo.last()
            val lastVisibleLine =
                if (layoutInfo.getOrientationUtils() == Orientation.Vertical) {
                    lastVisibleItem.getRow()
                } else {
                    lastVisibleItem.getColumn()
                }
            lastVisibleLine + 1
        } else {
            val firstVisibleItem = layoutInfo.visibleItemsInfo.first()
            val firstVisibleLine =
                if (layoutInfo.getOrientationUtils() == Orientation.Vertical) {
                    firstVisibleItem.getRow()
                } else {
                    firstVisibleItem.getColumn()
                }
            firstVisibleLine - 1
        }

        // The line next to the visible ones is no longer the one that was scheduled,
        // so the earlier prefetches are cancelled.
        if (prefetchIndex != edgeItemIndex) {
            prefetchIndex = -1
            prefetchHandles.forEach { handle ->
                handle.cancel()
            }
            prefetchHandles.clear()
        }
    }

    override fun onScroll(
        scope: LinePrefetchScope,
        delta: Float,
        layoutInfo: LazyLayoutInfo
    ) {
        if (layoutInfo.visibleItemsInfo.isEmpty()) return

        // A negative delta makes the line after the last visible item the target; otherwise it is
        // the line before the first visible item.
        val isReverse = delta < 0f

        val edgeIndices = if (isReverse) {
            // scrolling towards the end of the list
            val lastVisibleItem = layoutInfo.visibleItemsInfo.last()
            val lastVisibleLine =
                if (layoutInfo.getOrientationUtils() == Orientation.Vertical) {
                    lastVisibleItem.getRow()
                } else {
                    lastVisibleItem.getColumn()
                }
            // The pair holds the neighbouring line index and the neighbouring item index; with the
            // last visible item at index 29 in row 9 this gives (10, 30).
            lastVisibleLine + 1 to (layoutInfo.visibleItemsInfo.last().getIndex() + 1)
        } else {
            // scrolling towards the start of the list
            val firstVisibleItem = layoutInfo.visibleItemsInfo.first()
            val firstVisibleLine =
                if (layoutInfo.getOrientationUtils() == Orientation.Vertical) {
                    firstVisibleItem.getRow()
                } else {
                    firstVisibleItem.getColumn()
                }
            firstVisibleLine - 1 to (layoutInfo.visibleItemsInfo.first().getIndex() - 1)
        }

        val (edgeItemIndex, edgeItemNestedPrefetchIndex) = edgeIndices

        // Bounds are checked on the item index, so with 30 items the pair (10, 30) stops here
        // without scheduling.
        if (edgeItemNestedPrefetchIndex < 0 ||
            edgeItemNestedPrefetchIndex >= layoutInfo.totalItemsCount
        ) {
            // the item next to the visible ones is out of bounds
            return
        }

        // Scheduling only happens when the target line changes; repeated scrolls toward the same
        // line keep the existing handles. Handles are cancelled here only when the direction
        // flips, otherwise they are just dropped from the list.
        if (edgeItemIndex != prefetchIndex && edgeItemIndex >= 0) {
            // direction changed, let's cancel prefetch
            if (reverse != isReverse) {
                prefetchHandles.forEach { handle ->
                    handle.cancel()
                }
            }
            reverse = isReverse
            prefetchIndex = edgeItemIndex

            prefetchHandles.clear()
            // Inserting at size appends, which after clear() places the new handles at the start.
            prefetchHandles.addAll(
                prefetchHandles.size,
                scope.scheduleLinePrefetch(edgeItemIndex)
            )
        }

        if (isReverse) {
            // scrolling towards the end of the list
            val lastVisibleItem = layoutInfo.visibleItemsInfo.last()
            // Main-axis position where the item after the last visible one would begin: offset
            // plus size plus spacing.
            val lastVisibleOffset =
                lastVisibleItem.sizeOnMainAxis(layoutInfo.getOrientationUtils()) +
                    layoutInfo.getMainAxisSpacing() +
                    lastVisibleItem.offsetOnMainAxis(layoutInfo.getOrientationUtils())

            // For example, with that position at 1010, viewport end at 1000 and delta -20, the
            // 10-pixel gap is less than 20, so the next line is about to appear and its prefetch
            // becomes urgent.
            if (lastVisibleOffset - layoutInfo.getViewportEndOffset() < -delta) {
                prefetchHandles.forEach { handle ->
                    handle.markAsUrgent()
                }
            }
        } else {
            // scrolling towards the start of the list
            val firstVisibleItem = layoutInfo.visibleItemsInfo.first()
            // Mirrors the other branch using the first item's offset; with viewport start 0, first
            // item offset -30 and delta 40, 30 < 40 marks the handles urgent.
            if (layoutInfo.getViewportStartOffset() -
                firstVisibleItem.offsetOnMainAxis(layoutInfo.getOrientationUtils()) < delta
            ) {
                prefetchHandles.forEach { handle ->
                    handle.markAsUrgent()
                }
            }
        }
    }
}
