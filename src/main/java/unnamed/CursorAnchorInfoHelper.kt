/*
 * On API 34 and above, attaches editor bounds to a cursor anchor info builder. The decoration box
 * rectangle is reported as both the editor bounds and the handwriting bounds.
 */
package unnamed

import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.EditorBoundsInfo
import androidx.annotation.RequiresApi
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.toAndroidRectF

@RequiresApi(34)
internal object CursorAnchorInfoHelper {
    /**
     * Returns the builder it was given, so callers can keep chaining setters on it.
     */
    @JvmStatic
    fun applyEditorBounds(
        builder: CursorAnchorInfo.Builder,
        decorationBoxBounds: Rect,
    ): CursorAnchorInfo.Builder =
        builder.setEditorBoundsInfo(
            EditorBoundsInfo
                .Builder()
                .setEditorBounds(decorationBoxBounds.toAndroidRectF())
                .setHandwritingBounds(decorationBoxBounds.toAndroidRectF())
                .build()
        )
}
