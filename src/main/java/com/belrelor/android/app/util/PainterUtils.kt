/*
 * Wraps an existing Painter so that composables can draw it through a tint color filter.
 */
package com.belrelor.android.app.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

object PainterUtils {
    /**
     * Returns a painter, remembered across recompositions, that draws [painter]
     * tinted with [color].
     */
    @Composable
    fun rememberTintedPainter(painter: Painter, color: Color): Painter {
        // Keyed on painter and color, so recomposition reuses the wrapper until either of them
        // changes.
        return remember(painter, color) {
            object : Painter() {
                /**
                 * Draws the wrapped painter at the current size, with its color filter set to a
                 * tint of color.
                 */
                override fun DrawScope.onDraw() = with(painter) {
                    draw(
                        size = size,
                        colorFilter = ColorFilter.tint(color)
                    )
                }

                /**
                 * Forwarding intrinsicSize keeps layout identical to the untinted painter.
                 */
                override val intrinsicSize: Size
                    get() = painter.intrinsicSize
            }
        }
    }
}
