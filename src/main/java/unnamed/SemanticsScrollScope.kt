/*
 * Keeps per-node scroll values and axis ranges for semantics updates.
 */
package unnamed

import androidx.compose.ui.node.OwnerScope
import androidx.compose.ui.semantics.ScrollAxisRange

class SemanticsScrollScope(
    val semanticsNodeId: Int,
    private val allScopes: List<SemanticsScrollScope>,
    var oldXValue: Float?,
    var oldYValue: Float?,
    var horizontalScrollAxisRange: ScrollAxisRange?,
    var verticalScrollAxisRange: ScrollAxisRange?,
) : OwnerScope {
    /**
     * The scope stays valid only while the shared list still contains it.
     */
    override val isValidOwnerScope: Boolean
        get() = allScopes.contains(this)
}
