package unnamed

import android.text.TextPaint

fun TextPaint.setClampedAlpha(alpha: Float) {
    // NaN leaves the paint's current alpha unchanged.
    if (alpha.isNaN()) {
        return
    }
    // Clamps to 0..1, then scales to 0..255; 0.5 gives 128.
    setAlpha(
            Math.round(alpha.coerceAtLeast(0f).coerceAtMost(1f) * 255)
)
}
