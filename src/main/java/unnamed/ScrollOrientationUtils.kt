/*
 * Reads the main or cross axis extent of an IndexedRange for an orientation. The main axis reads
 * the size packed in timestamp and the cross axis the one packed in offset, with height and width
 * swapping roles when the orientation is horizontal.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.unit.offset

fun IndexedRange.getMainAxisSize(orientation: Orientation): Int {
    return if (orientation == Orientation.Vertical) {
        IntSizeUtils.height(timestamp)
    } else {
        IntSizeUtils.width(timestamp)
    }
}

fun IndexedRange.getCrossAxisSize(orientation: Orientation): Int {
    return if (orientation == Orientation.Vertical) {
        PackedSize.getWidth(offset)
    } else {
        PackedSize.getHeight(offset)
    }
}
