/*
 * Forces every line within a character range to one fixed height by rewriting the font metrics
 * during layout, optionally keeping the font's own top on the first line and its own bottom on the
 * last. The adjusted values are computed once, from the first metrics seen, and reused for later
 * lines. ascentOffset and descentOffset expose how far the outer edges moved.
 */
package unnamed

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.abs
import kotlin.math.ceil

class TrimLineHeightSpan(
    private val lineHeight: Float,
    private val startIndex: Int,
    private val endIndex: Int,
    private val trimFirstLineTop: Boolean,
    val trimLastLineBottom: Boolean,
    private val topRatio: Float
) : LineHeightSpan {

    /**
     * Setting topRatio to -1 derives the ratio from the font's ascent share of the line height;
     * any other value outside 0..1 throws IllegalStateException.
     */
    init {
        check(
            topRatio in 0.0f..1.0f || topRatio == -1f
        ) {
            "topRatio should be in [0..1] range or -1"
        }
    }

    /**
     * Int.MIN_VALUE marks the metrics as not yet computed; chooseHeight fills all four on its
     * first qualifying call.
     */
    private var firstLineTop = Int.MIN_VALUE
    private var firstLineTopInit = Int.MIN_VALUE
    private var lastLineBottom = Int.MIN_VALUE
    private var lastLineBottomInit = Int.MIN_VALUE

    private fun computeMetrics(fm: Paint.FontMetricsInt) {
        val originalHeight = getHeight(fm)
        val dyHeight = ceil(lineHeight).toInt() - originalHeight
        val ratio: Float = if (topRatio == -1f) {
            abs(fm.ascent.toFloat()) / getHeight(fm)
        } else {
            topRatio
        }
        // The ratio splits the extra or missing space dyHeight. For example, topRatio 0.5 with
        // dyHeight 10 gives top 5; with descent 8 the bottom is 13.
        val top = if (dyHeight <= 0) {
            ceil((dyHeight * ratio)).toInt()
        } else {
            ceil(dyHeight * (1 - ratio)).toInt()
        }
        val bottom = top + fm.descent
        lastLineBottom = bottom
        // Measured back from the bottom so the untrimmed line spans exactly ceil(lineHeight), e.g.
        // 13 - 30 = -17 for lineHeight 30.
        firstLineTopInit = lastLineBottom - ceil(lineHeight).toInt()
        firstLineTop = if (trimFirstLineTop) fm.ascent else firstLineTopInit
        lastLineBottomInit = if (trimLastLineBottom) fm.descent else lastLineBottom
        ascentOffset = fm.ascent - firstLineTop
        descentOffset = lastLineBottomInit - fm.descent
    }

    /**
     * Keeps the height, last-line trim and ratio; the copy computes its own metrics on first use.
     */
    fun copyWith(
        startIndex: Int,
        endIndex: Int,
        trimFirstLineTop: Boolean
    ): TrimLineHeightSpan {
        return TrimLineHeightSpan(
            this.lineHeight,
            startIndex,
            endIndex,
            trimFirstLineTop,
            this.trimLastLineBottom,
            this.topRatio
        )
    }

    /* Difference between the font ascent and the top applied to the first line */
    var ascentOffset: Int = 0
        private set

    /* Difference between the bottom applied to the last line and the font descent */
    var descentOffset: Int = 0
        private set

    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanstartv: Int,
        v: Int,
        fm: Paint.FontMetricsInt
    ) {
        if (getHeight(fm) <= 0) {
            return
        }
        // A line counts as first or last only when its bounds equal the stored indices exactly.
        val isStartFirstLine = start == startIndex
        val isEndLastLine = end == endIndex
        // A single line trimmed at both ends keeps the font metrics unchanged.
        if (isStartFirstLine && isEndLastLine && trimFirstLineTop && trimLastLineBottom) {
            return
        }
        if (firstLineTop == Int.MIN_VALUE) {
            computeMetrics(fm)
        }
        // Inner lines get the untrimmed top and bottom; only the outer edges can be trimmed to
        // font values.
        fm.ascent = if (isStartFirstLine) firstLineTop else firstLineTopInit
        fm.descent = if (isEndLastLine) lastLineBottomInit else lastLineBottom
    }
}
