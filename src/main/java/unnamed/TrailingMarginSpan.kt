/*
 * Reserves no margin. When drawn for the ellipsized last line, it shifts the canvas by
 * LineMetrics' start plus end offsets.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

/**
 * Simple span that indents the text in the last line of the paragraph by moving the canvas' x value.
 */
class TrailingMarginSpan : LeadingMarginSpan {

    override fun getLeadingMargin(firstLine: Boolean): Int {
        // A zero margin keeps the full line width, so the shift happens only while drawing.
        return 0
    }

    override fun drawLeadingMargin(
        canvas: Canvas?,
        paint: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        if (layout == null || paint == null) return
        val line = layout.getLineForOffset(start)
        // Every line except an ellipsized last line is drawn unshifted.
        if (line != layout.lineCount - 1 || !hasEllipsis(layout, line)) return

        val leadingMargin = LineMetrics.startOffset(layout, line, paint) + LineMetrics.endOffset(layout, line, paint)
        if (leadingMargin != 0f) canvas!!.translate(leadingMargin, 0f)
    }
}
