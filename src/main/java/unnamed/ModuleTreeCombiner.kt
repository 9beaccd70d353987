package unnamed

import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.module_items.models.ModuleItemStatus

class ModuleTreeCombiner(
    private val treeStatefulFlow: MutableStateFlow<ContentIdList<CourseTree>>,
    private val contentStateManager: ContentStateManager,
    private val contentIdMapStatefulFlow: MutableStateFlow<ContentIdList<ContentIdMap>>,
    private val resourceProvider: ResourceProvider,
) {

    private fun toErrorState(
        treeState: ContentIdList<CourseTree>,
        contentIdState: ContentIdList<ContentIdMap>,
    ): ContentIdList<List<PracticeContent.TreeItem>> {
        // When both states failed, the tree failure wins over the content-id failure.
        return when {
            treeState is ContentIdList.Failure -> ContentIdList.Failure(treeState.error)
            contentIdState is ContentIdList.Failure -> ContentIdList.Failure(contentIdState.error)
            else -> ContentIdList.Failure(Exception("Should not be here"))
        }
    }

    private fun hasVisibleItems(
        node: TreeNode,
        contentIdMap: ContentIdMap,
    ): Boolean {
        // Only pages are shown. A folder is kept only when some page anywhere below it is review
        // or homework.
        return when (node.item.type) {
            ContentItemType.PAGE -> isReviewOrHomework(node, contentIdMap)
            ContentItemType.FOLDER -> node.children.any { hasVisibleItems(it, contentIdMap) }
            else -> false
        }
    }

    private fun isReviewOrHomework(
        node: TreeNode,
        contentIdMap: ContentIdMap,
    ): Boolean {
        val statuses = listOf(
            ModuleItemStatus.REVIEW,
            ModuleItemStatus.HOMEWORK
        )

        val moduleItem = getModuleItem(node, contentIdMap)
        // A missing module item gives null, which matches neither status, so the page is hidden.
        return moduleItem?.status in statuses
    }

    private fun getModuleItem(node: TreeNode, contentIdMap: ContentIdMap): ModuleItem? {
        val moduleId = contentIdMap.resolve(node.item.contentId)
        // Reads the manager's state at call time, not the value emitted into combine.
        return contentStateManager.currentState()?.moduleItems?.get(moduleId)
    }

    private fun mapNodes(
        data: CourseTree,
        node: TreeNode,
        contentIdMap: ContentIdMap,
    ): List<PracticeContent.TreeItem> {
        val childrenList = mutableListOf<PracticeContent.TreeItem>()

        // The node passed in is never added itself, only its visible children, each with its own
        // visible subtree.
        node.children.forEach {
            if (hasVisibleItems(it, contentIdMap)) {
                val contentItem = it.item
                val moduleItem = getModuleItem(it, contentIdMap)

                // Without a due date, validityDate stays null rather than becoming an empty
                // string.
                val validDate = moduleItem?.dueDate
                val formattedValidDate = validDate?.let { date ->
                    resourceProvider.getString(
                        StringIds.visible_until,
                        date.format(TimeUtils.shortMonthTimeFormatter)
                    )
                }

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

    fun getItemsFlow(): Flow<ContentIdList<List<PracticeContent.TreeItem>>> {
        return combine(
            treeStatefulFlow,
            contentIdMapStatefulFlow,
            contentStateManager.stateFlow()
        ) { treeState: ContentIdList<CourseTree>, contentIdState: ContentIdList<ContentIdMap>, _ ->
            when {
                // Loading takes precedence: a failure on one side stays hidden while the other
                // side is still loading.
                treeState is ContentIdList.Loading -> ContentIdList.Loading
                contentIdState is ContentIdList.Loading -> ContentIdList.Loading
                treeState is ContentIdList.Failure || contentIdState is ContentIdList.Failure -> toErrorState(treeState, contentIdState)
                treeState is ContentIdList.Success && contentIdState is ContentIdList.Success -> ContentIdList.Success(
                    mapNodes(
                        treeState.value,
                        treeState.value.rootNode,
                        contentIdState.value
                    )
                )
                else -> ContentIdList.Failure(Exception("We should never be here"))
            }
        }
    }
}
