/*
 * Shows the textbook_read string resource, fetched through ComposeResources.string, as one Text.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object TextbookReadButtonLabel {
    @Composable
    fun renderLabel(scope: RowScope) {
        Text(ComposeResources.string(StringIds.textbook_read))
    }
}
