package unnamed

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.node.SemanticsModifierNode

/**
 * Builds a [SemanticsNode] for the root layout node and its outer semantics node.
 */
internal class SemanticsNodeWrapper(
    private val rootNode: LayoutNode,
    private val outerSemanticsNode: SemanticsModifierNode
) {
    /**
     * Builds a new node on each call, with merging off and an empty unmerged configuration.
     */
    fun toSemanticsNode(): SemanticsNode {
        return SemanticsNode(
            outerSemanticsNode = outerSemanticsNode,
            mergingEnabled = false,
            layoutNode = rootNode,
            unmergedConfig = SemanticsConfiguration()
        )
    }
}
