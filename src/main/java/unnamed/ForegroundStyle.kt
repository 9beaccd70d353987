/*
 * Models a text foreground as a color style, a brush style or an unspecified placeholder, builds
 * one from a nullable brush or a color, and merges two styles.
 */
package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.style.BrushStyle

sealed interface ForegroundStyle {
    val alpha: Float
    val shader: Brush?
    val color: Color

    fun orElse(other: () -> ForegroundStyle): ForegroundStyle =
        if (this == Unspecified) other() else this

    fun merge(other: ForegroundStyle): ForegroundStyle =
        when {
            // With brushes on both sides, the incoming brush is kept and alphaOrElse gets this
            // style's alpha as the fallback.
            other is BrushStyle && this is BrushStyle ->
                BrushStyle(other.shaderBrush, alphaOrElse(other.alpha) { alpha })
            // A brush style beats a non-brush one from either side.
            other is BrushStyle && this !is BrushStyle -> other
            other !is BrushStyle && this is BrushStyle -> this
            else -> other.orElse { this }
        }

    object Unspecified : ForegroundStyle {
        override val alpha: Float
            get() = Float.NaN
        override val shader: Brush?
            get() = null
        override val color: Color
            get() = Color.Unspecified
    }

    companion object {
        fun of(brush: Brush?, alpha: Float): ForegroundStyle = when(brush) {
            null -> Unspecified
            is SolidColor -> solid(modulateColor(brush.value, alpha))
            is ShaderBrush -> BrushStyle(brush, alpha)
        }

        // A packed value of 16 marks an unspecified color
        fun solid(color: Color) = when {
            color.value != 16uL -> ColorStyle(color)
            else -> Unspecified
        }
    }
}
