/*
 * Shows a note editor body: a vertically scrolling column with a highlight preview above a text
 * field. The caller owns the note text, gets each edit through onNoteTextChanged and passes it
 * back as noteText. On first composition the field takes focus only if the note is empty.
 */
package unnamed

import android.text.TextUtils
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.fullstory.compose.fsUnmask
import com.belrelor.android.app.native_pages.views.HighlightTextView

@Composable
fun NoteDialogContent(
    highlight: CharSequence,
    noteText: String,
    onNoteTextChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val focusRequester = FocusRequester()
    // Keyed on Unit, so it runs once on entering composition; a note cleared later does not pull
    // focus back.
    LaunchedEffect(Unit) {
        // Focus the text field only when there is no note yet
        if (noteText.isEmpty()) {
            focusRequester.requestFocus()
        }
    }

    Column(
        modifier = modifier.verticalScroll(rememberScrollState()).fsUnmask()
    ) {

        // The view is built once in factory, while update sets the highlight text again when
        // highlight changes.
        AndroidView(
            factory = {
                HighlightTextView(it).apply {
                    maxLines = 2
                    // Highlights longer than two lines are cut at the end with an ellipsis.
                    ellipsize = TextUtils.TruncateAt.END
                }
            },
            update = { view ->
                view.text = highlight
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        )

        BlockTextField(
            value = noteText,
            onValueChange = onNoteTextChanged,
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .focusRequester(focusRequester),
            placeholder = placeholderLambda(),
        )
    }

}
