package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 * Stands in a page's text for an image or formula that could not be loaded: a bracketed word
 * ("[formula]" or "[image]") in the text's own paint, so the place of the missing picture shows.
 */
class FallbackDrawable(private val isFormula: Boolean) : ReplacementSpan() {
    private val label get() = if (isFormula) "[formula]" else "[image]"

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        paint.measureText(label).toInt()

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        canvas.drawText(label, x, y.toFloat(), paint)
    }
}
