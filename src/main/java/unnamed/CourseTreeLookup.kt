package unnamed

import kotlinx.coroutines.flow.StateFlow

/** Lookups of a page in the current course tree. */
object CourseTreeLookup {
    /** The module item id of the page's node in the tree; the page id itself while the tree has no node for it. */
    @JvmStatic
    fun findModuleItemId(treeFlow: StateFlow<CourseTree?>, pageId: String): String =
        treeFlow.value?.findNode(pageId)?.item?.moduleId ?: pageId
}
