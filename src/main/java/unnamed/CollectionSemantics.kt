/*
 * Fills Android accessibility collection and collection-item info from Compose semantics nodes. A
 * node with an a() grid size is described directly. A node with t() but no a() is described from
 * its children that carry u(), laid out as one row or one column depending on
 * isHorizontallyOrdered. An item first takes its own b() grid info. When its parent carries t(),
 * an index counted among the u() siblings then replaces that info.
 */
package unnamed

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import kotlin.math.abs
import androidx.compose.ui.unit.size

/**
 * Determines whether [items] are laid out horizontally: the summed distances between
 * neighbouring items are larger along x than along y.
 */
private fun isHorizontallyOrdered(items: List<SemanticsNode>): Boolean {
    // With zero or one item there are no gaps to compare, so the result defaults to horizontal.
    if (items.size < 2) {
        return true
    }

    val offsetVectors =
        items.zipWithNext { node1, node2 ->
            val offset =
                Velocity(
                    vx = abs(
                        node1.boundsInWindow.topLeft.x - node2.boundsInWindow.topLeft.x
                    ),
                    vy = abs(
                        node1.boundsInWindow.topLeft.y - node2.boundsInWindow.topLeft.y
                    ),
                )
            offset
        }

    // This holds the summed gaps rather than a mean, which gives the same comparison; items at
    // (0,0) and (100,10) sum to x=100, y=10, so they count as horizontal.
    val offsetMean = offsetVectors.reduce { acc, offset -> offset + acc }

    // Equal sums count as vertical.
    return offsetMean.y < offsetMean.x
}

fun hasCollectionInfo(node: SemanticsNode) =
    node.config.getOrNull(SemanticsProperties.a()) != null ||
        node.config.getOrNull(SemanticsProperties.t()) != null

/**
 * A negative count on either axis marks an unbounded collection.
 */
private fun GridSize.isLazyCollection() =
    rowCount < 0 || columnCount < 0

fun populateCollectionInfo(
    node: SemanticsNode,
    info: AccessibilityNodeInfo
) {
    // Populate collection info
    val collectionInfo = node.config.getOrNull(SemanticsProperties.a())
    if (collectionInfo != null) {
        info.setCollectionInfo(collectionInfo.toCollectionInfo())
    } else if (node.config.getOrNull(SemanticsProperties.t()) != null) {
        val selectableSiblings = node.children
            .filter {
                it.config.contains(SemanticsProperties.u())
            }
        // Without any u() children no collection info is set; three horizontal children give 1 row
        // by 3 columns, and three stacked ones give 3 rows by 1 column.
        if (selectableSiblings.isNotEmpty()) {
            val horizontalSiblings = isHorizontallyOrdered(selectableSiblings)
            info.setCollectionInfo(
                AccessibilityNodeInfo.CollectionInfo.obtain(
                    if (horizontalSiblings) 1 else selectableSiblings.size,
                    if (horizontalSiblings) selectableSiblings.size else 1,
                    false,
                    0
                )
            )
        }
    }
}

fun populateCollectionItemInfo(
    node: SemanticsNode,
    info: AccessibilityNodeInfo
) {
    // Populate collection item info
    node.config.getOrNull(SemanticsProperties.b())?.run {
        info.setCollectionItemInfo(toCollectionItemInfo(node))
    }

    // A node without a parent keeps only its b() info, if it has any.
    val collectionNode = node.parent ?: return

    if (collectionNode.config.getOrNull(SemanticsProperties.t()) != null) {
        val selectableItems = collectionNode.config.getOrNull(SemanticsProperties.a())
        if (selectableItems != null && selectableItems.isLazyCollection()) {
            // Selectable items are unbounded and thus should not give any extra indices.
            return
        }

        if (node.config.contains(SemanticsProperties.u())) {
            val selectedSiblings = mutableListOf<SemanticsNode>()
            var index = 0
            // Worked example: children A, this node and C all carry u(); A raises index to 1, and
            // once this node is in the list later matches no longer count, so index stays 1.
            collectionNode.children
                .forEach {
                    if (it.config.contains(SemanticsProperties.u())) {
                        selectedSiblings.add(it)
                        // This counts the matching siblings that come before this node in the
                        // children list; children are new node objects, so they match by id.
                        if (selectedSiblings.none { sibling -> sibling.id == node.id }) {
                            // Calculate the index only for nodes before current node.
                            index++
                        }
                    }
                }

            if (selectedSiblings.isNotEmpty()) {
                val horizontalSiblings = isHorizontallyOrdered(selectedSiblings)
                // A horizontal run puts the item in row 0 at column index; a vertical run puts it
                // at row index in column 0, and each item spans one cell.
                val itemInfo = AccessibilityNodeInfo.CollectionItemInfo.obtain(
                    if (horizontalSiblings) 0 else index,
                    if (horizontalSiblings) 1 else 1,
                    if (horizontalSiblings) index else 0,
                    if (horizontalSiblings) 1 else 1,
                    false,
                    node.config.n(SemanticsProperties.u()) { false }
                )
                if (itemInfo != null) {
                    info.setCollectionItemInfo(itemInfo)
                }
            }
        }
    }
}

/**
 * Row and column counts pass through unchanged, negative unbounded counts included; the collection
 * is marked not hierarchical with selection mode 0.
 */
private fun GridSize.toCollectionInfo(): AccessibilityNodeInfo.CollectionInfo {
    return AccessibilityNodeInfo.CollectionInfo.obtain(
        rowCount,
        columnCount,
        false,
        0
    )
}

/**
 * Copies the grid indices and spans; the last argument is derived from the item node's u() entry.
 */
private fun GridItemInfo.toCollectionItemInfo(
    itemNode: SemanticsNode
): AccessibilityNodeInfo.CollectionItemInfo {
    return AccessibilityNodeInfo.CollectionItemInfo.obtain(
        rowIndex(),
        rowSpan(),
        columnIndex(),
        columnSpan(),
        false,
        itemNode.config.n(SemanticsProperties.u()) { false }
    )
}
