/*
 * Builds a CourseTree from an unordered set of content items. The first item with a null
 * description becomes the root, and linking its children is passed to NodeTreeBuilder together
 * with a map of nodes.
 */
package unnamed

import com.belrelor.android.app.course.tree.models.ContentItemType

open class TreeBuilder(
    private val parentToChildMapper: ParentToChildMapper,
    private val treeNodeRecursor: NodeTreeBuilder,
) {

    /**
     * Used when no item has a null description: it makes a childless synthetic folder node, keyed
     * by the empty string.
     */
    private fun createRootNode(): CourseTree {
        val root = CourseTreeNode(
            null,
            ArrayList(),
            ContentItem(ContentItemType.FOLDER, "", "", "", "root", null, "", 0, null, "", null),
        )
        return CourseTree(root, mutableMapOf("" to root))
    }

    open fun buildTree(unorderedNodes: Set<ContentItem>): CourseTree {
        val rootNode =
            unorderedNodes.firstOrNull { it.description == null }
                ?: return createRootNode()

        val parentToChildIds =
            parentToChildMapper.map(unorderedNodes)
        val embeddedRoot = CourseTreeNode(null, ArrayList(), rootNode)
        val descendantMap = LinkedHashMap<String, CourseTreeNode>()

        treeNodeRecursor.attachChildren(
            rootNode,
            embeddedRoot,
            parentToChildIds,
            descendantMap,
        )
        // The root is stored under the empty-string key after the children are attached, which
        // matches the key createRootNode uses.
        descendantMap[""] = embeddedRoot

        return CourseTree(embeddedRoot, descendantMap)
    }
}
