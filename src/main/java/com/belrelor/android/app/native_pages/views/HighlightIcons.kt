/*
 * Builds three themed 22dp badge painters for Compose, each a filled circle inside a ring whose
 * outer edge meets the drawing bounds. Each function reads density and theme colors while
 * composing and converts dp sizes to pixels once. It returns an anonymous Painter whose onDraw
 * paints the fill first and the ring on top. The three differ only in colors and ring style: short
 * dashes, longer round-capped dashes or a solid ring.
 */
package com.belrelor.android.app.native_pages.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.PathEffect
import unnamed.AppTheme
import unnamed.extendedColorScheme

/**
 * Success-colored badge with a ring of equal 2dp dashes and gaps.
 */
@Composable
fun greenHighlightIcon(): Painter {
    val density = LocalDensity.current
    val highlightColor = AppTheme.extendedColorScheme.success
    val highlightBorderColor = AppTheme.extendedColorScheme.successContainer
    val cornerBorderWidth = with(density) { 2.dp.toPx() }
    val pathEffectStroke = with(density) { 2.dp.toPx() }
    val size = with(density) { DpSize(22.dp, 22.dp).toSize() }

    return object : Painter() {
        override val intrinsicSize: Size get() = size

        /**
         * this.size is the area the caller draws into, not intrinsicSize, and only its height sets
         * the radius; at density 2 with 44px bounds and a 4px border, the fill radius is 22 - 4 =
         * 18.
         */
        override fun DrawScope.onDraw() {
            drawCircle(
                color = highlightColor,
                radius = (this.size.height / 2f) - cornerBorderWidth
            )
            // The ring is centered half a border width inside the edge, so a 4px stroke at radius
            // 20 spans 18 to 22, meeting the fill and the bounds without clipping.
            drawCircle(
                color = highlightBorderColor,
                radius = (this.size.height / 2f) - (cornerBorderWidth / 2f),
                style = Stroke(
                    width = cornerBorderWidth,
                    pathEffect = PathEffect.dashPathEffect(
                        intervals = floatArrayOf(
                            pathEffectStroke, pathEffectStroke
                        )
                    )
                )
            )

        }
    }
}

/**
 * Error-colored badge with 4dp dashes and gaps.
 */
@Composable
fun redHighlightIcon(): Painter {
    val density = LocalDensity.current
    val highlightColor = AppTheme.extendedColorScheme.error
    val highlightBorderColor = AppTheme.extendedColorScheme.errorContainer
    val cornerBorderWidth = with(density) { 2.dp.toPx() }
    val pathEffectStroke = with(density) { 4.dp.toPx() }
    val size = with(density) { DpSize(22.dp, 22.dp).toSize() }

    return object : Painter() {
        override val intrinsicSize: Size get() = size

        override fun DrawScope.onDraw() {
            drawCircle(
                color = highlightColor,
                radius = (this.size.height / 2f) - cornerBorderWidth
            )
            // Round caps extend each dash by half the stroke width at both ends, so the 4dp dashes
            // draw about 6dp long with gaps about 2dp.
            drawCircle(
                color = highlightBorderColor,
                radius = (this.size.height / 2f) - (cornerBorderWidth / 2f),
                style = Stroke(
                    width = cornerBorderWidth,
                    cap = StrokeCap.Round,
                    pathEffect = PathEffect.dashPathEffect(
                        intervals = floatArrayOf(
                            pathEffectStroke, pathEffectStroke
                        )
                    )
                )
            )

        }
    }
}

@Composable
fun yellowHighlightIcon(): Painter {
    val density = LocalDensity.current
    val highlightColor = AppTheme.extendedColorScheme.warning
    val highlightBorderColor = AppTheme.extendedColorScheme.warningContainer
    val cornerBorderWidth = with(density) { 2.dp.toPx() }
    val size = with(density) { DpSize(22.dp, 22.dp).toSize() }

    return object : Painter() {
        override val intrinsicSize: Size get() = size

        override fun DrawScope.onDraw() {
            drawCircle(
                color = highlightColor,
                radius = (this.size.height / 2f) - cornerBorderWidth
            )
            // No path effect is set, so this ring is drawn solid.
            drawCircle(
                color = highlightBorderColor,
                radius = (this.size.height / 2f) - (cornerBorderWidth / 2f),
                style = Stroke(
                    width = cornerBorderWidth,
                )
            )

        }
    }
}
