/*
 * Adds per-line bounds to a CursorAnchorInfo builder: unless q() holds for the inner field bounds,
 * every line from r at its top through r at i() has s, v, t and m passed as left, top, right and
 * bottom, and the same builder is returned.
 */
package unnamed

import android.view.inputmethod.CursorAnchorInfo
import androidx.compose.ui.geometry.Rect
import kotlin.jvm.JvmStatic

internal object CursorAnchorBuilder {
    @JvmStatic
    fun populateLineBounds(
        builder: CursorAnchorInfo.Builder,
        textLayoutResult: Pb3,
        innerTextFieldBounds: Rect
    ): CursorAnchorInfo.Builder {
        if (!innerTextFieldBounds.q()) {
            val begin = textLayoutResult.r(innerTextFieldBounds.top)
            val end = textLayoutResult.r(innerTextFieldBounds.i())
            for (line in begin..end) {
                builder.addVisibleLineBounds(
                    textLayoutResult.s(line),
                    textLayoutResult.v(line),
                    textLayoutResult.t(line),
                    textLayoutResult.m(line)
                )
            }
        }

        return builder
    }
}
