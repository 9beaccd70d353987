/*
 * Presents a choice among note requests, either as a centered alert dialog or as a full-height
 * bottom sheet depending on isDialog, and reports the picked request or null back through the
 * handler. SelectNoteDialog owns the container and every way of closing it, while
 * SelectNoteDialogLayout draws a title and one clickable row per request, turning each Add or Edit
 * into its label and icon. Control returns from a row click, the cancel button or a dismissal to
 * the handler's respond call, launched in one remembered coroutine scope.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belrelor.android.app.course.pages.models.PageNoteType
import com.belrelor.android.app.native_pages.features.AddNoteRequest
import com.belrelor.android.app.native_pages.views.greenHighlightIcon
import com.belrelor.android.app.native_pages.views.redHighlightIcon
import com.belrelor.android.app.native_pages.views.yellowHighlightIcon

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelectNoteDialog(
    isDialog: Boolean,
    actionHandler: Requester.Request<List<AddNoteRequest>, AddNoteRequest>?,
) {
    // Remembered, so the dismiss, cancel and selection callbacks below reuse one scope across
    // recompositions.
    val scope = rememberCoroutineScope()
    // In dialog mode nothing is composed while the handler is null; the dialog appears only once a
    // request is pending.
    if (isDialog) {
        (actionHandler)?.let { nonNullHandler ->
            val dismiss = scope.launchAsCallback {
                // Tapping outside or pressing back answers the request with null rather than with
                // one of its items.
                nonNullHandler.respond(null)
            }
            AlertDialog(
                onDismissRequest = dismiss,
                // None of the normal buttons are used here, but a confirm button is required for building
                // the dialog. Use a text button that dismisses the dialog.
                confirmButton = {
                    TextButton(scope.launchAsCallback { nonNullHandler.respond(null) }) {
                        Text(text = stringResource(android.R.string.cancel))
                    }
                },
                // The dialog's text slot stacks its children: a column puts the title above the rows.
                text = {
                    Column { SelectNoteDialogLayout(true, nonNullHandler.items, scope.toSelectionCallback(nonNullHandler)) }
                },
                tonalElevation = 0.dp,
            )
        }
    } else {
        // Skipping the partial state makes the sheet open straight to full height.
        val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        var dialogShown by remember { mutableStateOf(false) }
        val shownHandler = remember { mutableStateOf(actionHandler) }
        // Assigned during composition, so a new request replaces the stored one on the same pass,
        // while a null handler leaves the previous one in place.
        if (actionHandler != null) shownHandler.value = actionHandler
        // Runs again whenever the handler changes: a new request opens the sheet and a null
        // handler hides it.
        LaunchedEffect(actionHandler) {
            dialogShown = actionHandler != null
        }
        // The sheet body shows the latest non-null handler's items, kept while the sheet hides;
        // a handler must have arrived before the body first composes, or the `!!` throws.
        BottomSheetDialog(
            body = {
                SelectNoteDialogLayout(
                    false,
                    shownHandler.value!!.items,
                    scope.toSelectionCallback(actionHandler)
                )
            },
            visible = dialogShown,
            onDismiss = { scope.launchAsCallback { actionHandler?.respond(null) }.invoke(); dialogShown = false },
            state = bottomSheetState,
            dragHandle = null,
        )
    }
}

/**
 * Lays out a title and the request rows; isDialog only changes how much space sits above the
 * title.
 */
@Composable
private fun SelectNoteDialogLayout(
    isDialog: Boolean,
    items: List<AddNoteRequest>,
    onSelect: (AddNoteRequest) -> Unit
) {
    // Example: a list holding only Edit requests, or an empty list, gets the no-add title; a
    // single Add anywhere in the list selects the regular title.
    val title = if (items.none { it is AddNoteRequest.Add }) {
        ComposeStrings.note_selection_title_no_add
    } else {
        ComposeStrings.note_selection_title
    }
    Text(
        text = stringResource(title),
        modifier = Modifier.padding(
            start = 16.dp,
            top = if (isDialog) 16.dp else 32.dp,
            end = 16.dp,
            bottom = 8.dp,
        ),
    )
    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        // Each request's hashCode is its key, so requests in one list must hash differently, since
        // the lazy list rejects equal keys.
        items(
            items = items,
            key = AddNoteRequest::hashCode,
        ) {
            ListItem(
                headlineContent = {
                    val stringId = when (it) {
                        is AddNoteRequest.Add -> ComposeStrings.note_selection_new
                        is AddNoteRequest.Edit -> when (it.note.type) {
                            // NEUTRAL maps to yellow, IMPORTANT to green and CONFUSING to red;
                            // this must match the icon mapping below, and any other type throws
                            // while the row composes.
                            PageNoteType.NEUTRAL -> ComposeStrings.note_selection_edit_yellow
                            PageNoteType.IMPORTANT -> ComposeStrings.note_selection_edit_green
                            PageNoteType.CONFUSING -> ComposeStrings.note_selection_edit_red
                            else -> throw IllegalArgumentException()
                        }
                        else -> throw IllegalArgumentException()
                    }
                    Text(text = stringResource(stringId))
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = { onSelect(it) }),
                leadingContent = {
                    when (it) {
                        is AddNoteRequest.Add -> {
                            // Both icons have a null content description, so the row's headline
                            // text is all that accessibility services read for it.
                            Icon(imageVector = AppIcons.filled.addCircle, contentDescription = null)
                        }
                        is AddNoteRequest.Edit -> {
                            // Edit rows draw the highlight icon in the note's color, using the
                            // same type-to-color mapping as the headline.
                            Image(
                                painter = when (it.note.type) {
                                    PageNoteType.NEUTRAL -> yellowHighlightIcon()
                                    PageNoteType.IMPORTANT -> greenHighlightIcon()
                                    PageNoteType.CONFUSING -> redHighlightIcon()
                                    else -> throw IllegalArgumentException()
                                },
                                contentDescription = null
                            )
                        }
                    }
                }
            )
        }
    }
}
