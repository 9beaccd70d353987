/*
 * Holds shared composable lambdas for the notification centre: a localized screen title and the
 * text of a retry button.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Composable lambdas of the notification centre screen.
 */
internal object NotificationCenterComposables {
    val title: @Composable () -> Unit = { Text(stringResource(R.string.notifications)) }
    /**
     * Has a RowScope receiver so it can be passed as a button's content slot.
     */
    val errorButton: @Composable RowScope.() -> Unit =
        { Text(stringResource(R.string.try_again)) }
}
