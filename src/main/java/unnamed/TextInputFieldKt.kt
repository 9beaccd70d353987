/*
 * Wraps a Material3 TextField as a single-line input with error display and accessibility
 * semantics. The String variant keeps a remembered TextFieldValue so cursor and composition
 * survive, forwards only real text changes to its caller, then delegates to the TextFieldValue
 * variant. That variant keeps a remembered focus flag, derives the error state from errorMessage,
 * and attaches focus and semantics modifiers. It then picks the trailing slot from the focus and
 * error state.
 */
package unnamed

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.focus.FocusState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.graphics.copy
import androidx.compose.ui.semantics.semantics

/**
 * The caller owns the whole TextFieldValue, selection included. The default trailingIcon gets a
 * remembered callback that swaps in new text while keeping the current selection and composition.
 */
@Composable
fun TextInputFieldValueContent(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: String,
    prefix: String? = null,
    suffix: String? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = LabelSlotFactory.createTrailingIcon(
        enabled,
        value.text,
        remember(onValueChange, value) { { text: String -> onTextChangedAction(onValueChange, value, text) } }
    ),
    supportingText: String? = null,
    errorMessage: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default.copy(imeAction = androidx.compose.ui.text.input.a.b.d()),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: AnnotatedStringMapper = AnnotatedStringMapper.Default
) {
    // The flag starts false and is written by onFocusChanged on each focus event. isFocused reads
    // it to choose the trailing slot.
    val focusState = remember { mutableStateOf(false) }
    // A null, empty or whitespace-only errorMessage all count as no error, so isError is false for
    // "" and "  ".
    val isBlank = errorMessage.isNullOrBlank()
    val isError = !isBlank
    // The remembered callback copies FocusState.hasFocus into focusState.
    val focusableModifier = androidx.compose.ui.focus.b.a(
        modifier,
        remember { { state: FocusState -> onFocusChanged(focusState, state) } }
    )
    // Rebuilt only when errorMessage changes. applyLabelSemantics skips null, but a non-null blank
    // message such as " " is still passed on, even though isError is false then.
    val semanticsModifier = focusableModifier.semantics(
        properties = remember(errorMessage) {
            { receiver: SemanticsPropertyReceiver -> applyLabelSemantics(errorMessage, receiver) }
        }
    )
    val supportingTextSlot: (@Composable () -> Unit)? = if (suffix != null) @Composable { Text(suffix) } else null
    val placeholderSlot: (@Composable () -> Unit)? = if (prefix != null) @Composable { Text(prefix) } else null
    // While the field is unfocused and has an error, the trailing slot shows the error icon
    val trailing = if (isFocused(focusState) || isBlank) {
        // Used when the field is focused or there is no error; it may be null.
        trailingIcon
    } else {
        TextInputFieldSingletons.instance.iconFieldLambda
    }
    val shape = CornerShapes.rounded(Dimensions.dp(8))
    // The field is always single-line with maxLines 1, whatever keyboardOptions says.
    TextField(
        value,
        onValueChange,
        semanticsModifier,
        enabled,
        label = {
            Text(
                label,
                Modifier.semantics(
                    properties = remember(supportingText, label) {
                        { receiver: SemanticsPropertyReceiver ->
                            // The label is announced together with the supporting text
                            if (supportingText != null) {
                                // For example, label "Name" with supportingText "Required" gives
                                // "Name, Required". A null supportingText sets no text here.
                                SemanticsHelper.setText(receiver, AnnotatedString(label + ", " + supportingText))
                            }
                        }
                    }
                )
            )
        },
        placeholder = placeholderSlot,
        leadingIcon = leadingIcon,
        trailingIcon = trailing,
        supportingText = supportingTextSlot,
        isError = isError,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        maxLines = 1,
        shape = shape
    )
}

/**
 * The caller owns only the text string. Selection and composition live in localState.
 */
@Composable
fun TextInputFieldStringContent(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: String,
    prefix: String? = null,
    suffix: String? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = LabelSlotFactory.createTrailingIcon(enabled, value, onValueChange),
    supportingText: String? = null,
    errorMessage: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default.copy(imeAction = androidx.compose.ui.text.input.a.b.d()),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: AnnotatedStringMapper = AnnotatedStringMapper.Default
) {
    // Selection and composition are kept locally; the text always comes from value
    val localState = remember { mutableStateOf(TextFieldValue(value)) }
    // copy(value) overwrites the local text with the caller's string and keeps the local selection
    // and composition. An outside text change therefore wins over what the user typed.
    val textFieldValue = unwrapTextFieldValue(localState).copy(value)
    // Recreated when value or onValueChange changes, so the comparison in onTextFieldValueChanged
    // uses the current value.
    val onTextFieldValueChange = remember(value, onValueChange) {
        { it: TextFieldValue -> onTextFieldValueChanged(value, onValueChange, localState, it) }
    }
    TextInputFieldValueContent(
        textFieldValue,
        onTextFieldValueChange,
        modifier,
        enabled,
        label,
        prefix,
        suffix,
        leadingIcon,
        trailingIcon,
        supportingText,
        errorMessage,
        keyboardOptions,
        keyboardActions,
        visualTransformation
    )
}

private fun unwrapTextFieldValue(state: MutableState<TextFieldValue>): TextFieldValue {
    return state.value
}

private fun setFocusState(state: MutableState<Boolean>, value: Boolean): Unit {
    state.value = value
}

/**
 * hasFocus is true when this node or any child has focus.
 */
private fun onFocusChanged(state: MutableState<Boolean>, it: FocusState): Unit {
    setFocusState(state, it.hasFocus)
}

/**
 * Only a non-null message marks the node as an error, with the message as its description.
 */
private fun applyLabelSemantics(errorMessage: String?, receiver: SemanticsPropertyReceiver): Unit {
    if (errorMessage != null) {
        SemanticsHelper.error(receiver, errorMessage)
    }
}

private fun setTextFieldValueState(state: MutableState<TextFieldValue>, value: TextFieldValue): Unit {
    state.value = value
}

/**
 * Every edit is stored locally first, so cursor-only moves persist. The caller is told only when
 * the text differs: moving the cursor in "abc" with value "abc" calls nothing.
 */
private fun onTextFieldValueChanged(
    value: String,
    onValueChange: (String) -> Unit,
    localState: MutableState<TextFieldValue>,
    it: TextFieldValue
): Unit {
    setTextFieldValueState(localState, it)
    if (!(value == it.text)) {
        onValueChange.invoke(it.text)
    }
}

/**
 * copy with a new text keeps tfv's selection and composition unchanged.
 */
private fun onTextChangedAction(onValueChange: (TextFieldValue) -> Unit, tfv: TextFieldValue, it: String): Unit {
    onValueChange.invoke(tfv.copy(it))
}

private fun isFocused(state: MutableState<Boolean>): Boolean {
    return state.value
}
