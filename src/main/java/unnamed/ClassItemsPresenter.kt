/*
 * Keeps classroom items in step with the course tree and item statuses. start collects the
 * combination of both flows and suspends while that runs. On each emission with a non-null tree,
 * every status whose key is a tree node is paired with that node, and presentation items are
 * skipped. The sorted keys left without a node go to classItemsErrorIds before the item map goes
 * to classroomItemsFlow. A null tree publishes nothing.
 */
package unnamed

import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

open class ClassItemsPresenter(
    private val presentedStatusesFlow: MutableStateFlow<Map<String, ModuleItemStatus>>,
    private val treeFlow: MutableStateFlow<CourseTree?>,
    private val classroomItemsFlow: MutableStateFlow<Map<String, PresentedClassroomItem>>,
    private val classItemsErrorIds: MutableStateFlow<List<String>>
) : SuspendingStartable {
    override suspend fun start() {
        (
            combine(treeFlow, presentedStatusesFlow) { tree, statuses ->
                tree?.let { courseTree ->
                    val presentedItems = statuses.toMutableMap()
                    // Insertion order follows the key order of courseTree.nodes, since each pass
                    // takes the first node key still pending.
                    val classroomItems = LinkedHashMap<String, PresentedClassroomItem>()
                    var done = false

                    // Stop once no remaining status belongs to a node of the tree
                    while (!done && presentedItems.isNotEmpty()) {
                        val nodeId = courseTree.nodes.keys.find { presentedItems.containsKey(it) }

                        if (nodeId != null) {
                            val node = courseTree.nodes[nodeId]!!

                            // Add classroom item if not presentation
                            if (node.item.type != ContentItemType.PRESENTATION) {
                                classroomItems[nodeId] = PresentedClassroomItem(node, presentedItems[nodeId]!!)
                            }

                            // Remove the handled item from the pending statuses
                            if (presentedItems.remove(nodeId) != null) {
                                // The key was just found, so remove always succeeds and the loop
                                // continues; done is set only once no node key matches.
                                continue
                            }
                        }
                        done = true
                    }

                    // Statuses {a, b, x} over nodes {a, b} give ["x"].
                    classItemsErrorIds.value = presentedItems.keys.sorted()
                    classroomItemsFlow.value = classroomItems
                }
            }
        ).collect()
    }

    companion object {
        private val TAG = ClassItemsPresenter::class.java.simpleName
    }
}
