package unnamed

import android.text.Spannable
import android.text.SpannableString
import com.belrelor.android.app.course.pages.models.PageNoteType

/** A text block's content as the note spans read it. */
typealias BlockSpanData = PlainText

/** Builds the highlighted text of a note on a text block. */
object TextSpanBuilder {
    /**
     * The block's text with the characters of [range] highlighted in the colour of [type]; a range
     * past the text is clipped to it.
     */
    fun buildSpan(content: BlockSpanData, range: IntRange, type: PageNoteType): SpannableString {
        val span = SpannableString(content.text)
        val start = range.first.coerceIn(0, span.length)
        val end = (range.last + 1).coerceIn(start, span.length)
        span.setSpan(NoteTypeSpan(type), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    /** The block's text with the note's characters highlighted, as the notebook lists the note. */
    fun buildSpannable(content: BlockSpanData, range: IntRange, type: PageNoteType): Spannable = buildSpan(content, range, type)
}
