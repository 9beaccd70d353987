/*
 * Keeps composable lambdas for a note-selection dialog: a close-button label read from the close
 * string resource and two private previews that render SelectNoteOptions inside a Column. Both
 * previews pass false as the first argument, a fixed list of sample requests built from
 * placeholder block and page ids, and a selection callback that goes to onNoteSelected.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belrelor.android.app.course.pages.models.PageNoteType
import com.belrelor.android.app.native_pages.features.AddNoteRequest

object SelectNoteDialogSingletons {
    /**
     * Ignores the request and returns Unit, so picking an option in a preview has no effect.
     */
    private fun onNoteSelected(request: AddNoteRequest) = Unit

    val closeButtonLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.close))
    }

    /**
     * Mixes two edit requests, NEUTRAL and IMPORTANT, with one Create request whose range 0 until
     * 10 covers 0 through 9.
     */
    private val previewWithNewNote: @Composable () -> Unit = {
        Column {
            SelectNoteOptions(
                false,
                listOf(
                    AddNoteRequest.Edit(
                        PageNote(blockId = "blockId", type = PageNoteType.NEUTRAL, pageId = "pageId", text = ""),
                        AddNoteRequest.Edit.EditContext.PAGE
                    ),
                    AddNoteRequest.Edit(
                        PageNote(blockId = "blockId", type = PageNoteType.IMPORTANT, pageId = "pageId", text = ""),
                        AddNoteRequest.Edit.EditContext.PAGE
                    ),
                    AddNoteRequest.Create("blockId", 0 until 10)
                ),
                { onNoteSelected(it) }
            )
        }
    }

    /**
     * Shows only edit requests, one each for NEUTRAL, IMPORTANT and CONFUSING, all with empty
     * text.
     */
    private val previewAllNoteTypes: @Composable () -> Unit = {
        Column {
            SelectNoteOptions(
                false,
                listOf(
                    AddNoteRequest.Edit(
                        PageNote(blockId = "blockId", type = PageNoteType.NEUTRAL, pageId = "pageId", text = ""),
                        AddNoteRequest.Edit.EditContext.PAGE
                    ),
                    AddNoteRequest.Edit(
                        PageNote(blockId = "blockId", type = PageNoteType.IMPORTANT, pageId = "pageId", text = ""),
                        AddNoteRequest.Edit.EditContext.PAGE
                    ),
                    AddNoteRequest.Edit(
                        PageNote(blockId = "blockId", type = PageNoteType.CONFUSING, pageId = "pageId", text = ""),
                        AddNoteRequest.Edit.EditContext.PAGE
                    )
                ),
                { onNoteSelected(it) }
            )
        }
    }
}
