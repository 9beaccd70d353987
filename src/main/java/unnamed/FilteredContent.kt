package unnamed

import com.belrelor.android.app.module_item_manager.models.FullModuleItem

/**
 * The course's items that may need the student's attention, by item id: those presented now, and
 * the tests that are open.
 */
data class FilteredContent(
    val presentedModuleItems: Map<String, FullModuleItem>,
    val activeTests: Map<String, FullModuleItem>,
)
