/*
 * Draws one of two Material 3 buttons that take the same text, click handler, modifier and enabled
 * flag; only the style depends on isHighlighted.
 */
package unnamed

import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A preference screen's action button: filled when highlighted, outlined otherwise.
 */
@Composable
fun PreferenceButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    isEnabled: Boolean,
    isHighlighted: Boolean,
) {
    // Changing isHighlighted swaps which composable runs, so the button is replaced, not restyled.
    if (isHighlighted) {
        Button(onClick = onClick, modifier = modifier, enabled = isEnabled) { Text(text) }
    } else {
        OutlinedButton(onClick = onClick, modifier = modifier, enabled = isEnabled) { Text(text) }
    }
}
