package unnamed

import android.content.Context

/**
 * Resolves a view's width and height for a context from the measured values.
 */
interface ViewSizeResolver {
    /**
     * Input and result are both nullable, so callers must handle a null size.
     */
    fun measureWidth(context: Context, measuredWidth: Int?): Int?
    fun measureHeight(context: Context, measuredHeight: Int?): Int?
}
