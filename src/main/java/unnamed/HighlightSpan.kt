package unnamed

import android.content.Context
import android.graphics.Canvas
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat

/**
 * A span that HighlightTextView draws behind its text, one box per line the span covers.
 */
interface HighlightSpan {
    fun drawHighlight(canvas: Canvas?, context: Context, left: Float, top: Float, right: Float, bottom: Float)

    /** The call HighlightTextView makes for each line. */
    fun draw(canvas: Canvas?, context: Context, left: Float, top: Float, right: Float, bottom: Float) =
        drawHighlight(canvas, context, left, top, right, bottom)
}

/** The plain highlight (a search hit's): [HighlightDecorator]. */
fun HighlightSpan(): HighlightSpan = HighlightDecorator()

/** The colour the context's theme gives [attr]. */
fun Context.themeColor(@AttrRes attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return if (value.resourceId != 0) ContextCompat.getColor(this, value.resourceId) else value.data
}
