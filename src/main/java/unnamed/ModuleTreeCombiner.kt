/*
 * Turns a course tree, a content-id map and the content state into a flow of practice-content
 * lists. getItemsFlow combines the three sources. Once both the tree and the id map succeed,
 * mapNodes walks the tree from its root, keeps only the nodes that hasVisibleItems accepts, and
 * formats each item's due date through the resource provider. Loading in either source gives
 * Loading, and a failure in either gives Failure.
 */
package unnamed

import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class ModuleTreeCombiner(
    private val treeStatefulFlow: MutableStateFlow<ContentIdList<CourseTree>>,
    private val contentStateManager: ContentStateManager,
    private val contentIdMapStatefulFlow: MutableStateFlow<ContentIdList<ContentIdMap>>,
    private val resourceProvider: ResourceProvider,
) {

    /**
     * The tree's error is preferred when both sources failed; the last branch applies only when
     * neither of them is a failure.
     */
    private fun toErrorState(
        treeState: ContentIdList<CourseTree>,
        contentIdState: ContentIdList<ContentIdMap>,
    ): ContentIdList<List<PracticeContent>> {
        return when {
            treeState is ContentIdState.Failure -> ContentIdState.Failure(treeState.error)
            contentIdState is ContentIdState.Failure -> ContentIdState.Failure(contentIdState.error)
            else -> ContentIdState.Failure(Exception("Should not be here"))
        }
    }

    private fun hasVisibleItems(
        node: CourseTreeNode,
        contentIdMap: ContentIdMap,
    ): Boolean {
        // A page counts when its module item is in review or homework, and a folder counts when
        // any descendant does, so an empty folder is hidden.
        return when (node.item.type) {
            ContentItemType.PAGE -> isReviewOrHomework(node, contentIdMap)
            ContentItemType.FOLDER -> node.children.any { hasVisibleItems(it, contentIdMap) }
            else -> false
        }
    }

    private fun isReviewOrHomework(
        node: CourseTreeNode,
        contentIdMap: ContentIdMap,
    ): Boolean {
        val statuses = listOf(
            ModuleItemStatus.REVIEW,
            ModuleItemStatus.HOMEWORK
        )

        val moduleItem = getModuleItem(node, contentIdMap)
        // A missing module item gives a null status, which is not in the list, so that page is
        // hidden.
        return moduleItem?.status in statuses
    }

    private fun getModuleItem(node: CourseTreeNode, contentIdMap: ContentIdMap): ModuleItem? {
        val moduleId = contentIdMap.resolve(node.item.contentId)
        // Null when there is no current state or no item for the resolved id.
        return contentStateManager.currentState()?.moduleItems?.get(moduleId)
    }

    private fun mapNodes(
        data: CourseTree,
        node: CourseTreeNode,
        contentIdMap: ContentIdMap,
    ): List<PracticeContent> {
        val childrenList = mutableListOf<PracticeContent>()

        // Only the children are emitted, never the node passed in. For example, a root folder
        // holding a homework page and a page with another status yields one tree item.
        node.children.forEach {
            if (hasVisibleItems(it, contentIdMap)) {
                val contentItem = it.item
                val moduleItem = getModuleItem(it, contentIdMap)

                val validDate = moduleItem?.dueDate
                // Without a due date, the validity text stays null.
                val formattedValidDate = validDate?.let { date ->
                    resourceProvider.getString(
                        StringIds.visible_until,
                        date.format(TimeUtils.getShortMonthTimeFormatter())
                    )
                }

                // subItems recurses with the same filter, so nested folders keep only their
                // visible branches.
                val practiceContentTreeItem = PracticeContent.TreeItem(
                    id = contentItem.contentId,
                    title = contentItem.title,
                    validityDate = formattedValidDate,
                    status = moduleItem?.status,
                    type = contentItem.type,
                    pageTitle = PageContentResolver.getPageTitle(data, contentItem.itemId),
                    subItems = mapNodes(data, it, contentIdMap),
                )

                childrenList.add(practiceContentTreeItem)
            }
        }

        return childrenList
    }

    /** The same flow as [getItemsFlow], for callers that read it as a property. */
    @get:JvmName("itemsFlowProperty")
    val itemsFlow: Flow<ContentIdState<List<PracticeContent>>>
        get() = getItemsFlow()

    fun getItemsFlow(): Flow<ContentIdList<List<PracticeContent>>> {
        // The third source's value is unused, but each of its emissions reruns the mapping, which
        // reads the current content state through getModuleItem.
        return combine(
            treeStatefulFlow,
            contentIdMapStatefulFlow,
            contentStateManager.stateFlow()
        ) { treeState: ContentIdList<CourseTree>, contentIdState: ContentIdList<ContentIdMap>, _ ->
            when {
                // Loading wins over failure, so a loading tree with a failed id map still gives
                // Loading.
                treeState is ContentIdState.Loading -> ContentIdState.Loading
                contentIdState is ContentIdState.Loading -> ContentIdState.Loading
                treeState is ContentIdState.Failure || contentIdState is ContentIdState.Failure -> toErrorState(treeState, contentIdState)
                treeState is ContentIdState.Success && contentIdState is ContentIdState.Success -> ContentIdState.Success(
                    mapNodes(
                        treeState.value,
                        treeState.value.rootNode,
                        contentIdState.value
                    )
                )
                else -> ContentIdState.Failure(Exception("We should never be here"))
            }
        }
    }
}
