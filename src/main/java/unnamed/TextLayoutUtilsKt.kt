/*
 * Works out vertical paddings and font metrics for a laid-out TextLayout. Top and bottom paddings
 * are packed into one Long, with the top in the high 32 bits. Padding comes from two sources. One
 * is glyph bounds that reach past the first line's ascent or the last line's descent. The other is
 * negative ascent or descent offsets on TrimLineHeightSpans. For an empty last line that carries
 * such spans, a one-character layout is built so the empty line gets real metrics. Extension
 * functions wrap the private helpers, and a shared zero padding stands for "no padding".
 */
package unnamed

import android.graphics.Paint
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import kotlin.math.abs
import kotlin.math.max
import androidx.compose.ui.layout.layout
import androidx.compose.ui.text.android.TextLayout

/**
 * One shared instance, handed out by getEmptyCache, so callers do not allocate a new one each
 * time.
 */
private val EMPTY_CACHE = LineMetricsCache()
private val ZERO_PADDING = packPadding(0, 0)

// Top padding goes into the high 32 bits, bottom padding into the low 32 bits.
internal fun packPadding(topPadding: Int, bottomPadding: Int): Long {
    // The mask keeps a negative bottom from sign-extending into the top half; for example top 3,
    // bottom 5 gives 0x0000000300000005 before packing.
    return IntSize.pack(topPadding.toLong() shl 32 or (bottomPadding.toLong() and 0xFFFFFFFFL))
}

internal fun TextLayout.getLayoutPadding() = computeLayoutPadding(this)
internal fun getEmptyCache() = EMPTY_CACHE
internal fun getZeroPadding() = ZERO_PADDING

internal fun TextLayout.getLineHeightSpans() = findLineHeightSpans(this)

internal fun Array<TrimLineHeightSpan>.getLineHeightPadding(): Long {
    return maxSpanPadding(this)
}

internal fun TextLayout.emptyLineFontMetrics(
    paint: TextPaint,
    heuristic: TextDirectionHeuristic,
    lineHeightSpans: Array<out TrimLineHeightSpan>?
): Paint.FontMetricsInt? {
    return computeEmptyLineFontMetrics(this, paint, heuristic, lineHeightSpans)
}

private fun computeEmptyLineFontMetrics(
    textLayout: TextLayout,
    textPaint: TextPaint,
    frameworkTextDir: TextDirectionHeuristic,
    lineHeightSpans: Array<out TrimLineHeightSpan>?
): Paint.FontMetricsInt? {
    // This applies only when the last line is empty (start equals end) and spans exist; otherwise
    // the result is null.
    val lastLine = textLayout.lineCount - 1
    if (textLayout.layout.getLineStart(lastLine) == textLayout.layout.getLineEnd(lastLine) &&
        lineHeightSpans != null &&
        lineHeightSpans.isNotEmpty()
    ) {
        // A single zero-width space gives the empty line content to measure without adding visible
        // width.
        val spannable = SpannableString("\u200B")
        val span = lineHeightSpans.first()
        spannable.setSpan(
            span.copyWith(
                0,
                spannable.length,
                if (lastLine == 0) span.trimLastLineBottom else false
            ),
            0,
            spannable.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val staticLayout = StaticLayoutBuilder2.build(
            text = spannable,
            paint = textPaint,
            width = Int.MAX_VALUE,
            start = 0,
            end = spannable.length,
            textDir = frameworkTextDir,
            includePadding = textLayout.includePad,
            ellipsize = textLayout.ellipsize
        )

        return Paint.FontMetricsInt().apply {
            ascent = staticLayout.getLineAscent(0)
            descent = staticLayout.getLineDescent(0)
            top = staticLayout.getLineTop(0)
            bottom = staticLayout.getLineBottom(0)
        }
    } else {
        return null
    }
}

private fun maxSpanPadding(spans: Array<out TrimLineHeightSpan>): Long {
    var topPadding = 0
    var bottomPadding = 0
    for (span in spans) {
        // Only negative offsets add padding, and each side keeps the largest magnitude; ascent
        // offsets -4 and -7 with descent offset 2 give top 7 and bottom 0.
        if (span.ascentOffset < 0) {
            topPadding = max(topPadding, abs(span.ascentOffset))
        }
        if (span.descentOffset < 0) {
            bottomPadding = max(bottomPadding, abs(span.descentOffset))
        }
    }
    return if (topPadding == 0 && bottomPadding == 0) {
        ZERO_PADDING
    } else packPadding(topPadding, bottomPadding)
}

private fun findLineHeightSpans(textLayout: TextLayout): Array<TrimLineHeightSpan>? {
    val text = textLayout.text
    if (text !is Spanned) {
        return null
    } else {
        // Empty text also goes through getSpans, over the range 0..0, so an array is returned
        // instead of null.
        if (SpanUtils.hasSpanOfType(
                text,
                TrimLineHeightSpan::class.java
            ) || textLayout.text.isEmpty()
        ) {
            return (text as Spanned).getSpans(
                0,
                textLayout.text.length,
                TrimLineHeightSpan::class.java
            )
        } else {
            return null
        }
    }
}

// Maps the text direction constant (0..5) to a framework heuristic.
fun Int.toTextDirectionHeuristic() = when (this) {
    0 -> TextDirectionHeuristics.LTR
    1 -> TextDirectionHeuristics.RTL
    2 -> TextDirectionHeuristics.FIRSTSTRONG_LTR
    3 -> TextDirectionHeuristics.FIRSTSTRONG_RTL
    4 -> TextDirectionHeuristics.ANYRTL_LTR
    5 -> TextDirectionHeuristics.LOCALE
    else -> TextDirectionHeuristics.FIRSTSTRONG_LTR
}

private fun computeLayoutPadding(textLayout: TextLayout): Long {
    // With includePad on, or with blank text, no extra padding is computed.
    if (!textLayout.includePad && !textLayout.isBlank) {
        val paint = textLayout.layout.paint
        val text = textLayout.layout.text
        var rect = TextBoundsUtils.getBounds(
            paint,
            text,
            textLayout.layout.getLineStart(0),
            textLayout.layout.getLineEnd(0)
        )
        val lineAscent = textLayout.layout.getLineAscent(0)
        val top = rect.top
        // Glyphs that rise above the ascent set the top padding; for example ascent -20 and bounds
        // top -24 give 4. Otherwise the layout's own topPadding is used.
        val topPad = if (top < lineAscent) lineAscent - top else textLayout.layout.topPadding
        // For a single line, the first line's bounds are reused for the bottom check.
        if (textLayout.lineCount != 1) {
            val lastLine = textLayout.lineCount - 1
            rect = TextBoundsUtils.getBounds(
                paint,
                text,
                textLayout.layout.getLineStart(lastLine),
                textLayout.layout.getLineEnd(lastLine)
            )
        }

        val lineDescent = textLayout.layout.getLineDescent(textLayout.lineCount - 1)
        val bottom = rect.bottom
        // Glyphs that fall below the descent set the bottom padding; for example descent 5 and
        // bounds bottom 8 give 3.
        val bottomPad = if (bottom > lineDescent) bottom - lineDescent else textLayout.layout.bottomPadding
        return if (topPad == 0 && bottomPad == 0) ZERO_PADDING else packPadding(topPad, bottomPad)
    } else return ZERO_PADDING
}

fun Layout.hasEllipsis(lineIndex: Int): Boolean {
    return this.getEllipsisCount(lineIndex) > 0
}
