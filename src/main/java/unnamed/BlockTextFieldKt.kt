package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.ui.graphics.Color

/**
 * Block level styled text field utilizing [BasicTextField].
 *
 * @param value The value of the text input to be shown in the text field.
 * @param onValueChange The listener to be invoked when the text input is modified.
 * @param modifier An optional [Modifier] for this text field.
 * @param enabled When `false`, this component will not respond to user input or receive focus, and
 *  semantics will mark it as disabled.
 * @param placeholder An optional composable that lets the user display a hint when [value] is empty.
 * @param textStyle Style configuration that applies at the character level such as color, font etc.
 * Defaults to the current local text style; its color is replaced with the theme's text color.
 * @param keyboardOptions Software keyboard options that controls the type of keyboard options or
 * actions such as email, phone, number.
 * @param keyboardActions Software keyboard actions that will receive IME actions defined in [keyboardOptions].
 * @param maxLines The maximum height in terms of the number of visible lines.
 * @param visualTransformation The visual transformation filter for changing the visual
 * representation of the input.
 * @param interactionSource An optional hoisted [InteractionSource] for observing and emitting
 * to interaction for this text field.
 */
@Composable
fun BlockTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    placeholder: (@Composable () -> Unit)? = null,
    textStyle: androidx.compose.ui.text.TextStyle = LocalTextStyle.current,
    keyboardOptions: androidx.compose.foundation.text.KeyboardOptions =
        androidx.compose.foundation.text.KeyboardOptions.Default,
    keyboardActions: androidx.compose.foundation.text.KeyboardActions = androidx.compose.foundation.text.KeyboardActions.Default,
    maxLines: Int = Int.MAX_VALUE,
    visualTransformation: androidx.compose.ui.text.input.VisualTransformation = androidx.compose.ui.text.input.VisualTransformation.None,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // The caller's text style is copied with its color replaced by the theme text color, so a
    // color passed in textStyle never shows. The cursor uses the theme primary color. Container
    // and indicator colors are transparent in every state, whether focused, unfocused, disabled or
    // error. As a result, the field draws no background or underline and blends into the
    // surrounding block.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        textStyle = textStyle.copy(AppTheme.colors.textColor),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        maxLines = maxLines,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        cursorBrush = androidx.compose.ui.graphics.SolidColor(AppTheme.colors.primary),
        decorationBox = @Composable { innerTextField ->
            val colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.transparent(),
                unfocusedContainerColor = Color.transparent(),
                disabledContainerColor = Color.transparent(),
                errorContainerColor = Color.transparent(),
                focusedIndicatorColor = Color.transparent(),
                unfocusedIndicatorColor = Color.transparent(),
                disabledIndicatorColor = Color.transparent(),
                errorIndicatorColor = Color.transparent()
            )

            // The decoration box gets the same value, enabled flag, visual transformation and
            // interaction source as BasicTextField. This keeps placeholder visibility and focus
            // styling in step with the field. singleLine is fixed to false, so text wraps onto
            // further lines up to maxLines instead of scrolling horizontally. contentPadding comes
            // from C.c().
            TextFieldDefaults.DecorationBox(
                value = value,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = false,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                colors = colors,
                placeholder = placeholder,
                contentPadding = PaddingValues(),
            )
        },
    )
}

private fun Color.Companion.transparent() = Color.Transparent
