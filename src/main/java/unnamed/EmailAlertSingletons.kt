/*
 * Holds one fixed composable lambda that shows the change-email dialog text from string resources.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object EmailAlertSingletons {
    val contentLambda: @Composable () -> Unit = {
        Text(text = stringResource(StringIds.change_email_pref_dialog_content))
    }
}
