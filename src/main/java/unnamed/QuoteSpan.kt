package unnamed

import android.util.DisplayMetrics

/** A block quote's bar down its left side, 4dp wide with 12dp before the text, in [color]. */
class QuoteSpan(color: Int, metrics: DisplayMetrics) :
    android.text.style.QuoteSpan(color, (4 * metrics.density).toInt(), (12 * metrics.density).toInt())
