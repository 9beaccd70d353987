/*
 * Wraps Compose Layout with the shared MaxSizeMeasurePolicy, passing the caller's modifier and
 * content through unchanged.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout

@Composable
public fun SimpleLayout(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Layout(
        modifier = modifier,
        measurePolicy = MaxSizeMeasurePolicy,
        content = content,
    )
}
