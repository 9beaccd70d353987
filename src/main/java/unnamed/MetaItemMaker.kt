package unnamed

import com.belrelor.android.app.api.model.json.MetaItem
import com.belrelor.android.app.module_items.models.ModuleItemType
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Builds the [MetaItem] a screen opens for an item id, from the item's status record and its place
 * in the course tree (whose title wins over the record's): an item inside a page carries the page as its parent item (and so the page's
 * status).
 */
open class MetaItemMaker(
    private val moduleItemStatusStore: ModuleItemStatusStore,
    private val treeFlow: MutableStateFlow<CourseTree?>,
) {
    open fun makeMetaItem(itemId: String): MetaItem {
        val details = moduleItemStatusStore.getItemStatus(itemId)
        val node = treeFlow.value?.findNode(itemId)
        val parentId = node?.parent?.item?.itemId
        val parentItem = parentId
            ?.takeIf { treeFlow.value?.findNode(it)?.item?.type?.serverName == ModuleItemType.PAGE.serverName }
            ?.let { makeMetaItem(it) }
        return MetaItem(
            id = itemId,
            moduleItemTypeString = node?.item?.type?.serverName ?: details.type.serverName,
            statusString = details.status.serverName,
            displayName = node?.item?.title ?: details.title,
            lastActivatedAt = details.lastActivatedAt,
            parentItem = parentItem,
            localDateTime = details.dueDate,
        )
    }
}
