/*
 * Renders a DialogButton with the given click handler, enabled flag and row content, appending a
 * 48dp default minimum width to the caller's modifier.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun SecondaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit,
) {
    DialogButton(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minWidth = 48.dp),
        enabled = enabled,
        content = content,
    )
}
