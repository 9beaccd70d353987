/*
 * Draws an ActionFab with the default-set settings icon, the notification settings string as its
 * content description and the theme's icon tint.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object NotificationSettingsHeaderContent {
    @Composable
    fun Content() {
        ActionFab(
            icon = IconPainters.settingsIcon(AppIcons.defaultSet()),
            modifier = Modifier,
            contentDescription = ComposeResources.string(StringIds.notification_settings),
            tint = AppTheme.colors.iconTint
        )
    }
}
