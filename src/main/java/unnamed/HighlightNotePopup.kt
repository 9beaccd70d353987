/*
 * Shows a popup over a TextView selection with a back button, a note button and three color
 * highlight toggles, and reports each choice to the selection listener. The back and note handlers
 * are wired once when the popup is built. The color buttons are only wired by refresh(). That
 * method reads the note spans covering the whole selection, marks a color active when a note of
 * that type exists, and makes its click either delete those notes or add a highlight.
 * getPopupPosition() measures the content and returns an offset that centers the popup just above
 * the selection's first line.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.StringRes

import com.belrelor.android.app.course.pages.models.PageNoteType

/**
 * A simple popup that shows a back button, a note button and its own per-color highlight buttons.
 */
internal class HighlightNotePopup(
    private val textView: TextView,
    private val highlightRange: SelectionRangeCalculator,
    private val listener: TextSelectionActionModeCallback.SelectionListener,
    onBack: () -> Unit
) : PopupWindow(textView.context) {

    /**
     * Inflated once, so every refresh rewires the same button views instead of creating new ones.
     */
    private val binding = HighlightNotePopupBinding.inflate(LayoutInflater.from(textView.context))

    init {
        contentView = binding.root

        binding.back.let {
            it.setOnClickListener { onBack() }
            it.setAccessibilityInfo {
                setDescription(textView.context.getString(StringIds.native_pages_highlight_back_action))
                roleDescription = textView.context.getString(StringIds.button)
            }
        }

        binding.note.let {
            it.setOnClickListener {
                // When the TextView yields no block id, the click does nothing.
                textView.getBlockId()?.let { blockId ->
                    listener.onNote(blockId, textView.findHighlightRange(highlightRange))
                }
            }
            it.setAccessibilityInfo {
                roleDescription = textView.context.getString(StringIds.button)
            }
        }

        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun getSelectedNotes(): List<PageNote> {
        // The cast needs the TextView to hold Spannable text, or it throws ClassCastException.
        val spannableText = textView.text as Spannable
        val start = textView.selectionStart
        val end = textView.selectionEnd
        // getSpans also returns spans that only partly overlap the selection, so the filter keeps
        // just spans covering all of it: for selection 5..10, a span 3..12 stays and a span 7..15
        // is dropped.
        return spannableText.getSpans(start, end, NoteTypeSpan::class.java)
            .filter {
                spannableText.getSpanStart(it) <= start && spannableText.getSpanEnd(it) >= end
            }.mapNotNull { it.note }
    }

    private fun addColorButton(
        notes: List<PageNote>,
        type: PageNoteType,
        @StringRes contentDescriptionHighlight: Int,
        @StringRes contentDescriptionDelete: Int,
        button: (HighlightNotePopupBinding) -> View,
        setActive: (HighlightNotePopupBinding, Boolean) -> Unit,
        context: Context
    ) {
        // Only notes of this color decide the button's state and are the ones deleted.
        val filteredNotes = notes.filter { it.pageNoteType == type }

        val isActive = filteredNotes.isNotEmpty()
        setActive(binding, isActive)

        button(binding).let {
            it.setOnClickListener {
                // isActive is captured when refresh runs, so the click keeps this behavior until
                // refresh is called again.
                if (isActive) {
                    listener.onDeleteNotes(filteredNotes)
                } else {
                    textView.getBlockId()?.let { blockId ->
                        listener.onHighlight(blockId, textView.findHighlightRange(highlightRange), type)
                    }
                }
            }
            // The description and hint swap between the highlight and delete strings based on the
            // same captured state.
            it.setAccessibilityInfo {
                setDescription(
                    context.getString(
                        if (isActive) {
                            StringIds.native_pages_unhighlight_action
                        } else {
                            StringIds.native_pages_highlight_action
                        }
                    )
                )
                setHintText(
                    context.getString(
                        if (isActive) {
                            contentDescriptionDelete
                        } else {
                            contentDescriptionHighlight
                        }
                    )
                )
                roleDescription = context.getString(StringIds.button)
            }
        }
    }

    fun getPopupPosition(): Point {
        // Measuring with UNSPECIFIED gives the popup's natural size before it has been laid out.
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        val verticalPadding = contentView.measuredHeight
        val horizontalOffset = contentView.measuredWidth / 2

        val start = textView.selectionStart
        val line = textView.layout.getLineForOffset(start)
        // For a line inside the view, line top minus view height is negative: top 40 in a 200-high
        // view gives -160. Subtracting a 50-high popup gives y = -210.
        val undershoot = textView.layout.getLineTop(line) - textView.height // we want to go negative
        val y = undershoot - verticalPadding

        // If the selection stays on one line, the popup centers on the midpoint of its ends: x 100
        // and 300 give 200, and half of a 120-wide popup makes x 140. Otherwise it centers on the
        // layout width.
        val x = if (textView.layout.getLineForOffset(textView.selectionEnd) == line) {
            val selectionMid = (textView.layout.getPrimaryHorizontal(start) + textView.layout.getPrimaryHorizontal(
                textView.selectionEnd
            )) / 2
            selectionMid.toInt()
        } else {
            textView.layout.width / 2
        } - horizontalOffset

        return Point(x, y)
    }

    fun refresh() {
        val context = textView.context
        // The selected notes are read once and shared by all three color buttons.
        val notes = getSelectedNotes()

        // NEUTRAL maps to the yellow button, IMPORTANT to green and CONFUSING to red.
        addColorButton(
            notes,
            PageNoteType.NEUTRAL,
            StringIds.native_pages_highlight_yellow,
            StringIds.native_pages_unhighlight_yellow,
            HighlightNotePopupBinding::yellow,
            HighlightNotePopupBinding::setYellowActive,
            context
        )
        addColorButton(
            notes,
            PageNoteType.IMPORTANT,
            StringIds.native_pages_highlight_green,
            StringIds.native_pages_unhighlight_green,
            HighlightNotePopupBinding::green,
            HighlightNotePopupBinding::setGreenActive,
            context
        )
        addColorButton(
            notes,
            PageNoteType.CONFUSING,
            StringIds.native_pages_highlight_red,
            StringIds.native_pages_unhighlight_red,
            HighlightNotePopupBinding::red,
            HighlightNotePopupBinding::setRedActive,
            context
        )

        binding.invalidate()
    }
}
