/*
 * Wraps DialogButton with a minimum width of 48 dp, so even a short label gets a button at least
 * that wide; the other arguments pass through unchanged.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun PlainButton(
	onClick: () -> Unit,
	modifier: Modifier = Modifier,
	enabled: Boolean = true,
	content: @Composable RowScope.() -> Unit,
) {
	DialogButton(onClick, modifier.defaultMinSize(minWidth = 48.dp), enabled, content = content)
}
