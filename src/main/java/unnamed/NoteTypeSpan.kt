package unnamed

import android.text.style.BackgroundColorSpan
import com.belrelor.android.app.course.pages.models.PageNoteType

/**
 * The highlight of a page note in its kind's colour (plain yellow, important green, confusing red,
 * as the highlight popup shows them). A span drawn for a saved note carries the note.
 */
class NoteTypeSpan(val type: PageNoteType, val note: PageNote? = null) : BackgroundColorSpan(colorOf(type)) {
    /** The note under the name the selection menu reads it by. */
    val pageNote: PageNote? get() = note

    companion object {
        fun colorOf(type: PageNoteType): Int = when (type) {
            PageNoteType.NEUTRAL -> 0x66FFEB3B
            PageNoteType.IMPORTANT -> 0x668BC34A
            PageNoteType.CONFUSING -> 0x66EF5350
        }
    }
}
