package unnamed

import androidx.compose.ui.graphics.Brush

internal class ColorStyle(val value: Color3) : Brush {
    init {
        // Unspecified colors are rejected; callers must use TextForegroundStyle.Unspecified.
        if (value == Color3.Unspecified) {
            throw IllegalArgumentException("ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead.")
        }
    }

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

    override val color: Color3
        get() = value

    override val intrinsicSize: Float
        get() = color.alpha

    /**
     * Always null, because this style carries only a solid color.
     */
    override val shader: Shader2?
        get() = null
}
