/*
 * Shows a page index picker in one of two forms: an alert dialog when `visible` is true, otherwise
 * a modal bottom sheet. Both forms draw the same list through IndexDialogLayout, which indents and
 * styles each entry by its BlockIndexType and marks selected entries with a check. A pending
 * Requester.Request supplies the items and receives the answer: item taps go through
 * itemSelectionCallback, while dismissing or pressing OK responds with null. The sheet form keeps
 * the last non-null handler so its items stay drawn while it hides.
 */
package unnamed

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.List
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.belrelor.android.app.native_pages.models.BlockIndexType

/**
 * `visible` picks the form, not whether anything shows; a pending request is what shows the dialog
 * or opens the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun IndexDialog(
    visible: Boolean,
    actionHandler: Requester.Request<List<PageIndexItem>, PageIndexItem>?
) {
    val scope = rememberCoroutineScope()
    if (visible) {
        // In the dialog form nothing is composed while no request is pending.
        if (actionHandler != null) {
            AlertDialog(
                onDismissRequest = scope.launchCallback {
                    actionHandler.respond(null)
                },
                confirmButton = {
                    TextButton(
                        onClick = scope.launchCallback {
                            // OK does the same as dismissal, so closing never picks an item.
                            actionHandler.respond(null)
                        }
                    ) {
                        Text(text = stringResource(android.R.string.ok))
                    }
                },
                text = {
                    IndexDialogLayout(
                        visible = true,
                        items = actionHandler.requests,
                        onItemClick = scope.itemSelectionCallback(actionHandler)
                    )
                },
                tonalElevation = 0.dp
            )
        }
    } else {
        // Skipping the partial state makes the sheet open straight to full height.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        var visibleState by remember { mutableStateOf(false) }
        // Holds the last non-null handler across recompositions; it is only overwritten by a new
        // non-null handler, so when the request ends the sheet still shows the old items while it
        // animates away.
        val shownHandler = remember { mutableStateOf(actionHandler) }
        if (actionHandler != null) shownHandler.value = actionHandler
        // Keyed on the handler, so the sheet opens when a request arrives and starts hiding when
        // it becomes null, one frame after composition.
        LaunchedEffect(actionHandler) {
            visibleState = actionHandler != null
        }
        // `launchCallback` returns a callback, which is invoked at once here; the sheet is then
        // hidden locally without waiting for the handler to change.
        BottomSheetDialog(
            content = {
                IndexDialogLayout(
                    visible = false,
                    // Shows the items of the latest handler, kept while the sheet hides
                    items = shownHandler.value!!.requests,
                    onItemClick = scope.itemSelectionCallback(actionHandler)
                )
            },
            visible = visibleState,
            onDismissRequest = {
                scope.launchCallback {
                    // The handler may already be null by the time the sheet is dismissed.
                    actionHandler?.respond(null)
                }.invoke()
                visibleState = false
            },
            sheetState = sheetState
        )
    }
}

/**
 * Here `visible` only tunes spacing: true in the alert dialog, false in the sheet, where the icon
 * loses its vertical padding and the divider gains 16dp above it.
 */
@Composable
private fun IndexDialogLayout(visible: Boolean, items: List<PageIndexItem>, onItemClick: (PageIndexItem) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Default.List,
                contentDescription = null,
                modifier = Modifier.then(
                    if (visible) Modifier.padding(16.dp) else Modifier.padding(start = 16.dp, end = 16.dp)
                )
            )
            Text(
                text = stringResource(R.string.native_pages_index),
                style = MaterialTheme.typography.titleLarge
            )
        }
        Divider(
            modifier = Modifier.then(if (visible) Modifier else Modifier.padding(top = 16.dp))
        )
        if (items.isNotEmpty()) {
            // Items are keyed by positionInPage, so two entries with the same position would make
            // LazyColumn throw.
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                content = {
                    items(items, key = PageIndexItem::positionInPage) { item ->
                        val trailingIcon: (@Composable () -> Unit)? = if (item.isSelected) {
                            { Icon(imageVector = Icons.Default.Check, contentDescription = null) }
                        } else null
                        // The click modifier comes before the padding, so the indented space is
                        // tappable too.
                        ListItem(
                            headlineContent = {
                                Text(
                                    text = item.text,
                                    style = item.indexType.style()
                                )
                            },
                            modifier = Modifier
                                .clickable { onItemClick(item) }
                                .padding(start = item.indexType.indentDp()),
                            trailingContent = trailingIcon
                        )
                        // The divider lines up with the text: 16dp plus the indent, e.g. 48dp for
                        // HEADER_THREE.
                        Divider(
                            modifier = Modifier.padding(start = 16.dp + item.indexType.indentDp(), end = 16.dp)
                        )
                    }
                }
            )
        } else {
            // With no entries an illustration and a message replace the list.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 160dp wide in portrait, 120dp in any other orientation.
                Image(
                    painter = painterResource(R.drawable.page_sections_empty_state),
                    contentDescription = null,
                    modifier = Modifier.width(
                        if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) 160.dp else 120.dp
                    )
                )
                Text(text = stringResource(R.string.page_index_empty))
            }
        }
    }
}

/**
 * Indents by heading depth: HEADER_TWO 16dp, HEADER_THREE 32dp, every other type 0dp.
 */
private fun BlockIndexType.indentDp(): Dp {
    return when (this) {
        BlockIndexType.HEADER_TWO -> 16
        BlockIndexType.HEADER_THREE -> 32
        else -> 0
    }.dp
}

@Composable
private fun BlockIndexType.style(): TextStyle {
    // Starts from the ambient text style, so within ListItem it builds on the headline style;
    // HEADER_ONE becomes bold, HEADER_THREE italic and other types keep it unchanged.
    var result = LocalTextStyle.current

    when (this) {
        BlockIndexType.HEADER_ONE -> {
            result = result.copy(fontWeight = FontWeight.Bold)
        }
        BlockIndexType.HEADER_THREE -> {
            result = result.copy(fontStyle = FontStyle.Italic)
        }
        else -> {
        }
    }

    return result
}
