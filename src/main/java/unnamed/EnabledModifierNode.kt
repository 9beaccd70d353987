package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.TraversableNode

class EnabledModifierNode(
    isEnabled: Boolean,
) : Modifier.Node(), TraversableNode {
    // the companion object itself serves as the traversal key
    override val traverseKey: Any = TraversalKey
    var isEnabled = isEnabled

    /**
     * Every instance shares this one key, so a lookup by key matches any enabled node.
     */
    companion object TraversalKey
}
