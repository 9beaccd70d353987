package unnamed

import com.belrelor.android.app.course.tree.models.ContentItemType

/** A node of a course's content tree as a download walks it: its id, type, title, parent and hash. */
interface RelationalItem {
    fun getItemId(): String
    fun getType(): ContentItemType
    fun getParentId(): String
    fun getTitle(): String
    fun getParent(): RelationalItem?
    fun getHash(): String
}
