package unnamed

import com.belrelor.android.app.module_item_manager.models.FullModuleItem

/**
 * What a page's view model keeps of its page: the student's notes on it and the module items its
 * blocks show, keyed by id.
 */
class ModuleItemStore {
    private var moduleList: List<PageNote> = emptyList()
    private var moduleMap: Map<String, FullModuleItem> = emptyMap()

    /** A copy of the notes, which the caller may change and set back. */
    fun getModuleList(): MutableList<PageNote> = ArrayList(moduleList)

    fun setModuleList(notes: List<PageNote>) {
        moduleList = ArrayList(notes)
    }

    fun getModuleMap(): Map<String, FullModuleItem> = moduleMap

    fun setModuleMap(items: Map<String, FullModuleItem>) {
        moduleMap = HashMap(items)
    }

    /** Adds the items, replacing those with the same id; the others stay. */
    fun addModules(items: Map<String, FullModuleItem>) {
        moduleMap = moduleMap + items
    }
}
