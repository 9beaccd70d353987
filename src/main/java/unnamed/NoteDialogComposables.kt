/*
 * Defines composable lambdas that render sample states of the note dialog. Each highlighted
 * variant builds a SpannableString, marks its whole length with a neutral NoteTypeSpan, and passes
 * it to NoteDialogContent with a note string, a no-op update callback and a fixed 200 dp height.
 * The variants differ only in how long the highlight and note are: an empty note, a repeated
 * highlight, and a note long enough to scroll. Only placeholderLambda is visible outside the
 * object; the others are private.
 */
package unnamed

import android.text.SpannableString
import android.text.Spanned
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belrelor.android.app.course.pages.models.PageNoteType

internal object NoteDialogComposables {
    /**
     * Renders only the localized placeholder string, with no highlight or dialog content.
     */
    val placeholderLambda: @Composable () -> Unit = {
        Text(text = stringResource(StringId.add_edit_note_placeholder))
    }

    private val highlightedLambda: @Composable () -> Unit = {
        val highlightedText = SpannableString("This is some highlighted text.").apply {
            // The span runs from 0 to length, so the whole string takes the neutral note style;
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps it from growing over text inserted at either edge.
            setSpan(
                NoteTypeSpan(PageNoteType.NEUTRAL),
                0,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }

        NoteDialogContent(
            highlightedText = highlightedText,
            noteText = "This is the note text.",
            onNoteUpdate = {},
            modifier = Modifier.height(200.dp),
        )
    }

    /**
     * Uses the same highlight as highlightedLambda but passes an empty note, showing the dialog
     * with no note text.
     */
    private val shortHighlightedLambda: @Composable () -> Unit = {
        val highlightedText = SpannableString("This is some highlighted text.").apply {
            setSpan(
                NoteTypeSpan(PageNoteType.NEUTRAL),
                0,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }

        NoteDialogContent(
            highlightedText = highlightedText,
            noteText = "",
            onNoteUpdate = {},
            modifier = Modifier.height(200.dp),
        )
    }

    /**
     * The highlight repeats its sentence three times, so the highlighted block wraps over several
     * lines.
     */
    private val longHighlightedLambda: @Composable () -> Unit = {
        val highlightedText = SpannableString("This is some highlighted text. It is longer than two lines. This is some highlighted text. It is longer than two lines. This is some highlighted text. It is longer than two lines. ").apply {
            setSpan(
                NoteTypeSpan(PageNoteType.NEUTRAL),
                0,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }

        NoteDialogContent(
            highlightedText = highlightedText,
            noteText = "This is the note text.",
            onNoteUpdate = {},
            modifier = Modifier.height(200.dp),
        )
    }

    /**
     * The note is many newline-separated repeats inside the fixed 200 dp height, so the content
     * has to scroll.
     */
    private val scrollingLambda: @Composable () -> Unit = {
        val highlightedText = SpannableString("This is some highlighted text.").apply {
            setSpan(
                NoteTypeSpan(PageNoteType.NEUTRAL),
                0,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }

        NoteDialogContent(
            highlightedText = highlightedText,
            noteText = "This is the note text. It is so long that the screen has to scroll.\nThis is the note text. It is so long that the screen has to scroll.\nThis is the note text. It is so long that the screen has to scroll.\nThis is the note text. It is so long that the screen has to scroll.\nThis is the note text. It is so long that the screen has to scroll.\nThis is the note text. It is so long that the screen has to scroll.\nThis is the note text. It is so long that the screen has to scroll.\nThis is the note text. It is so long that the screen has to scroll.\nThis is the note text. It is so long that the screen has to scroll.\nThis is the note text. It is so long that the screen has to scroll.\nThis is the note text. It is so long that the screen has to scroll.\nThis is the note text. It is so long that the screen has to scroll.",
            onNoteUpdate = {},
            modifier = Modifier.height(200.dp),
        )
    }
}
