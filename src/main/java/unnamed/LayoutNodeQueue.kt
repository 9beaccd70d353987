/*
 * Collects LayoutNodes, flagging each with u1(true), then processNodes visits them in order of
 * I(), calling z() and u1(false) on each node and all its descendants. Nodes are sorted, copied
 * into a reusable array and cleared from the pending list before any is visited.
 */
package unnamed

import androidx.compose.ui.node.LayoutNode
import androidx.compose.runtime.collection.MutableVector

class LayoutNodeQueue {
    private val pendingNodes = MutableVector<LayoutNode>(arrayOfNulls(16), 0)
    private var sortedNodes: Array<LayoutNode?>? = null

    private fun processNodeTree(layoutNode: LayoutNode) {
        layoutNode.z()
        layoutNode.u1(false)
        val children = layoutNode.l0()
        val size = children.size
        if (size > 0) {
            var index = 0
            val content = children.content
            do {
                processNodeTree(content[index] as LayoutNode)
                index++
            } while (index < size)
        }
    }

    fun isEmpty(): Boolean {
        return pendingNodes.u()
    }

    fun enqueue(node: LayoutNode) {
        pendingNodes.add(node)
        node.u1(true)
    }

    fun enqueueRoot(rootNode: LayoutNode) {
        // Earlier pending nodes are dropped, leaving the root alone.
        pendingNodes.clear()
        pendingNodes.add(rootNode)
        rootNode.u1(true)
    }

    fun remove(node: LayoutNode) {
        pendingNodes.remove(node)
    }

    fun processNodes() {
        // Larger I() sorts first and the loop below runs backward, so I() values 3, 1, 2 sort to
        // 3, 2, 1 and are visited as 1, 2, 3.
        pendingNodes.sortWith(LayoutNodeDepthComparator)
        val size = pendingNodes.size
        var nodes = sortedNodes
        if (nodes == null || nodes.size < size) {
            nodes = arrayOfNulls(Math.max(16, pendingNodes.size))
        }
        // Detached while the loop runs, so a call made meanwhile allocates its own array rather
        // than overwriting this one.
        sortedNodes = null
        for (index in 0 until size) {
            nodes[index] = pendingNodes.content[index]
        }
        // Cleared before visiting, so nodes enqueued during the loop wait for the next call.
        pendingNodes.clear()
        for (index in size - 1 downTo 0) {
            val node = nodes[index]!!
            if (node.d0()) {
                processNodeTree(node)
            }
        }
        sortedNodes = nodes
    }

    companion object {
        private object LayoutNodeDepthComparator : Comparator<LayoutNode> {
            override fun compare(node1: LayoutNode, node2: LayoutNode): Int {
                val result: Int
                if (node1.I() == node2.I()) {
                    result = node1.hashCode().compareTo(node2.hashCode())
                } else {
                    result = node2.I().compareTo(node1.I())
                }
                return result
            }
        }
    }
}
