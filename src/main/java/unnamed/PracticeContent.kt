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
) {
    /** The form the practice screen's previews build items in: [name] shown, [description] below it. */
    constructor(
        id: String,
        name: String,
        description: String?,
        status: ModuleItemStatus?,
        type: ContentItemType,
        content: List<PracticeContent>,
    ) : this(id, name, description, status, type, content, null)

    companion object {
        /**
         * A tree item of the practice list: [title] shown, [validityDate] as its secondary line,
         * [pageTitle] the lineage id the study tool opens, [subItems] its visible children.
         */
        @Suppress("FunctionName")
        fun TreeItem(
            id: String,
            title: String,
            validityDate: String?,
            status: ModuleItemStatus?,
            type: ContentItemType,
            pageTitle: String?,
            subItems: List<PracticeContent>,
        ): PracticeContent = PracticeContent(id, title, validityDate, status, type, subItems, pageTitle)
    }
}
