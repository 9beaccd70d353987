/*
 * Paints highlight backgrounds behind the text for every HighlightSpan in the laid-out text, one
 * rectangle per line the span covers. onDraw calls drawSpans before normal text drawing, and
 * drawSpan maps offsets to line bounds and x positions through the Layout before calling the
 * span's own draw. An index error is caught per span and reported, so that span is skipped while
 * the others still draw.
 */
package com.belrelor.android.app.native_pages.views

import android.content.Context
import android.graphics.Canvas
import android.text.Spanned
import android.util.AttributeSet
import com.google.android.material.textview.MaterialTextView
import kotlin.ranges.coerceIn
import unnamed.ErrorReporter
import unnamed.HighlightSpan

/**
 * A TextView that supports [HighlightSpan]s
 */
class HighlightTextView : MaterialTextView {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        android.R.attr.textViewStyle
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Reports a span whose positions don't fit the layout, instead of crashing while drawing it.
     */
    private fun reportSpanError(e: IndexOutOfBoundsException, span: HighlightSpan, spanStart: Int, spanEnd: Int) {
        ErrorReporter.report(
            WrappedException(e),
            mapOf(
                "layout_text" to layout.text.toString(),
                "span_text" to span.toString(),
                "span_range" to "$spanStart..$spanEnd",
                "span_type" to span.javaClass.simpleName,
            )
        )
    }

    private fun drawSpan(
        canvas: Canvas,
        spannedText: Spanned,
        span: HighlightSpan
    ) {
        val spanStart = spannedText.getSpanStart(span)
        val spanEnd = spannedText.getSpanEnd(span)
        // The start is clamped one short of the length so it stays a character inside the text,
        // while the end may equal the length.
        val spanStartClamped = spanStart.coerceIn(0, spannedText.length - 1)
        val spanEndClamped = spanEnd.coerceIn(0, spannedText.length)
        val startLine = layout.getLineForOffset(spanStartClamped)
        val endLine = layout.getLineForOffset(spanEndClamped)
        // Keeps the end offset from going past the last offset of its own line.
        val endLineClamped = Math.min(spanEndClamped, layout.getLineEnd(endLine))
        try {
            // Paragraph direction is 1 for left-to-right and -1 for right-to-left, so with 16px
            // left padding and a start at 40px, LTR gives 24 and RTL gives 56.
            val startCurveX = layout.getPrimaryHorizontal(spanStartClamped) +
                (-1 * layout.getParagraphDirection(startLine) * paddingLeft)
            val endCurveX = layout.getPrimaryHorizontal(endLineClamped) +
                (layout.getParagraphDirection(endLine) * paddingRight)

            for (i in startLine..endLine) {
                // Only the first and last lines use the span's edges; lines between run from 0 to
                // their full width.
                val xStart = if (i == startLine) startCurveX else 0f
                val xEnd = if (i == endLine) endCurveX else layout.getLineWidth(i)

                // Every line but the last drops the added line spacing from its bottom, so
                // highlights do not fill the gap between lines.
                val spacingAdd = if (i < layout.lineCount - 1) layout.spacingAdd else 0f
                val yFloor = layout.getLineBottom(i) - spacingAdd
                val yCeil = layout.getLineTop(i).toFloat()

                span.draw(
                    canvas,
                    context,
                    xStart,
                    yCeil,
                    xEnd,
                    yFloor
                )
            }
        } catch (e: IndexOutOfBoundsException) {
            reportSpanError(
                e,
                span = span,
                spanStart = spanStartClamped,
                spanEnd = spanEndClamped
            )
        }
    }

    private fun drawSpans(canvas: Canvas) {
        val layout = layout ?: return

        // Only spanned text can carry highlight spans
        val spannedText = layout.text as? Spanned ?: return

        spannedText.getSpans(0, spannedText.length, HighlightSpan::class.java).forEach { span ->
            drawSpan(canvas, spannedText, span)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Spans are painted before super.onDraw so the text is drawn over the highlights.
        drawSpans(canvas)
        super.onDraw(canvas)
    }

    private class WrappedException(private val wrapped: Throwable) : Exception() {
        override val cause: Throwable get() = wrapped
    }
}
