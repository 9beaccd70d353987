package unnamed

import com.belrelor.android.app.module_item_manager.models.FullModuleItem

/** The module items a page's links may open, by item id. */
class ModuleItems(val items: Map<String, FullModuleItem>)

/** Where the page presenter finds the items a page links to (null while none are loaded). */
fun interface ModuleItemsSource {
    fun getModuleItems(): ModuleItems?
}
