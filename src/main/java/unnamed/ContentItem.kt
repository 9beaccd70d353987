package unnamed

import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.course.tree.models.QuestionContentType

data class ContentItem(
    val type: ContentItemType,
    val id: String,
    val moduleId: String,
    val contentId: String,
    val title: String,
    val parentId: String?,
    val lineageId: String?,
    val siblingOrderIndex: Int?,
    val questionContentType: QuestionContentType?,
    val hash: String,
    val cipId: Int?,
) {
    /** The item's id, under the name the class screen's item builders read. */
    val itemId: String get() = id

    /** The item's id, under the name content search hands to the content screen. */
    val path: String get() = id

    /**
     * False for an empty contentId or one equal to moduleId. For example, contentId "m1" with
     * moduleId "m1" gives false.
     */
    val isDistinctContent: Boolean
        get() = contentId != moduleId && contentId.isNotEmpty()

    /** The parent's lineage id; null only for the tree's root. */
    val description: String?
        get() = parentId

    /**
     * The module item this item stands for (an exam or attendance item's linked item); its own id
     * when it has no module id.
     */
    val linkedItemId: String
        get() = moduleId.ifEmpty { id }

    fun contentId(): String = contentId

    fun hasContentId(): Boolean = contentId.isNotEmpty()

    /**
     * Null fields become the string "null", so siblingOrderIndex null maps to "null" and cipId 5
     * maps to "5". A missing questionContentType maps to "unknown".
     */
    fun toMap(): Map<String, Any> =
        mutableMapOf(
            "type" to type.reportableContentSubject.serverName,
            "id" to id,
            "moduleId" to moduleId,
            "contentId" to contentId,
            "title" to title,
            "parentId" to (parentId ?: "null"),
            "lineageId" to (lineageId ?: "null"),
            "siblingOrderIndex" to siblingOrderIndex.toString(),
            "questionContentType" to (questionContentType?.serverName ?: "unknown"),
            "hash" to hash,
            "cipId" to (cipId ?: "null").toString(),
        )
}
