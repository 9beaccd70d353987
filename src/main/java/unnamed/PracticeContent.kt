package unnamed

import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.module_items.models.ModuleItemStatus

/**
 * Tree node. children is non-null, so a leaf carries an empty list.
 */
data class PracticeContent(
    val id: String,
    val content: String,
    val subContent: String? = null,
    val status: ModuleItemStatus? = null,
    val type: ContentItemType,
    val children: List<PracticeContent>,
    val lineageIdV2: String? = null
)
