package unnamed

import com.belrelor.android.app.module_item_manager.models.FullModuleItem
import com.belrelor.android.app.status.IdTypeStatus

open class ItemStatusResolver {
    // Looks the item up by its module item id first, then by its content id.
    open fun resolveStatus(
        id: String,
        itemMap: Map<String, FullModuleItem>,
        idMap: ContentId
    ): IdTypeStatus? {
        val moduleItemId = idMap.tokenFor(id)
        val contentItemId = idMap.getContentId(id)

        // The module item id wins when both are present. The result is null when neither id is in
        // itemMap.
        val item = itemMap[moduleItemId] ?: itemMap[contentItemId]
        return item?.toIdTypeStatus()
    }
}
