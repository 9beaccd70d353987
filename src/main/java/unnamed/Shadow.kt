/*
 * Immutable value describing a drop shadow by color, offset and blur radius, with equality and
 * hashing over all three fields.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color

class Shadow(
    val color: Color = Color(0xFF000000),
    val offset: Offset = Offset.Zero,
    val blurRadius: Float = 0.0f
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Shadow) return false
        if (color != other.color) return false
        if (offset != other.offset) return false
        return blurRadius == other.blurRadius
    }

    /**
     * Combines the three field hashes with multiplier 31, over the same fields equals compares.
     */
    override fun hashCode(): Int =
        (color.hashCode() * 31 + offset.hashCode()) * 31 + blurRadius.hashCode()

    override fun toString(): String =
        "Shadow(color=$color, offset=$offset, blurRadius=$blurRadius)"

    companion object {
        /**
         * Shared default: opaque black, zero offset, zero blur.
         */
        val None: Shadow = Shadow()
    }
}
