package unnamed

import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A labelled, outlined text field. A non-null error marks the field as in error; the helper text
 * shows under it.
 */
@Composable
fun OutlinedInputField(
    value: String,
    label: String,
    error: String?,
    helperText: String?,
    placeholder: String,
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = { Text(label) },
        placeholder = { Text(placeholder) },
        isError = error != null,
        supportingText = helperText?.let { text -> { Text(text) } },
        singleLine = true,
    )
}
