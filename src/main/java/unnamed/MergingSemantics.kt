/*
 * Compose helpers that build a semantics node from a layout node's first semantics modifier and
 * search its modifier chain and ancestors. They also derive separate unmerged and merged ids, and
 * read a node's role from its unmerged configuration.
 */
package unnamed

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.node.Nodes

internal fun createMergedSemanticsNode(layoutNode: LayoutNode, mergingEnabled: Boolean): SemanticsNode {
    // First semantics node from the head of the chain, including delegated nodes
    val outerSemantics: SemanticsModifier = layoutNode.nodes.head(Nodes.Semantics)!!
    // Both !! calls require the layout node to have a semantics modifier and collapsed semantics;
    // otherwise the call throws.
    return SemanticsNode(
        outerSemantics.node,
        mergingEnabled,
        layoutNode,
        layoutNode.collapsedSemantics!!
    )
}

internal val LayoutNode.outerMergingSemantics: SemanticsModifier?
    get() = nodes.firstFromHead(Nodes.Semantics) { it.shouldMergeDescendantSemantics }

internal val SemanticsNode.unmergedId get() = unmergedIdBase
/**
 * The offsets keep the derived ids apart from the raw ids; for example, id 5 gives 1000000005
 * unmerged and 2000000005 merged.
 */
private val SemanticsNode.unmergedIdBase get() = id + 1_000_000_000

internal val SemanticsNode.mergedId get() = mergedIdBase
private val SemanticsNode.mergedIdBase get() = id + 2_000_000_000

internal val SemanticsNode.roleOrNull get() = role
private val SemanticsNode.role get() = unmergedConfig.getOrNull(SemanticsProperties.Role)

/**
 * The search starts at the parent, so the node itself is never tested, and it returns null when no
 * ancestor matches.
 */
internal fun LayoutNode.findClosestParentNode(selector: (LayoutNode) -> Boolean): LayoutNode? {
    var currentParent = parent
    while (currentParent != null) {
        if (selector(currentParent)) return currentParent
        currentParent = currentParent.parent
    }
    return null
}
