package unnamed

import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.module_items.models.ModuleItemStatus

open class ClassItemsPresenter(
    private val presentedStatusesFlow: YB1<Map<String, ModuleItemStatus>>,
    private val treeFlow: YB1<CourseTree?>,
    private val classroomItemsFlow: YB1<Map<String, PresentedClassroomItem>>,
    private val classItemsErrorIds: YB1<List<String>>
) : Startable2 {
    override suspend fun start() {
        // Recomputes whenever the tree or statuses emit. A null tree leaves both outputs
        // unchanged.
        kH0.h(
            kH0.m(treeFlow, presentedStatusesFlow) { tree, statuses ->
                tree?.let { courseTree ->
                    val presentedItems = statuses.toMutableMap()
                    // Insertion order follows the tree's node key order, because find rescans the
                    // keys from the start on each pass.
                    val classroomItems = LinkedHashMap<String, PresentedClassroomItem>()
                    var done = false

                    // Stop once no remaining status belongs to a node of the tree
                    while (!done && presentedItems.isNotEmpty()) {
                        // Each pass removes one matched key, so the loop ends after at most
                        // statuses.size passes.
                        val nodeId = courseTree.nodes.keys.find { presentedItems.containsKey(it) }

                        if (nodeId != null) {
                            val node = courseTree.nodes[nodeId]!!

                            // Add classroom item if not presentation
                            if (node.item.getType() != ContentItemType.PRESENTATION) {
                                // Read before the remove below, so the !! holds. Presentation
                                // nodes are dropped without becoming items or errors.
                                classroomItems[nodeId] = PresentedClassroomItem(node, presentedItems[nodeId]!!)
                            }

                            // Remove the handled item from the pending statuses
                            if (presentedItems.remove(nodeId) != null) {
                                continue
                            }
                        }
                        done = true
                    }

                    // Statuses that no tree node claims are published sorted. For example,
                    // statuses a, b and x with nodes a and b give [x].
                    classItemsErrorIds.value = presentedItems.keys.sorted()
                    classroomItemsFlow.value = classroomItems
                }
            }
        )
    }

    companion object {
        private val TAG = ClassItemsPresenter::class.java.simpleName
    }
}
