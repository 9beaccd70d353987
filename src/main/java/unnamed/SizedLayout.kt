package unnamed

import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.RulerScope

interface SizedLayout {
    val indexMap: Map<AlignmentLine, Int>
    val height: Int
    val width: Int
    /**
     * Optional rulers callback; defaults to null, so implementers need not override it.
     */
    val onDraw: (RulerScope.() -> Unit)?
        get() = null

    fun refresh()
}
