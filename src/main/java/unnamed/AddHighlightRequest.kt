/*
 * Carries the block id, index range and PageNoteType for one highlight to add.
 */
package unnamed

import com.belrelor.android.app.course.pages.models.PageNoteType

data class AddHighlightRequest(val blockId: String, val range: IntRange, val type: PageNoteType)
