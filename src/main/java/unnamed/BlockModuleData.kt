/*
 * Holds one module item block, pairing a title with the item's id, type, status and whether it is
 * answered.
 */
package unnamed

import com.belrelor.android.app.module_items.models.ModuleItemStatus
import com.belrelor.android.app.module_items.models.ModuleItemType

data class BlockModuleData(
    val title: String,
    val isAnswered: Boolean,
    val moduleItemId: String,
    val moduleItemType: ModuleItemType,
    val moduleItemStatus: ModuleItemStatus,
) : BlockContent {
    /**
     * The invoke operator maps the mapper's argument names onto the properties, such as answered
     * to isAnswered and linkType to moduleItemType.
     */
    companion object {
        /** A module item block as the page's mapper builds it. */
        operator fun invoke(title: String, answered: Boolean, itemId: String, linkType: ModuleItemType, status: ModuleItemStatus) =
            BlockModuleData(title = title, isAnswered = answered, moduleItemId = itemId, moduleItemType = linkType, moduleItemStatus = status)
    }
}
