/*
 * Defines two FullModuleItem lookups, one keyed by id and one by name, plus a factory of the same
 * name that wraps the two given maps in an anonymous object.
 */
package unnamed

import com.belrelor.android.app.module_item_manager.models.FullModuleItem

interface ModuleItemIndex {
    val itemsById: Map<String, FullModuleItem>
    val itemsByName: Map<String, FullModuleItem>
}

/** The index over the two maps given. */
fun ModuleItemIndex(itemsById: Map<String, FullModuleItem>, itemsByName: Map<String, FullModuleItem>): ModuleItemIndex =
    object : ModuleItemIndex {
        override val itemsById = itemsById
        override val itemsByName = itemsByName
    }
