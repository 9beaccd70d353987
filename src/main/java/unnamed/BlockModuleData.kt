package unnamed

import com.belrelor.android.app.module_items.models.ModuleItemStatus
import com.belrelor.android.app.module_items.models.ModuleItemType

/**
 * One module item shown as block content, with answered state and status.
 */
data class BlockModuleData(
    val title: String,
    val isAnswered: Boolean,
    val moduleItemId: String,
    val moduleItemType: ModuleItemType,
    val moduleItemStatus: ModuleItemStatus,
) : BlockContent
