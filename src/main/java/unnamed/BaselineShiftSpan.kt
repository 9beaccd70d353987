/*
 * Moves text up or down by the font ascent times multiplier, the same way when measuring and
 * drawing, so the layout matches what is drawn.
 */
package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import kotlin.math.ceil

/**
 * Shifts the text baseline by the font ascent scaled by [multiplier].
 */
open class BaselineShiftSpan(
    private val multiplier: Float
) : MetricAffectingSpan() {

    override fun updateDrawState(textPaint: TextPaint) {
        // Ascent is negative, so a positive multiplier raises the text; ceil rounds toward zero,
        // so -6.6 becomes -6.
        textPaint.baselineShift += ceil(
            textPaint.ascent() * multiplier
        ).toInt()
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.baselineShift += ceil(
            textPaint.ascent() * multiplier
        ).toInt()
    }
}
