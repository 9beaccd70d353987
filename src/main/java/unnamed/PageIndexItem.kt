/*
 * Value type for one page index entry: its text, index type, selection flag and position in the
 * page, compared by all four fields.
 */
package unnamed

import com.belrelor.android.app.native_pages.models.BlockIndexType

data class PageIndexItem(
    val text: String,
    val indexType: BlockIndexType,
    val isSelected: Boolean,
    val positionInPage: Int
) {
    override fun toString(): String {
        return "NativePageIndexItem(text=$text, indexType=$indexType, isSelected=$isSelected, positionInPage=$positionInPage)"
    }
}
