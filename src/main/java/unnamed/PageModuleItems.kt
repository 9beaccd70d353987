package unnamed

import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.module_item_manager.models.AnswerCount
import com.belrelor.android.app.module_item_manager.models.FullModuleItem

/** The module items that a page's blocks show. */
object PageModuleItems {
    /**
     * Each module item block (learning tool, advanced question, discussion) as an item under the
     * page, keyed by its id; answered when the block says so or [answeredIds] holds it.
     */
    @JvmStatic
    fun fromPageContent(content: ParsedPageContent, pageId: String, answeredIds: Set<String>): Map<String, FullModuleItem> =
        content.blocks.values.mapNotNull { block ->
            val data = block.content as? BlockModuleData ?: return@mapNotNull null
            val type = ContentItemType.fromServerName(data.moduleItemType.serverName)
            val answered = data.isAnswered || data.moduleItemId in answeredIds
            data.moduleItemId to FullModuleItem(
                data.title, type, data.moduleItemStatus, data.moduleItemId, pageId,
                AnswerCount(type.isAnswerable, answered, 0, 0), null, block.index
            )
        }.toMap()
}
