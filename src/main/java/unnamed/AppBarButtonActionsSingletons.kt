/*
 * Holds three fixed composable icon lambdas, each pairing a drawable with a localized content
 * description, kept once in an object so every use shares the same lambda instance.
 */
package unnamed

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

internal object AppBarButtonActionsSingletons {
    /**
     * Notifications-off icon, labelled with the notifications string.
     */
    val `lambda-1` = @Composable {
        Icon(
            painter = painterResource(id = DrawableIds.ic_notifications_off),
            contentDescription = stringResource(id = StringIds.notifications)
        )
    }
    /**
     * Account icon, labelled as account settings.
     */
    val `lambda-2` = @Composable {
        Icon(
            painter = painterResource(id = DrawableIds.ic_baseline_account_circle_24),
            contentDescription = stringResource(id = StringIds.account_settings)
        )
    }
    /**
     * Help icon, labelled as support.
     */
    val `lambda-3` = @Composable {
        Icon(
            painter = painterResource(id = DrawableIds.ic_baseline_help_24),
            contentDescription = stringResource(id = StringIds.support)
        )
    }
}
