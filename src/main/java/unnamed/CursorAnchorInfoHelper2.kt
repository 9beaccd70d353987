/*
 * Fills a CursorAnchorInfo builder's editor bounds info from one Compose Rect. The Rect is
 * converted to a RectF and used as both the editor bounds and the handwriting bounds, and the
 * builder returned by setEditorBoundsInfo is handed back.
 */
package unnamed

import android.view.inputmethod.CursorAnchorInfo
import androidx.compose.ui.geometry.Rect

object CursorAnchorInfoHelper2 {
    @JvmStatic
    fun setBoundsInfo(
        builder: CursorAnchorInfo.Builder,
        decorationBoxBounds: Rect
    ): CursorAnchorInfo.Builder {
        return builder.setEditorBoundsInfo(
            EditorBoundsInfoFactory.newBuilder()
                .setEditorBounds(
                    RectConversions.toRectF(decorationBoxBounds)
                )
                .setHandwritingBounds(
                    RectConversions.toRectF(decorationBoxBounds)
                )
                .build()
        )
    }
}
