/*
 * Read-only view of a scrollable layout's state: orientation, viewport size and offsets, first
 * visible item, visible items, padding, item count and snap arrangement.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation

interface ScrollableLayoutInfo {
    val orientation: Orientation

    val viewportSize: IntSize

    val firstVisibleIndex: Int

    val firstVisibleOffset: Int

    val viewportStartOffset: Int

    val viewportEndOffset: Int

    val isReverse: Boolean

    val itemCount: Int

    val visibleItems: List<IndexedItems>

    val beforeContentPadding: Int

    val afterContentPadding: Int

    val snapInfo: ItemArrangement
}
