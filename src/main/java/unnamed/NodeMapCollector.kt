/*
 * Keeps nodesByContentIdFlow set to a map from content id to tree node, rebuilt whenever treeFlow
 * or contentIdMapFlow emits. start suspends until its coroutine is cancelled, because state flows
 * never complete.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

class NodeMapCollector(
    private val nodesByContentIdFlow: MutableStateFlow<Map<String, CourseTreeNode>>,
    private val contentIdMapFlow: MutableStateFlow<ContentIdMap>,
    private val treeFlow: MutableStateFlow<CourseTree?>,
) : SuspendingStartable {

    override suspend fun start() {
        treeFlow.combine(contentIdMapFlow) { panoramicTree, panoramicIdMap ->
            val nodeMap = mutableMapOf<String, CourseTreeNode>()
            // The node's own content id is used only when the id map has no entries at all.
            if (panoramicIdMap.nodeIdsByContentId().isEmpty() && panoramicTree != null) {
                panoramicTree.nodesById()?.values?.forEach { node ->
                    if (node.content().hasContentId()) {
                        nodeMap[node.content().contentId()] = node
                    }
                }
            }
            if (panoramicTree != null) {
                val nodesById = panoramicTree.nodesById()
                nodesById?.let { nodesByIdMap ->
                    for ((contentId, nodeId) in panoramicIdMap.nodeIdsByContentId()) {
                        val node = nodesByIdMap[nodeId]
                        if (node != null) {
                            nodeMap[contentId] = node
                        }
                    }
                }
            }
            // Each rebuild replaces the whole map, so removed nodes do not linger.
            nodesByContentIdFlow.setValue(nodeMap)
        }.collect()
    }
}
