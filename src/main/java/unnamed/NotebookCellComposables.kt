/*
 * Shows one notebook note: its highlighted passage, optional note text, a See more/See less toggle
 * and an overflow menu. Three state flags link these parts. Measurements taken after layout set
 * isEllipsized and isLongText. Those two decide whether the toggle button appears. isExpanded,
 * flipped by the button, lifts the line limits on both texts and causes the next layout, which
 * measures again.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.belrelor.android.app.native_pages.views.HighlightTextView

@Composable
fun NotebookCell(
    note: NoteSpanItem,
    onEdit: () -> Unit,
    onGoTo: () -> Unit,
    onDelete: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // True when the highlighted text needs more than two lines. It is written by the layout
    // listener attached in update.
    var isEllipsized by remember { mutableStateOf(false) }
    // True when the note text needs more than five lines. It is written from onTextLayout.
    var isLongText by remember { mutableStateOf(false) }
    // When true, both texts drop their line limits and show in full.
    var isExpanded by remember { mutableStateOf(false) }

    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp)
                .weight(1f),
        ) {
            // HighlightTextView is an Android View, so overflow is read from its Layout after a
            // layout pass rather than from a Compose callback.
            AndroidView<HighlightTextView>(
                factory = { context ->
                    HighlightTextView(context).apply {
                        ellipsize = TextUtils.TruncateAt.END
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                update = { textView ->
                    textView.text = note.highlightedText
                    textView.contentDescription = textView.context
                        .getString(Strings.notebook_highlighted_text, note.highlightedText)

                    textView.maxLines = if (isExpanded) Integer.MAX_VALUE else 2
                    textView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        // update reruns on each recomposition, and each run registers a new
                        // listener that measures the text laid out for that pass.
                        override fun onLayoutChange(
                            v: View?,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int,
                        ) {
                            // The listener removes itself, so it measures only one layout pass.
                            v?.removeOnLayoutChangeListener(this)
                            textView.layout?.apply {
                                // Example: three lines gives true. Two lines with an ellipsis on
                                // either line gives true. Two full lines with no ellipsis gives
                                // false. When the cell is expanded the line count can exceed two,
                                // so the flag stays true and the button stays visible for
                                // collapsing.
                                isEllipsized = lineCount > 2 ||
                                        (lineCount == 2 &&
                                                (0 until lineCount).any { line ->
                                                    getEllipsisCount(line) > 0
                                                })
                            }
                        }
                    })
                },
            )
            if (note.text.isNotEmpty()) {
                // Example: seven lines of text while collapsed lay out as five lines with the last
                // one ellipsized, so isLongText is true. Once expanded, lineCount reaches seven
                // and keeps it true.
                Text(
                    text = note.text,
                    modifier = Modifier.padding(top = 16.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (isExpanded) Integer.MAX_VALUE else 5,
                    onTextLayout = { textLayoutResult ->
                        isLongText = textLayoutResult.lineCount > 5 ||
                                (textLayoutResult.lineCount == 5 &&
                                        (0 until textLayoutResult.lineCount).any { line ->
                                            textLayoutResult.isLineEllipsized(line)
                                        })
                    },
                )
            }
            // The toggle appears if either text overflowed. clearAndSetSemantics hides it from
            // accessibility services, which get the full highlighted text through
            // contentDescription.
            if (isLongText || isEllipsized) {
                DialogButton(
                    onClick = { isExpanded = !isExpanded },
                    modifier = Modifier
                        .align(Alignment.End)
                        .clearAndSetSemantics {},
                ) {
                    Text(
                        localizedStringResource(
                            if (isExpanded) {
                                Strings.notebook_see_less
                            } else {
                                Strings.notebook_see_more
                            },
                        ),
                    )
                }
            }
        }

        Box(modifier = Modifier) {
            // Menu state is local to this Box, so each cell tracks its own open menu.
            var menuOpen by remember { mutableStateOf(false) }

            IconButton(onClick = { menuOpen = !menuOpen }) {
                Icon(
                    Icons.Default.MoreVert,
                    contentDescription = localizedStringResource(Strings.notebook_cell_menu_options),
                )
            }

            // Each action closes the menu before calling the caller's callback, so the menu does
            // not stay open behind whatever the callback does.
            NotebookCellMenu(
                expanded = menuOpen,
                onEdit = {
                    menuOpen = false
                    onEdit()
                },
                onGoTo = {
                    menuOpen = false
                    onGoTo()
                },
                onDelete = {
                    menuOpen = false
                    onDelete()
                },
                onDismiss = { menuOpen = false },
            )
        }
    }
}
