/*
 * Preview composables that render a notebook cell from hard-coded sample notes. Each cell preview
 * follows the same path. It builds a PageNote, wraps sample text in a SpannableString, and
 * highlights that text across its whole length with a NoteHighlightSpan. It then bundles these
 * with note text into a NoteSpanItem and passes the item to NotebookCell with do-nothing
 * callbacks. The last preview shows only the options action button.
 */
package unnamed

import android.text.SpannableString
import androidx.compose.runtime.Composable
import com.belrelor.android.app.course.pages.models.PageNoteType

object NotebookCellPreviews {
    @Composable
    fun NeutralHighlight() {
        val noteType = PageNoteType.NEUTRAL
        val neutral = PageNote(
            selectedText = "This is a highlight.",
            feedbackType = noteType,
            blockId = "blockId",
            moduleItemId = "pageId"
        )

        val highlightedText = SpannableString("This is a highlight.")
        // The span runs from 0 to the full length, so every character is highlighted. A flags
        // value of 0 is passed.
        highlightedText.setSpan(NoteHighlightSpan(noteType), 0, highlightedText.length, 0)
        // The empty third argument gives a cell with a highlight and no note text.
        val neutralNoteSpanItem = NoteSpanItem(neutral, highlightedText, "")
        NotebookCellComposables.NotebookCell(neutralNoteSpanItem, {}, {}, {})
    }

    @Composable
    fun ImportantHighlightWithNotes() {
        val importantWithNotes = PageNote(
            selectedText = "This is a highlight with note text...",
            feedbackType = PageNoteType.NEUTRAL,
            blockId = "blockId",
            moduleItemId = "pageId"
        )

        // Both the highlighted text and the note text repeat one sentence many times, so the cell
        // renders with long content in both places.
        val highlightedText = SpannableString("This is a highlight with note text. This is a highlight with note text. This is a highlight with note text. This is a highlight with note text. This is a highlight with note text. This is a highlight with note text. This is a highlight with note text. This is a highlight with note text. This is a highlight with note text. This is a highlight with note text. This is a highlight with note text.")
        highlightedText.setSpan(NoteHighlightSpan(PageNoteType.IMPORTANT), 0, highlightedText.length, 0)
        val importantWithNoteSpanItem = NoteSpanItem(
            importantWithNotes,
            highlightedText,
            "This is the note text. This is the note text. This is the note text. This is the note text. This is the note text. This is the note text. This is the note text. This is the note text. This is the note text. This is the note text. This is the note text. This is the note text. This is the note note text. This is the note text. This is the note text. This is the note note text. This is the note text. This is the note text. "
        )
        // The three empty lambdas fill NotebookCell's callback parameters, so interacting with the
        // preview does nothing.
        NotebookCellComposables.NotebookCell(importantWithNoteSpanItem, {}, {}, {})
    }

    @Composable
    fun ImportantHighlightWithShortNote() {
        val importantWithShortNote = PageNote(
            selectedText = "This is a highlight with note text.",
            feedbackType = PageNoteType.NEUTRAL,
            blockId = "blockId",
            moduleItemId = "pageId"
        )

        val highlightedText = SpannableString("This is a highlight with note text.")
        highlightedText.setSpan(NoteHighlightSpan(PageNoteType.IMPORTANT), 0, highlightedText.length, 0)
        // A one-sentence note, set against the long note in the preview above.
        val importantWithShortNoteSpanItem = NoteSpanItem(importantWithShortNote, highlightedText, "This is the note text.")
        NotebookCellComposables.NotebookCell(importantWithShortNoteSpanItem, {}, {}, {})
    }

    @Composable
    fun NotebookOptions() {
        // Renders the floating action button with the options icon and its localized label.
        ActionFab(
            endIcon = AppIcons.options().toVector(),
            label = stringResource(StringIds.notebook_options)
        )
    }
}
