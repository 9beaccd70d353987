/*
 * Groups the span styles for the normal, focused, hovered and pressed states, with equality and
 * hash code taken over all four.
 */
package unnamed

import androidx.compose.ui.text.SpanStyle

class StyleSet(
    val style: SpanStyle? = null,
    val focusedStyle: SpanStyle? = null,
    val hoveredStyle: SpanStyle? = null,
    val pressedStyle: SpanStyle? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is StyleSet) return false

        if (style != other.style) return false
        if (focusedStyle != other.focusedStyle) return false
        if (hoveredStyle != other.hoveredStyle) return false
        if (pressedStyle != other.pressedStyle) return false

        return true
    }

    override fun hashCode(): Int {
        // hashCode on a null style gives 0, so an all-null StyleSet hashes to 0.
        var result: Int = style.hashCode()
        result = 31 * result + focusedStyle.hashCode()
        result = 31 * result + hoveredStyle.hashCode()
        result = 31 * result + pressedStyle.hashCode()

        return result
    }
}
