/*
 * Builds a CourseTreeNode subtree depth-first from a map of lineage ids to child items, recording
 * every created node by itemId in idToNodeMap.
 */
package unnamed

open class NodeTreeBuilder {
    open fun attachChildren(
        item: ContentItem,
        node: CourseTreeNode,
        parentToChildMap: Map<String, List<ContentItem>>,
        idToNodeMap: MutableMap<String, CourseTreeNode>,
    ) {
        // Children are found by the parent's lineageId, and an item with no entry ends the
        // recursion.
        parentToChildMap[item.lineageId]
            ?.forEach { child ->
                val childNode = CourseTreeNode(
                    parent = node,
                    children = ArrayList(),
                    publishedContent = child,
                )
                // A repeated itemId replaces the earlier node in the map.
                idToNodeMap[child.itemId] = childNode
                attachChildren(
                    child,
                    childNode,
                    parentToChildMap,
                    idToNodeMap,
                )

                // Appended only after its own subtree is built, so children keep the list's order.
                node.children.add(childNode)
            }
    }
}
