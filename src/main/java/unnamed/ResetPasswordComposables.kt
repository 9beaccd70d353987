/*
 * Holds row-scoped composable content showing the localized return-to-login text in the theme's
 * onPrimary color, for any slot whose content has a RowScope receiver.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object ResetPasswordComposables {

    val lambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.return_to_login),
            color = AppTheme.colors.onPrimary,
        )
    }
}
