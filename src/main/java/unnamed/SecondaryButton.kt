package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun SecondaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable ButtonContentScope.() -> Unit,
) {
    // Wraps DialogButton, applying 48 dp to the caller's modifier; other arguments pass through
    // unchanged.
    DialogButton(
        onClick = onClick,
        modifier = androidx.compose.foundation.layout.I.k(modifier, Dimensions.dp(48), 0.0f, 2, null),
        enabled = enabled,
        content = content,
    )
}
