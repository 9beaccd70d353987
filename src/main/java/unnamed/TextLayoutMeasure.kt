/*
 * Measures one piece of text on demand and caches each result. Boring-layout metrics (possibly
 * null), layout width and intrinsic width are each computed on first request and reused
 * afterwards.
 */
package unnamed

import android.text.BoringLayout
import android.text.Layout
import android.text.TextPaint
import kotlin.math.ceil

internal class TextLayoutMeasure(
    private val text: CharSequence,
    private val textPaint: TextPaint,
    private val textDirection: Int,
) {
    private var metrics: BoringLayout.Metrics? = null
    /**
     * A separate flag is needed because null is a valid cached metrics result.
     */
    private var metricsComputed = false
    /**
     * NaN marks a width that has not been computed yet.
     */
    private var width = Float.NaN
    private var intrinsicWidth = Float.NaN

    fun getMetrics(): BoringLayout.Metrics? {
        if (!metricsComputed) {
            metrics =
                BoringLayoutMetrics.measure(
                    text,
                    textPaint,
                    textDirection.toTextDirectionHeuristic(),
                )
            metricsComputed = true
        }
        return metrics
    }

    fun getWidth(): Float {
        if (!width.isNaN()) {
            return width
        }
        // Missing metrics yield -1, which falls back to the rounded-up desired width. Half a pixel
        // is added when needsPadding asks for it.
        var width = getMetrics()?.width?.toFloat() ?: -1f
        if (width < 0f) {
            width = ceil(Layout.getDesiredWidth(text, 0, text.length, textPaint))
        }
        if (needsPadding(width, text, textPaint)) {
            width += 0.5f
        }
        this.width = width
        return width
    }

    fun getIntrinsicWidth(): Float =
        if (!intrinsicWidth.isNaN()) intrinsicWidth else measureWidth(text, textPaint).also { intrinsicWidth = it }
}
