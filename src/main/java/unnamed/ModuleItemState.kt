package unnamed

import com.belrelor.android.app.module_item_manager.models.FullModuleItem

/** The course's items as the assigned screen's tab keeps them: the kept items by id and the kept tree's root. */
class ModuleItemState(val items: Map<String, FullModuleItem>?, private val rootNode: CourseTreeNode?) {
    fun getRootNode(): CourseTreeNode? = rootNode
}
