/*
 * Renders a full-width preference button as a screen footer, with 16dp horizontal and 8dp vertical
 * padding, forwarding the label, enabled and highlighted flags and click handler unchanged.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun PreferenceScreenButtonFooter(text: String, isEnabled: Boolean, isHighlighted: Boolean, onClick: () -> Unit) =
    PreferenceButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp
            ),
        text = text,
        onClick = onClick,
        isEnabled = isEnabled,
        isHighlighted = isHighlighted
    )
