/*
 * Pairs nullable layout coordinates with a nullable text layout result, offering a shared all-null
 * empty instance and a copy that swaps either field. Path and visibility queries go to the layout
 * result and yield null or false when it is missing.
 */
package unnamed

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.LayoutCoordinates

internal open class TextLayoutState(
    val layoutCoordinates: LayoutCoordinates?,
    val textLayoutResult: Pb3?
) {
    companion object {
        private val EMPTY = TextLayoutState(null, null)
        val empty get() = EMPTY
    }

    fun copy(
        layoutCoordinates: LayoutCoordinates? = this.layoutCoordinates,
        textLayoutResult: Pb3? = this.textLayoutResult
    ): TextLayoutState = TextLayoutState(layoutCoordinates, textLayoutResult)

    open fun getPathForRange(start: Int, end: Int): Path? =
        textLayoutResult?.z(start, end)

    open fun isTextVisible(): Boolean {
        val result = textLayoutResult ?: return false
        return !dc3.e(
            result.l().f(),
            dc3.a.c()
        ) && result.i()
    }
}
