package unnamed

import androidx.compose.ui.Modifier

class EnabledModifierNode(
    isEnabled: Boolean,
) : Modifier.Node(), ValueProvider2 {
    // the companion object itself serves as the traversal key
    override val traversalKey: Any = TraversalKey
    var isEnabled = isEnabled

    /**
     * Every instance shares this one key, so a lookup by key matches any enabled node.
     */
    companion object TraversalKey
}
