/*
 * Computes where a text selection handle is drawn. The x is the horizontal position of the offset,
 * with its direction chosen by whether the bidi run of the neighbouring character matches the
 * paragraph direction. The y is the bottom of the offset's line. Both are clamped into the layout
 * size.
 */
package unnamed

import kotlin.math.max
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.size

fun TextLayoutResult.getHandleHorizontalOffset(
    offset: Int,
    isStart: Boolean,
    areHandlesCrossed: Boolean
): Float {
    // An uncrossed start handle or a crossed end handle looks at the character at offset; the
    // others look at the one before it. For example, offset 0 stays at 0 instead of -1.
    val i = if ((isStart && !areHandlesCrossed) ||
        (!isStart && areHandlesCrossed)) {
        offset
    } else {
        max(offset - 1, 0)
    }
    val usePrimaryDirection = getBidiRunDirection(i) == getParagraphDirection(offset)

    return getHorizontalPosition(offset = offset, usePrimaryDirection = usePrimaryDirection)
}
fun TextLayoutResult.getHandlePosition(
    offset: Int,
    isStart: Boolean,
    areHandlesCrossed: Boolean
): Long {
    val lineNumber = getLineForOffset(offset)
    // An offset whose line falls past the last line gives Velocity2.Unspecified instead of a
    // position.
    if (lineNumber >= lineCount) {
        return Velocity2.Unspecified
    } else {
        return OffsetKt.packOffset(
            x = getHandleHorizontalOffset(offset, isStart, areHandlesCrossed)
                .coerceIn(0f, PackedSize.getWidth(size).toFloat()),
            y = getLineBottom(lineNumber)
                .coerceIn(0f, PackedSize.getHeight(size).toFloat())
        )
    }
}
