/*
 * Lays out the add/edit note dialog and the buttons that pick a note's kind. The long form places
 * a bar of cancel, title and save over a row of the kind selector and the note field, with delete
 * below. The sample form forwards to the field-only overload under that overload's parameter
 * names. Each kind button draws a coloured dot from NoteTypeSpan's colour, rings it when it is the
 * current kind, and passes its own kind to the click handler.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.belrelor.android.app.course.pages.models.PageNoteType

/**
 * The add/edit note dialog's whole content: cancel, title and save on top, the note kinds beside the
 * highlight ([subtitle]) and the note field, and delete at the bottom.
 */
@Composable
fun NoteDialogContent(
    title: String,
    subtitle: CharSequence,
    noteText: String,
    type: PageNoteType?,
    list: List<PageNoteType>,
    isSaveEnabled: Boolean,
    onTextChange: (String) -> Unit,
    onTypeChange: (PageNoteType) -> Unit,
    onSave: () -> Unit,
    onCancel: () -> Unit,
    onDelete: () -> Unit,
    modifier: Modifier = Modifier,
) = Column(modifier) {
    // Save stays disabled while isSaveEnabled is false. Cancel and delete are always enabled.
    TopHatAppBar(
        navigationIcon = { TextButton(onClick = onCancel) { Text(stringResource(R.string.cancel)) } },
        title = { Text(title) },
        actions = { TextButton(onClick = onSave, enabled = isSaveEnabled) { Text(stringResource(R.string.save)) } },
    )
    // The weight makes the selector and field row fill the height the bar and delete button leave,
    // so delete stays at the bottom.
    Row(Modifier.weight(1f)) {
        // A null type falls back to NEUTRAL, so the selector always has a current kind to ring.
        NoteDialogColorSelector(type ?: PageNoteType.NEUTRAL, list, onTypeChange)
        // This call goes to the other NoteDialogContent overload, picked by its named parameters,
        // not back into this one.
        NoteDialogContent(highlight = subtitle, noteText = noteText, onNoteTextChanged = onTextChange)
    }
    TextButton(onClick = onDelete) { Text(stringResource(R.string.delete)) }
}

/** The sample dialogs' form. */
@Composable
fun NoteDialogContent(highlightedText: android.text.SpannableString, noteText: String, onNoteUpdate: (String) -> Unit, modifier: Modifier) =
    NoteDialogContent(highlight = highlightedText, noteText = noteText, onNoteTextChanged = onNoteUpdate, modifier = modifier)

/** One note kind's button: a dot in the kind's colour, ringed when it is the current kind, dim when unavailable. */
@Composable
fun NoteTypeIconButton(
    currentNoteType: PageNoteType,
    buttonNoteType: PageNoteType,
    isAvailable: Boolean,
    onClick: (PageNoteType) -> Unit,
) {
    // This text becomes the button's content description, because the dot itself has no text for a
    // screen reader to read.
    val name = stringResource(
        when (buttonNoteType) {
            PageNoteType.NEUTRAL -> R.string.add_edit_note_yellow
            PageNoteType.IMPORTANT -> R.string.add_edit_note_green
            PageNoteType.CONFUSING -> R.string.add_edit_note_red
        }
    )
    // ORing in the top byte makes the dot fully opaque, whatever alpha colorOf returns.
    val colour = Color(NoteTypeSpan.colorOf(buttonNoteType) or 0xFF000000.toInt())
    // While disabled, the button ignores taps, so onClick only ever receives an available kind.
    IconButton(
        onClick = { onClick(buttonNoteType) },
        enabled = isAvailable,
        modifier = Modifier.semantics { contentDescription = name },
    ) {
        // An unavailable kind keeps its hue but is drawn at 30% alpha.
        val dot = Modifier.size(24.dp).background(if (isAvailable) colour else colour.copy(alpha = 0.3f), CircleShape)
        // Only the button whose kind equals currentNoteType gets the 2dp black ring.
        androidx.compose.foundation.layout.Box(
            if (buttonNoteType == currentNoteType) dot.border(2.dp, Color.Black, CircleShape) else dot
        )
    }
}
