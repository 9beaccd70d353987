package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.DelegatableNode

/**
 * Finds the first node below a given node whose kind set contains the target kind. The search
 * stops as soon as a node of the stop kind is reached.
 */
object NodeFinder {

    /**
     * Finds the first node below [baseItem] that has the target kind.
     *
     * @param baseItem The node whose children are searched.
     * @return The matching node, or null if none was found before a node of the stop kind.
     */
    @JvmStatic
    fun findNode(baseItem: DelegatableNode): Modifier.c? = findNodeByMask(baseItem)

    /**
     * Walks the child chain of [baseItem] looking for the target kind.
     *
     * @param baseItem The node whose children are searched.
     * @return The matching node, or null if none was found before a node of the stop kind.
     */
    private fun findNodeByMask(baseItem: DelegatableNode): Modifier.c? {
        // The masks are tested with a bitwise and, so a node matches when its kind set shares any
        // bit with the mask.
        val targetMask = NodeKindMask.of(4)
        val stopMask = NodeKindMask.of(2)

        // Start from the first child, but only if some node in the chain has the target kind.
        var currentNode: Modifier.c? = baseItem.node().W1()?.takeIf { (it.V1() and targetMask) != 0 }

        // Keep walking until a matching node is found or the end of the chain is reached.
        while (currentNode != null) {
            // The stop check runs first, so a node that has both the stop kind and the target kind
            // ends the search with null.
            when {
                // Accept the current node if it has the target kind, otherwise move on.
                (currentNode.a2() and stopMask) == 0 -> {
                    when ((currentNode.a2() and targetMask)) {
                        // Moving to a null W1() ends the loop, and the method then returns null.
                        0 -> currentNode = currentNode.W1()
                        else -> return currentNode
                    }
                }

                // A node of the stop kind ends the search.
                else -> return null
            }
        }

        // No matching node was found.
        return null
    }
}
