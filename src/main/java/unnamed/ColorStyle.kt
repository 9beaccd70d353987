/*
 * Solid-color foreground style: wraps one specified Color, reports that color's alpha and no
 * shader, and compares by that color alone.
 */
package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

internal class ColorStyle(val value: Color) : ForegroundStyle {
    init {
        // Unspecified colors are rejected; callers must use ForegroundStyle.Unspecified.
        if (value == Color.Unspecified) {
            throw IllegalArgumentException("ColorStyle value must be specified, use ForegroundStyle.Unspecified instead.")
        }
    }

    /**
     * Two styles are equal exactly when their colors are equal, which matches hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorStyle) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String = "ColorStyle(value=$value)"

    override val color: Color
        get() = value

    override val alpha: Float
        get() = color.alpha

    /**
     * A plain color has no brush, so shader is always null.
     */
    override val shader: Brush?
        get() = null
}
