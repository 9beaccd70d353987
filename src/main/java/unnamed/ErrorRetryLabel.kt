/*
 * Shows one Text with the localized try-again string. As a RowScope extension, it can only be
 * called inside a row scope.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object ErrorRetryLabel {
    @Composable
    fun RowScope.RenderErrorRetryLabel() {
        Text(text = stringResource(StringIds.try_again))
    }
}
