/*
 * Draws a highlight as a filled box with a dashed underline below it. Colors and widths are read
 * from the theme of the context passed to each draw call, while the paints and the path are
 * created once and reused.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path

class HighlightDecorator(
): HighlightSpan {

    private val fillPaint by lazy { Paint() }

    private val strokePaint by lazy { Paint() }

    private val path by lazy { Path() }

    private fun configurePaints(
        context: Context
    ) {
        with(fillPaint) {
            color = context.themeColor(R.attr.colorAccentThreeContainer)
        }

        with(strokePaint) {
            color = context.themeColor(R.attr.colorAccentThree)
            style = Paint.Style.STROKE
            strokeWidth = context.resources
                .getDimensionPixelSize(R.dimen.highlight_stroke_width).toFloat()
            strokeCap = Paint.Cap.BUTT
            // Dash lengths are in dp and are scaled by density, so at density 2 the pattern
            // becomes a 40px dash, 12px gap, 12px dash and 12px gap.
            pathEffect =
                DashPathEffect(
                    floatArrayOf(20f, 6f, 6f, 6f)
                        .map { it * context.resources.displayMetrics.density }
                        .toFloatArray(),
                    0f
                )
            isAntiAlias = true
        }
    }

    override fun drawHighlight(canvas: Canvas?, context: Context, left: Float, top: Float, right: Float, bottom: Float) {
        configurePaints(context)
        canvas?.drawRect(left, top, right, bottom - strokePaint.strokeWidth, fillPaint)
        path.reset()
        // The line runs through the middle of the strip the fill leaves free, so the stroke ends
        // flush with bottom and does not overlap the box.
        path.moveTo(left, bottom - strokePaint.strokeWidth / 2)
        path.lineTo(right, bottom - strokePaint.strokeWidth / 2)
        canvas?.drawPath(path, strokePaint)
    }
}
