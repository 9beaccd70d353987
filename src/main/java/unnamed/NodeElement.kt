package unnamed

import androidx.compose.ui.Modifier

/**
 * Represents a [Modifier.b] whose primary model is updating a
 * particular type of [Modifier.c] implementation.
 */
abstract class NodeElement<N : Modifier.c> : Modifier.b {
    /**
     * Create the node instance that will be associated with this [NodeElement]
     */
    abstract fun createNode(): N

    /**
     * Update [node] to bring it up to date with this [NodeElement]'s state.
     */
    abstract fun updateNode(node: N)
}
