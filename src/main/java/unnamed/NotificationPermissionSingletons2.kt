/*
 * Holds fixed composable lambdas for the notification permission screen: a title, a full-width
 * button set with the pre-tap dialog enabled, and the content wired to those buttons.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Singleton lambda instances for Composable slots in [NotificationPermissionContent].
 */
internal object NotificationPermissionSingletons2 {
    val titleLambda: @Composable () -> Unit = {
        Text(string(StringIds.notification_permissions_title))
    }

    /**
     * Every click and dismiss handler is empty, so taps here change nothing.
     */
    val buttonsLambda: @Composable () -> Unit = {
        NotificationPermissionMain(
            isEducationBeforePreTapPermissionDialog = true,
            isPreTapDialogEnabled = true,
            onPrimaryClick = { /* No-op callback */ },
            onSecondaryClick = { /* No-op callback */ },
            onTertiaryClick = { /* No-op callback */ },
            onDismissClick = { /* No-op callback */ },
            modifier = Modifier.fillMaxWidth(),
        )
    }

    /**
     * Passes buttonsLambda as the last slot, so the content shows that same button set.
     */
    private val contentLambda: @Composable () -> Unit = {
        NotificationPermissionContent(
            { /* No-op callback */ },
            Modifier.fillMaxWidth(),
            buttonsLambda,
        )
    }
}
