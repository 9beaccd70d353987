/*
 * Renders a search text field with a back arrow, a trailing clear button and a divider below it.
 * The field keeps its own TextFieldValue so that the cursor and selection survive recomposition.
 * That value starts from the query in a collected SearchUiState flow and is reset whenever the
 * flow emits an empty query. A lifecycle observer requests focus on resume when the state asks for
 * it and calls the focus callbacks' onStart 200 ms later. On pause it reports whether the keyboard
 * is open, and the IME search action calls onStop.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.fullstory.compose.fsUnmask
import com.belrelor.android.app.ui.compose.utils.Keyboard
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The lifecycle owner and focus callbacks default to composition locals. When focusCallbacks is
 * null, the onStart and onStop calls are skipped.
 */
@Composable
fun SearchBar(
    onValueChange: (String) -> Unit,
    onBackClick: () -> Unit,
    onTrailingIconClick: () -> Unit,
    uiStateFlow: StateFlow<SearchUiState>,
    onKeyboardStateChange: (keyboardOpened: Boolean) -> Unit,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    focusCallbacks: FocusCallbacks? = LocalFocusCallbacks.current,
    keyboardState: State<Keyboard> = keyboardAsState(),
    focusRequester: FocusRequester = remember { FocusRequester() },
) {
    // The lifecycle listener reads uiState through the captured delegate, so it sees the latest
    // state when an event arrives, not the state at the time the listener was created.
    val uiState by uiStateFlow.collectAsState()
    val coroutineScope = rememberCoroutineScope()

    // initialize the local text state from the current query, with the cursor at its end
    var textFieldValue by remember {
        // remember has no key, so later non-empty queries from the flow never overwrite the field.
        // For a query "abc", the cursor starts at index 3.
        mutableStateOf(
            TextFieldValue(
                uiState.query,
                selection = TextRange(uiState.query.length)
            )
        )
    }

    // Only the plain text goes upward, while the full value, including the selection, is stored
    // locally. The field renders textFieldValue, not uiState.query.
    val onValueChangeInternal = { newValue: TextFieldValue ->
        onValueChange(newValue.text)

        // keep the selection reported by the text field
        textFieldValue = newValue.copy(text = newValue.text, selection = newValue.selection)
    }

    // Collection restarts only when a different flow instance is passed in. Non-empty emissions
    // leave the local value untouched.
    LaunchedEffect(uiStateFlow) {
        uiStateFlow.collect {
            // clear the local text state whenever the query becomes empty
            if (it.query.isEmpty()) {
                // An empty TextFieldValue puts the cursor back at 0.
                textFieldValue = TextFieldValue()
            }
        }
    }

    // Bind the listener to the current lifecycle
    DisposableEffect(lifecycleOwner) {
        val listener = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    if (uiState.shouldRequestFocus()) {
                        // focus the input field, then notify the focus callbacks after a short delay
                        focusRequester.requestFocus()
                        // The scope belongs to this composition, so if SearchBar leaves
                        // composition within the 200 ms delay, the coroutine is cancelled and
                        // onStart is not called.
                        coroutineScope.launch {
                            delay(200)
                            focusCallbacks?.onStart()
                        }
                    }
                }

                Lifecycle.Event.ON_PAUSE -> {
                    // This reports true only if the keyboard state equals Keyboard.Opened at the
                    // moment of pausing.
                    onKeyboardStateChange(keyboardState.value == Keyboard.Opened)
                }

                else -> Unit
            }
        }
        // If the lifecycle is already resumed, adding the observer replays events up to ON_RESUME,
        // so the focus request can run right away.
        lifecycleOwner.lifecycle.addObserver(listener)
        // Removal runs on disposal or when lifecycleOwner changes, which keeps a stale listener
        // from receiving events.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(listener)
        }
    }

    Column {
        TextField(
            value = textFieldValue,
            onValueChange = onValueChangeInternal,
            modifier = Modifier
                .fsUnmask()
                .fillMaxWidth()
                .focusRequester(focusRequester)
                .testTag("searchBarTextField"),
            singleLine = true,
            placeholder = { Text(stringResource(StringIds.search)) },
            leadingIcon = {
                CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onSurfaceVariant) {
                    BackArrow({ onBackClick() })
                }
            },
            trailingIcon = {
                IconButton(onClick = onTrailingIconClick, modifier = Modifier.testTag("searchBarTrailingIcon")) {
                    // The same icon appears in both cases, and only the accessibility description
                    // changes: "go back" for an empty query, "clear text" otherwise. The click
                    // always goes to onTrailingIconClick.
                    Icon(
                        AppIcons.Filled.getClearIcon(),
                        contentDescription = if (uiState.query.isEmpty())
                            stringResource(StringIds.go_back)
                        else
                            stringResource(StringIds.clear_text),
                    )
                }
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = {
                focusCallbacks?.onStop()
            }),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                disabledContainerColor = Color.Transparent,
                errorContainerColor = Color.Transparent,
                cursorColor = MaterialTheme.colorScheme.onSurface,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
            )
        )
        // The indicator colors above are transparent, so this divider is the only line drawn under
        // the field.
        HorizontalDivider(
            modifier = Modifier.testTag("searchBarDivider")
        )
    }
}
