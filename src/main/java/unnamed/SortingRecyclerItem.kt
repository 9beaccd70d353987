/*
 * Row model pairing a SortingItemType with text and a key; equality compares all three.
 */
package unnamed

import com.belrelor.android.app.questions.ui.views.common.answer_section.sort.SortingItemType

data class SortingRecyclerItem(
    val type: SortingItemType,
    val text: String,
    val key: String,
)
