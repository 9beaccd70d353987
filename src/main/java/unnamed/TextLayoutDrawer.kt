/*
 * Draws a laid-out text result onto a Compose canvas. It first checks whether the text overflowed
 * under an overflow mode other than the unclipped one. If so, it hands the canvas a rectangle the
 * size of the layout before drawing. It then fills in the decoration, shadow and draw style from
 * the text style, where missing values become none or fill. The paragraphs are drawn with the
 * style's brush when there is one, and with a color otherwise. The canvas call that ends the
 * overflow case sits in a finally block.
 */
package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.unit.size

object TextLayoutDrawer {
    /**
     * Draws the given text layout into the [canvas], clipping it to the layout size when the text
     * overflows and its overflow mode asks for clipping.
     */
    fun drawTextLayout(
        canvas: Canvas,
        textLayoutResult: TextLayoutOutput
    ) {
        // An overflow under the unclipped mode counts as no overflow here, so no rectangle is
        // applied and nothing is closed at the end.
        val didOverflow = textLayoutResult.hasOverflow() &&
            !TextOverflowSpec.areEqual(
                textLayoutResult.layoutInput().overflow(),
                TextOverflowSpec.companion.unclipped()
            )
        if (didOverflow) {
            val width = IntSizeValue.width(textLayoutResult.size())
            val height = IntSizeValue.height(textLayoutResult.size())
            // The rectangle runs from the origin to the layout size. For example, a 200x40 layout
            // gives (0,0) to (200,40).
            val clipRect: Rect = RectFactory.fromOffsetAndSize(OffsetValue.companion.zero(), SizeFactory.of(width, height))
            canvas.q()
            Canvas.p(canvas, clipRect, 0, 2, null)
        }
        val spanStyle = textLayoutResult.layoutInput().style().toSpanStyle()
        val textDecoration = spanStyle.textDecoration() ?: TextDecorationSpec.companion.none()
        val shadow = spanStyle.shadow() ?: ShadowSpec.companion.none()
        // A style with no draw style is drawn as a fill.
        val drawStyle = spanStyle.drawStyle() ?: FillStyle.instance

        try {
            val brush = spanStyle.brush()
            // A brush takes precedence over any foreground color.
            if (brush != null) {
                // The alpha comes from the foreground style only when it is set. An unset
                // foreground draws the brush at full opacity, 1.0.
                val alpha = if (spanStyle.foregroundStyle() !== ForegroundStyleSpec.Unset.instance) {
                    spanStyle.foregroundStyle().alpha()
                } else {
                    1.0f
                }
                androidx.compose.ui.text.e.G(
                    textLayoutResult.paragraphs(),
                    canvas,
                    brush,
                    alpha,
                    shadow,
                    textDecoration,
                    drawStyle,
                    0,
                    64,
                    null
                )
            } else {
                val textColor = if (spanStyle.foregroundStyle() !== ForegroundStyleSpec.Unset.instance) {
                    spanStyle.foregroundStyle().color()
                } else {
                    // An unset foreground style falls back to the default color.
                    ColorLong.companion.defaultColor()
                }
                androidx.compose.ui.text.e.E(
                    textLayoutResult.paragraphs(),
                    canvas,
                    textColor,
                    shadow,
                    textDecoration,
                    drawStyle,
                    0,
                    32,
                    null
                )
            }
        } finally {
            // This uses the same didOverflow flag as the setup, and it runs even if drawing
            // throws, so the canvas calls stay paired.
            if (didOverflow) canvas.g()
        }
    }
}
