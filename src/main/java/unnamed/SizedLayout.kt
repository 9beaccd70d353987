package unnamed

import androidx.compose.ui.graphics.drawscope.DrawScope

interface SizedLayout {
    val indexMap: Map<MergeOperator, Int>
    val height: Int
    val width: Int
    /**
     * Optional draw callback; defaults to null, so implementers need not override it.
     */
    val onDraw: ((DrawScope) -> Unit)?
        get() = null

    fun refresh()
}
