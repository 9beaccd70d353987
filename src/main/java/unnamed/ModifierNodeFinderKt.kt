package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.DelegatableNode

/**
 * Walks the child chain of this node and returns the first node whose kind set includes [type].
 *
 * Returns `null` when no descendant has [type], or when a node with [stopType] comes first.
 */
fun DelegatableNode.findNearestModifierNode(type: Int, stopType: Int): Modifier.Node? =
    findModifierNodeInChain(type, stopType)

private fun DelegatableNode.findModifierNodeInChain(
    type: Int,
    stopType: Int
): Modifier.Node? =
    getModifierNode().run {
        // Read once so the null check smart-casts and the loop starts from the same node.
        val child = child
        // Bail early if no descendant has the [type].
        if (
            child == null ||
            (child.aggregateChildKindSet and type) == 0
        ) {
            return@run null
        }

        var node0: Modifier.Node? = child
        while (node0 != null) {
            // stopType is tested before type, so a node that has both yields null.
            if ((node0.kindSet and stopType) != 0) {
                return@run null
            } else if ((node0.kindSet and type) != 0) {
                return@run node0
            }
            // Only child links are followed, one level at a time.
            node0 = node0.child
        }
        return@run null
    }
