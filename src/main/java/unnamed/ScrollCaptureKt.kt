/*
 * Walks the unmerged semantics tree below a node to find nodes that can scroll vertically. It
 * reports each one as a ScrollableCandidate holding its window bounds and nesting depth.
 * findScrollableCandidates pops nodes from an explicit stack and keeps only visible, enabled nodes
 * with non-empty bounds. A non-scrollable node has its children pushed onto the stack. A
 * scrollable node is reported and then searched by a recursive call one depth deeper, so its
 * descendants are reached only through that call.
 */
package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.roundToIntRect

/**
 * Returns true if this node can scroll vertically.
 */
private fun SemanticsNode.canScrollVertically(): Boolean {
    val scrollAction = scrollCaptureScrollByAction
    val scrollAxisRange = unmergedConfig.getOrNull(SemanticsProperties.VerticalScrollAxisRange)
    // A node qualifies only with both a ScrollByOffset action and a vertical axis range whose
    // maximum is above zero, so a range ending at 0 has nothing to scroll.
    return scrollAction != null && scrollAxisRange != null &&
        scrollAxisRange.maxValue() > 0f
}

private fun SemanticsNode.unmergedChildren(): List<SemanticsNode> {
    return this.getChildrenFiltered(includeMergingSpecial = false, merged = false, reversed = false)
}

/** Returns the scroll-by-offset action of a semantics node, or null if it has none. */
public val SemanticsNode.scrollCaptureScrollByAction: (suspend (Velocity2) -> Velocity2)?
    get() = unmergedConfig.getOrNull(SemanticsActions.ScrollByOffset)

/**
 * Depth-first search for scrollable nodes beneath [fromNode].
 * [onCandidate] is invoked when a candidate is found.
 */
internal fun findScrollableCandidates(
    fromNode: SemanticsNode,
    depth: Int = 0,
    onCandidate: (ScrollableCandidate) -> Unit
) {
    val stack = mutableListOf<SemanticsNode>()
    // The stack is seeded with the children only, so fromNode itself is never reported as a
    // candidate.
    stack.addAll(fromNode.unmergedChildren())

    while (stack.isNotEmpty()) {
        // Taking from the end makes the walk depth-first, and among siblings the last child is
        // visited first.
        val node: SemanticsNode = stack.removeAt(stack.size - 1)

        // Transparent or disabled nodes are dropped along with their whole subtree, because their
        // children are never pushed.
        if (
            !node.isTransparent &&
            !node.unmergedConfig.contains(SemanticsProperties.Disabled)
        ) {
            // A node reaching this point without a coordinator throws an IllegalStateException and
            // aborts the whole search.
            val nodeCoordinator = node.coordinator
                ?: error("Expected semantics node to have a coordinator.")

            val layoutNodeCoordinates: LayoutCoordinates = nodeCoordinator.layoutCoordinates

            val boundsInScreen: Rect = layoutNodeCoordinates.boundsInWindow()

            val scrollableBoundsInScreen: IntRect = boundsInScreen.roundToIntRect()

            // Bounds that round to zero width or height skip the node and everything under it.
            if (scrollableBoundsInScreen.isEmpty) {
                continue
            }

            if (!node.canScrollVertically()) {
                // This node is not scrollable, but some of its children could be.
                stack.addAll(node.unmergedChildren())
            } else {
                // Candidates found in the same call share a depth. For example, a top call with
                // depth 0 reports depth 1, and candidates nested inside those report depth 2.
                val newDepth = depth + 1
                val candidate = ScrollableCandidate(
                    node = node,
                    depth = newDepth,
                    bounds = scrollableBoundsInScreen,
                    coordinates = layoutNodeCoordinates,
                )
                onCandidate(candidate)
                // The recursion starts from this candidate's own children, which are never pushed
                // onto the outer stack.
                findScrollableCandidates(node, newDepth, onCandidate)
            }
        }
    }
}
