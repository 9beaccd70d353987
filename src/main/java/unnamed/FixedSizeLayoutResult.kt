/*
 * Holds a finished layout's fixed size, alignment lines and optional ruler block.
 */
package unnamed

import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.RulerScope

class FixedSizeLayoutResult(
    override val width: Int,
    override val height: Int,
    override val indexMap: Map<AlignmentLine, Int>,
    override val onDraw: (RulerScope.() -> Unit)?,
) : SizedLayout {

    /**
     * Does nothing, since every value is fixed when constructed.
     */
    override fun refresh() = Unit
}
