/*
 * Shows the title and text of a LongTextEvent request, as an AlertDialog in compact mode and as a
 * BottomSheetDialog otherwise. Both containers render LongTextDescriptionLayout, which stacks the
 * title, a divider and a scrollable body drawn by LongTextDescriptionContentLayout. In the sheet
 * path a remembered Boolean drives visibility: a LaunchedEffect keyed on the handler sets it, and
 * dismissDialog runs the dismiss action before clearing it. The compact dialog exists only while
 * the handler is non-null.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fullstory.compose.fsUnmask
import kotlinx.coroutines.CoroutineScope

@Composable
fun LongTextDescriptionContentLayout(
    text: String,
    modifier: Modifier = Modifier
) {
    // Passes the caller's current text style and content color through unchanged, so
    // DescriptionText reads the same values as the surrounding layout.
    ProvideTextStyle(
        value = LocalTextStyle.current
    ) {
        CompositionLocalProvider(
            LocalContentColor provides LocalContentColor.current
        ) {
            DescriptionText(
                text = text,
                modifier = modifier.fsUnmask(),
                style = AppTheme.typography.body
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LongTextDescriptionDialog(isCompact: Boolean, handler: Requester.Request<LongTextEvent, Any>?) {
    val coroutineScope = rememberCoroutineScope()

    if (!isCompact) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
        // Sheet visibility; it starts false and is changed only by the effect below and by
        // dismissDialog.
        val condition = remember { mutableStateOf(false) }
        // Keeps the last non-null handler so the sheet content still has input to show after
        // handler turns null.
        val shownHandler = remember { mutableStateOf(handler) }
        if (handler != null) shownHandler.value = handler

        // Keyed on handler, so it reruns after each change: a new request shows the sheet and null
        // hides it, one step after composition.
        LaunchedEffect(key1 = handler) {
            setVisibleState(condition, handler != null)
        }

        BottomSheetDialog(
            sheetContent = {
                LongTextDescriptionLayout(
                    isCompact = false,
                    textData = shownHandler.value!!.input
                )
            },
            isVisible = isVisible(condition),
            onDismiss = { dismissDialog(coroutineScope, handler, condition) },
            sheetState = sheetState,
        )
    } else {
        // With no handler the compact path composes nothing, so the dialog vanishes at once.
        if (handler != null) {
            // The dismiss request and the OK button each run a dismiss action for the same
            // handler.
            val onDismiss = CallbackHelpers.dismissAction(coroutineScope, handler)
            AlertDialog(
                onDismissRequest = onDismiss,
                confirmButton = {
                    TextButton(
                        onClick = CallbackHelpers.dismissAction(coroutineScope, handler)
                    ) {
                        Text(text = ComposeResources.string(android.R.string.ok))
                    }
                },
                modifier = Modifier.fsUnmask(),
                text = {
                    LongTextDescriptionLayout(
                        isCompact = true,
                        textData = handler.input
                    )
                },
                tonalElevation = 0.dp
            )
        }
    }
}

@Composable
fun LongTextDescriptionLayout(isCompact: Boolean, textData: LongTextEvent) {
    Column(
        modifier = Modifier.fillMaxWidth().fsUnmask(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null title falls back to the long_text_description string resource.
        val title = textData.title
            ?: ComposeResources.string(R.string.long_text_description)

        // Compact mode pads the title 20dp above and below; the sheet gets 16dp sides, 20dp below
        // and none on top.
        Text(
            text = title,
            modifier = if (isCompact) Modifier.padding(
                vertical = 20.dp
            ) else Modifier.padding(
                start = 16.dp,
                top = 0.dp,
                end = 16.dp,
                bottom = 20.dp
            ),
            style = AppTheme.typography.title
        )
        Divider()
        // Padding comes before verticalScroll in the chain, so it stays fixed around the scrolling
        // area instead of moving with the text.
        LongTextDescriptionContentLayout(
            text = textData.text,
            modifier = Modifier.then(if (isCompact) Modifier.padding(
                vertical = 16.dp
            ) else Modifier.padding(
                16.dp
            )).verticalScroll(
                state = rememberScrollState()
            )
        )
    }
}

/**
 * Public entry to the private setter, used by the effect that follows handler changes.
 */
fun setVisibleState(state: MutableState<Boolean>, visible: Boolean) {
    setVisible(state, visible)
}

private fun isVisible(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setVisible(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}

/**
 * Runs the request's dismiss action first and only then hides the sheet.
 */
private fun dismissDialog(
    coroutineScope: CoroutineScope,
    handler: Requester.Request<LongTextEvent, Any>?,
    condition: MutableState<Boolean>
) {
    CallbackHelpers.dismissAction(coroutineScope, handler).invoke()
    setVisible(condition, false)
}
