package unnamed

import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.module_item_manager.manager.AnswerFilterType
import com.belrelor.android.app.module_item_manager.manager.AnsweredState
import com.belrelor.android.app.module_item_manager.models.AnswerCount
import com.belrelor.android.app.module_item_manager.models.FullModuleItem
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import com.belrelor.android.app.module_items.models.ModuleItemStatus.HOMEWORK
import com.belrelor.android.app.module_items.models.ModuleItemStatus.REVIEW
import java.time.ZonedDateTime
import kotlin.math.max
import kotlinx.coroutines.flow.MutableStateFlow

class AnswerTreeFilter(
    private val statusManager: ModuleItemStatusStore,
    private val answeredItemsManager: AnsweredItemManager,
    private val dueDatesFlow: MutableStateFlow<Map<String, ZonedDateTime>>
) {

    /**
     * Returns `Pair(<answered>, <answerable>)` for [node]: the larger of its descendants' summed counts and its
     * looked-up count, plus one for the item itself where it is answerable / answered.
     */
    private fun countAnswers(
        node: CourseTreeNode,
        answerCountLookup: Map<String, AnswerCount>
    ): Pair<Int, Int> {
        val descendantAnswerTotals =
            node.children.mapNotNull { countAnswers(it, answerCountLookup) }
        val folderDescendantCounts = sumAnswerCounts(descendantAnswerTotals)
        val lookedUpCount = answerCountLookup[node.item.itemId]
        val progressResponse = if (lookedUpCount == null) {
            Pair(0, 0)
        } else {
            Pair(lookedUpCount.answeredChildCount, lookedUpCount.answerableChildCount)
        }
        val status = statusManager.getItemStatus(node.item.itemId).status
        // REVIEW items are never answerable. This uses the item's own stored status, not the
        // folder status resolved from children.
        val answerableFlag = node.item.type.isAnswerable() && status != REVIEW
        val answeredFlag = answeredItemsManager.answeredItemIds.contains(node.item.itemId) && answerableFlag
        val currentItemAnswers = Pair(
            if (answeredFlag) 1 else 0,
            if (answerableFlag) 1 else 0
        )

        // Two answerable children, one answered, each with nothing nested, sum to (1, 2). A stored
        // count of (3, 5) for this node would win as max(1, 3) and max(2, 5). The item's own
        // (answered, answerable) flags are then added.
        val itemAnswerCounts =
            Pair(
                max(folderDescendantCounts.first, progressResponse.first) + currentItemAnswers.first,
                max(folderDescendantCounts.second, progressResponse.second) + currentItemAnswers.second
            )
        return itemAnswerCounts
    }

    private fun buildResultItems(
        tree: CourseTreeNode,
        answerCountLookup: Map<String, AnswerCount>,
        statusCache: MutableMap<String, ModuleItemStatus>,
        dueDateCache: MutableMap<String, ZonedDateTime?>,
        result: MutableMap<String, FullModuleItem>
    ) {
        val item = tree.item
        val status = resolveStatus(tree, statusCache)
        val itemId = item.itemId
        val parentId = tree.parent?.item?.itemId
        // Every item of the answer-filtered tree comes from the status-filtered tree that
        // buildAnswerCounts walked, so the lookup is expected to find it. A missing id throws
        // here.
        val answerCount = answerCountLookup[itemId]!!
        val dueDate = resolveDueDate(tree, dueDateCache, statusCache)
        result[itemId] = FullModuleItem(
            label = item.title,
            contentItemType = item.type,
            status = status,
            itemId = itemId,
            parentId = parentId,
            answerCount = answerCount,
            dueDate = dueDate,
            moduleItemWeekNumber = item.siblingOrderIndex
        )
        val children = tree.children
        children.forEach {
            buildResultItems(it, answerCountLookup, statusCache, dueDateCache, result)
        }
    }

    private fun buildAnswerCounts(tree: CourseTreeNode): Map<String, AnswerCount> {
        val result = LinkedHashMap<String, AnswerCount>()
        fillAnswerCounts(tree, result)
        return result
    }

    /**
     * Fills [result] with an [AnswerCount] for every item of [tree], children first.
     */
    private fun fillAnswerCounts(
        tree: CourseTreeNode,
        result: MutableMap<String, AnswerCount>
    ) {
        val item = tree.item
        val status = statusManager.getItemStatus(item.itemId).status

        val answerable = item.type.isAnswerable() && status != REVIEW
        var answered = answeredItemsManager.answeredItemIds.contains(item.itemId)
        if (answerable.not()) {
            answered = false
        }

        val children = tree.children
        // Children are filled before this item so that countAnswers can look up their entries in
        // result.
        children.forEach {
            fillAnswerCounts(it, result)
        }
        var answerableChildCount = 0
        var answeredChildCount = 0
        // This is plain assignment, so if several progress entries share this moduleId, the last
        // one in iteration order wins. REVIEW items keep 0 and 0 here.
        answeredItemsManager.answerProgress.forEach { (moduleId, answerProgress) ->
            if (moduleId == item.moduleId && status != REVIEW) {
                answeredChildCount = answerProgress.answeredCount
                answerableChildCount = answerProgress.answerableCount
            }
        }
        // Presentations are counted whatever their status; folders only when not REVIEW.
        if ((status != REVIEW && item.type == ContentItemType.FOLDER) ||
            item.type == ContentItemType.PRESENTATION
        ) {
            // The node's own entry is not in result yet, so countAnswers finds no looked-up count
            // for it. Its counts come from its children's entries plus its own flags, so an
            // answerable presentation counts itself.
            val (localAnsweredChildCount, localAnswerableChildCount) = countAnswers(
                tree,
                result
            )
            // Tree counts are added on top of the module progress, not compared with it.
            answeredChildCount += localAnsweredChildCount
            answerableChildCount += localAnswerableChildCount
        }

        result[item.itemId] = AnswerCount(
            isAnswerable = answerable,
            isAnswered = answered,
            totalAnswerableChildren = answerableChildCount,
            answeredChildren = answeredChildCount
        )
    }

    private fun filterByAnswerState(tree: CourseTreeNode, answerFilterType: AnswerFilterType, answerCountMap: Map<String, AnswerCount>): CourseTreeNode? {
        val item = tree.item
        val type = item.type
        val itemId = item.itemId

        if (tree.children.isNotEmpty()) {
            val children = tree.children.mapNotNull {
                filterByAnswerState(it, answerFilterType, answerCountMap)
            }
            val answerCount = answerCountMap[itemId]
            val answeredState = when {
                answerCount == null -> AnsweredState.UNANSWERABLE
                // A node with no answerable descendants is UNANSWERABLE. Otherwise it is ANSWERED
                // only when every answerable descendant is answered.
                answerCount.answerableChildCount == 0 -> AnsweredState.UNANSWERABLE
                answerCount.answeredChildCount == answerCount.answerableChildCount -> AnsweredState.ANSWERED
                else -> AnsweredState.UNANSWERED
            }
            val isAnswerFilterPassed = answerFilterType.isPassAnswerFilter(answeredState)
            return when {
                (type == ContentItemType.FOLDER || type == ContentItemType.PRESENTATION) && children.isNotEmpty() && isAnswerFilterPassed -> {
                    val filteredPresentation = CourseTreeNode(
                        null,
                        children,
                        item
                    )
                    // Copies are built with a null parent, so each child is re-pointed at its new
                    // parent here. The root of the filtered tree keeps a null parent.
                    children.forEach { it.parent = filteredPresentation }
                    filteredPresentation
                }
                type == ContentItemType.PAGE && isAnswerFilterPassed -> {
                    val filteredFolder = CourseTreeNode(
                        null,
                        children, // folders, pages, presentations
                        item
                    )
                    children.forEach { it.parent = filteredFolder }
                    filteredFolder
                }
                else -> null
            }
        } else {
            val answerCount = answerCountMap[itemId]
            val answeredState = when {
                answerCount == null -> AnsweredState.UNANSWERABLE
                answerCount.isAnswerable.not() -> AnsweredState.UNANSWERABLE
                answerCount.isAnswered -> AnsweredState.ANSWERED
                else -> AnsweredState.UNANSWERED
            }
            return when {
                // Slides, pages and presentations without children pass whatever the filter; other
                // leaves must match the answer state.
                type == ContentItemType.SLIDE || type == ContentItemType.PAGE || type == ContentItemType.PRESENTATION || answerFilterType.isPassAnswerFilter(answeredState) -> {
                    CourseTreeNode(
                        null,
                        emptyList(), // slides
                        item
                    )
                }
                else -> null
            }
        }
    }

    /**
     * Returns a copy of [tree] that keeps only the items whose status is in [statusFilter], together with the
     * folders and presentations that still have children left, or null if nothing is kept.
     */
    private fun filterByStatus(tree: CourseTreeNode, statusFilter: Set<ModuleItemStatus>): CourseTreeNode? {
        val item = tree.item
        val status = statusManager.getItemStatus(item.itemId).status
        val passesStatus = statusFilter.contains(status)
        val type = item.type
        if (tree.children.isNotEmpty()) {
            val children = tree.children.mapNotNull {
                filterByStatus(it, statusFilter)
            }
            return when {
                // A folder is kept whenever any child survives, whatever its own status. A page is
                // kept only when its own status passes, even with no children left.
                type == ContentItemType.FOLDER && children.isNotEmpty() -> {
                    val filteredFolder = CourseTreeNode(
                        null,
                        children,
                        item
                    )
                    children.forEach { it.parent = filteredFolder }
                    filteredFolder
                }
                type == ContentItemType.PAGE && passesStatus -> {
                    val filteredFolder = CourseTreeNode(
                        null,
                        children, // folders, pages, presentations
                        item
                    )
                    children.forEach { it.parent = filteredFolder }
                    filteredFolder
                }
                type == ContentItemType.PRESENTATION && children.isNotEmpty() -> {
                    val filteredFolder = CourseTreeNode(
                        null,
                        children, // folders, pages, presentations
                        item
                    )
                    children.forEach { it.parent = filteredFolder }
                    filteredFolder
                }
                else -> null
            }
        } else {
            return when {
                // Childless nodes of any type, including empty folders, are kept on their own
                // status alone.
                passesStatus -> {
                    CourseTreeNode(
                        null,
                        emptyList(), // slides
                        item
                    )
                }
                else -> null
            }
        }
    }

    /**
     * Returns the [ZonedDateTime] that [tree] is due based on [dueDatesFlow].
     *
     * If [tree] is a folder and none of its descendants are due, returns null.
     * If [tree] is a folder and some of its descendants are due, returns the due date of the descendant that will be
     * due the soonest.
     * If [tree] is not a folder, returns the due date of [tree] directly.
     *
     * In all cases, the resolved due date for [tree] is cached in [dueDateCache]
     */
    private fun resolveDueDate(
        tree: CourseTreeNode,
        dueDateCache: MutableMap<String, ZonedDateTime?>,
        nestedStatusCache: MutableMap<String, ModuleItemStatus>
    ): ZonedDateTime? {
        val item = tree.item
        val itemId = item.itemId
        val children = tree.children

        // A null due date is stored the same as a missing one, so items with no due date are
        // resolved again on every call.
        if (dueDateCache[itemId] == null) {
            val dueDate = when {
                item.type == ContentItemType.FOLDER && children.isNotEmpty() -> {
                    // REVIEW children are skipped unless every child is REVIEW, in which case all
                    // children are used. minOrNull picks the earliest date, or null when no child
                    // has one.
                    val allNonReviewChlidren =
                        children.filter { resolveStatus(it, nestedStatusCache) != REVIEW }
                    val candidateChildren =
                        allNonReviewChlidren.ifEmpty {
                            children
                        }
                    val childrenDueDates = candidateChildren.mapNotNull { child ->
                        resolveDueDate(child, dueDateCache, nestedStatusCache)
                    }
                    childrenDueDates.minOrNull()
                }
                else -> dueDatesFlow.value[itemId]
            }
            dueDateCache[itemId] = dueDate
        }
        return dueDateCache[itemId]
    }

    /**
     * Returns [ModuleItemStatus] for [tree] based on the status of its children.
     *
     * If [tree] is a folder with children:
     * - `Homework` if _any_ of its children have `Homework` status
     * - `Review` otherwise if _any_ of its children have `Review` status
     * - the status from [statusManager] otherwise
     *
     * Otherwise:
     * - returns status from [statusManager]
     *
     */
    private fun resolveStatus(
        tree: CourseTreeNode,
        nestedStatusCache: MutableMap<String, ModuleItemStatus>
    ): ModuleItemStatus {
        val item = tree.item
        val itemId = item.itemId
        val children = tree.children

        nestedStatusCache[itemId]?.let { return it }
        if (nestedStatusCache[itemId] == null) {
            nestedStatusCache[itemId] = when {
                item.type == ContentItemType.FOLDER && children.isNotEmpty() -> {
                    val childrenStatusValues = children.map {
                        resolveStatus(it, nestedStatusCache)
                    }
                    when {
                        // HOMEWORK wins over REVIEW. The folder's own stored status is used only
                        // when no child has either.
                        childrenStatusValues.contains(HOMEWORK) -> HOMEWORK
                        // if folder has homework in children then folder will have the status of homework
                        childrenStatusValues.contains(REVIEW) -> REVIEW // if folder has review in children then folder will have the status of review
                        else -> {
                            statusManager.getItemStatus(itemId).status
                        }
                    }
                }
                else -> {
                    statusManager.getItemStatus(itemId).status
                }
            }
        }
        return nestedStatusCache[itemId]!!
    }

    /**
     * Returns the summed value of a [List] of [Pair]s, where the summed [Pair] will be in the form of
     * `Pair(<sum of 'first' values>, <sum of 'second' values>)`
     */
    private fun sumAnswerCounts(list: List<Pair<Int, Int>>): Pair<Int, Int> {
        // An empty list sums to (0, 0).
        return list.fold(
            initial = Pair(0, 0)
        ) { acc, (numItems, next) ->
            Pair(acc.first + numItems, acc.second + next)
        }
    }

    /**
     * Returns a filtered tree based on [statusFilter] and [answerFilter].
     *
     * In addition to the filtered tree, [resultItems] is filled with a [FullModuleItem] for each item of the
     * filtered tree.
     */
    fun filterTree(
        root: CourseTreeNode,
        statusFilter: Set<ModuleItemStatus>,
        answerFilter: AnswerFilterType,
        resultItems: MutableMap<String, FullModuleItem>
    ): CourseTreeNode? {
        val statusFilteredTree = filterByStatus(root, statusFilter)
        // Answer counts are built from the status-filtered tree, so items removed by the status
        // filter add nothing to the counts.
        val answerCountMap = if (statusFilteredTree == null) emptyMap() else buildAnswerCounts(statusFilteredTree)
        val filtteredTree =
            statusFilteredTree?.let { filterByAnswerState(it, answerFilter, answerCountMap) }
        // resultItems is only added to, never cleared, and is left untouched when nothing survives
        // the filters. The caches are fresh for each call, so statuses and due dates are not
        // reused across calls.
        filtteredTree?.let { buildResultItems(it, answerCountMap, mutableMapOf(), mutableMapOf(), resultItems) }
        return filtteredTree
    }
}
