/*
 * Builds integer rectangles from an offset and size, or by rounding a float rectangle.
 */
package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect

fun fromOffsetAndSize(offset: IntOffset, size: IntSize) =
    IntRect(
        offset.x,
        offset.y,
        offset.x + size.width,
        offset.y + size.height,
    )

/**
 * Each edge rounds on its own, so left 1.5 and right 3.4 become 2 and 3.
 */
fun Rect.roundToIntRect(): IntRect = IntRect(
    Math.round(left),
    Math.round(top),
    Math.round(right),
    Math.round(bottom)
)
