package unnamed

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

/**
 * Multi-line text input field which supports [TextFieldValue] type.
 *
 * [label] is required and shown as the field's label. When [description] is set, it is read
 * together with [label] by accessibility services.
 * [placeholder], when set, is shown as the field's placeholder text.
 * [prefix] is shown at the start of the field.
 * [placeholderSlot] is shown at the end of the field, except while the field is not focused and has an error.
 * [errorText], when not blank, marks the field as erroneous.
 *
 * @see textInputFieldMultilineString
 */
@Composable
fun textInputFieldMultilineValue(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: String,
    placeholder: String? = null,
    prefix: @Composable (() -> Unit)? = null,
    placeholderSlot: (@Composable () -> Unit)? = LabelSlotFactory.create(
        enabled = enabled,
        currentValue = value.text,
        onValueChange = { onValueChange(value.copy(text = it)) }
    ),
    description: String? = null,
    errorText: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.b.d()),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None
) {
    // Tracked only to choose the trailing slot; hasFocus is also true while a child of the field
    // holds focus.
    var isFocused by remember { mutableStateOf(false) }
    // Null, empty or whitespace-only error text, such as "  ", counts as no error.
    val hasError = errorText.isNullOrBlank().not()

    // While unfocused with an error, the trailing slot is replaced by a no-op slot; focusing
    // brings placeholderSlot back.
    MW1.a(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .onFocusChanged { isFocused = it.hasFocus }
            .semantics { errorText?.let { dF2.o(this, it) } },
        enabled = enabled,
        label = {
            Lb3.b(text = "$label", modifier = Modifier.semantics { description?.let { dF2.t0(this, AnnotatedString("$label, $description")) } })
        },
        placeholder = if (placeholder != null) {
            { Lb3.b(text = placeholder) }
        } else null,
        leadingIcon = prefix,
        trailingIcon = if (!isFocused && hasError) NoOpSlot.create() else placeholderSlot,
        isError = hasError,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = false,
        shape = tv2.c(8.dp),
    )
}

/**
 * Multi-line text input field which supports [String] type.
 *
 * It keeps its own [TextFieldValue], so the selection is kept while the text always comes from [value].
 * Changes are reported through [onValueChange] only when the text differs from [value].
 *
 * All other parameters are the same as in [textInputFieldMultilineValue].
 */
@Composable
fun textInputFieldMultilineString(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: String,
    placeholder: String? = null,
    prefix: @Composable (() -> Unit)? = null,
    placeholderSlot: (@Composable () -> Unit)? = LabelSlotFactory.create(
        enabled = enabled,
        currentValue = value,
        onValueChange = onValueChange
    ),
    description: String? = null,
    errorText: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.b.d()),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None
) {
    // Seeded once from value; later changes to value do not reset it, so selection survives
    // recomposition.
    var valueState by remember { mutableStateOf(TextFieldValue(text = value,)) }
    // Text always comes from value, so if the caller ignores a change, the field keeps showing the
    // caller's text.
    val currentValue = valueState.copy(text = value)

    // Keyed on value and onValueChange so the comparison below uses the current value, not a stale
    // one.
    val onValueState = remember(value, onValueChange) {
        { newValue: TextFieldValue ->
            valueState = newValue
            // Cursor or selection moves leave the text unchanged, so they update only local state
            // and are not reported.
            if (value != newValue.text) onValueChange(newValue.text)
        }
    }

    textInputFieldMultilineValue(
        value = currentValue,
        onValueChange = onValueState,
        modifier = modifier,
        enabled = enabled,
        label = label,
        placeholder = placeholder,
        prefix = prefix,
        placeholderSlot = placeholderSlot,
        description = description,
        errorText = errorText,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        visualTransformation = visualTransformation
    )
}
