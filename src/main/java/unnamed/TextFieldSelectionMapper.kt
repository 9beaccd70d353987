/*
 * Converts positions between a text field's decoration box and inner text field, then asks the
 * TextLayoutResult for character offsets or line edges. While either set of coordinates is missing
 * or detached, conversions return the position unchanged.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.TextLayoutResult

/**
 * Maps positions between the decoration box and the inner text field of a laid-out text.
 */
internal class TextFieldSelectionMapper(
    private val value: TextLayoutResult,
    private var innerTextFieldCoordinates: LayoutCoordinates? = null,
    private var decorationBoxCoordinates: LayoutCoordinates? = null,
) {

    /**
     * Ensure that position falls within Inner Text Field
     */
    private fun coerceWithinBounds(position: Offset) =
        position.coerceWithinRect(innerTextFieldCoordinates?.let { innerCoordinates ->
            if (innerCoordinates.isAttached) {
                // The inner field's bounding box in decoration box coordinates; if the decoration
                // coordinates are null, Rect.Zero is used.
                decorationBoxCoordinates?.localBoundingBoxOf(
                    innerCoordinates
                )
            } else {
                Rect.Zero
            }
        } ?: Rect.Zero)

    fun getDecorationBoxCoordinates() = decorationBoxCoordinates

    fun getInnerTextFieldCoordinates() = innerTextFieldCoordinates

    /**
     * Returns the character offset closest to [position], which is given in decoration box coordinates.
     * With [coerceInVisibleBounds] the position is first coerced into the inner text field bounds.
     */
    fun getOffsetForPosition(
        position: Offset,
        coerceInVisibleBounds: Boolean = true,
    ): Int {
        val decorationOffset = innerToDecorationOffset(
            if (coerceInVisibleBounds) coerceWithinBounds(
                position
            ) else position
        )
        return value.getOffsetForPosition(decorationOffset)
    }

    fun getValue() = value

    fun isOffsetInText(position: Offset): Boolean {
        // Always coerced. The result is true only when x lies between the left and right edges of
        // the line at y, so x 130 on a line spanning 10 to 120 gives false.
        val decorationOffset = innerToDecorationOffset(coerceWithinBounds(position))
        val line = value.getLineForVerticalPosition(decorationOffset.y)
        return decorationOffset.x >= value.getLineLeft(line) && decorationOffset.x <= value.getLineRight(line)
    }

    fun setDecorationBoxCoordinates(coordinates: LayoutCoordinates?) {
        decorationBoxCoordinates = coordinates
    }

    fun setInnerTextFieldCoordinates(coordinates: LayoutCoordinates?) {
        innerTextFieldCoordinates = coordinates
    }

    fun innerToDecorationOffset(offset: Offset): Offset {
        // Maps a decoration box position into the inner text field's local space.
        val inner = innerTextFieldCoordinates?.takeIf { it.isAttached } ?: return offset
        return decorationBoxCoordinates?.takeIf { it.isAttached }?.let { inner.localPositionOf(it, offset) } ?: offset
    }

    fun decorationToInnerOffset(offset: Offset): Offset {
        val inner = innerTextFieldCoordinates?.takeIf { it.isAttached } ?: return offset
        // The reverse mapping, from an inner text field position into decoration box space.
        return decorationBoxCoordinates?.takeIf { it.isAttached }?.let { it.localPositionOf(inner, offset)  } ?: offset
    }
}
