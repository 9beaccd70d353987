package unnamed

import androidx.compose.runtime.Composable

object NotificationSettingsHeaderContent {
    @Composable
    fun Content() {
        // Uses the default icon set and the theme's icon tint for the settings button.
        ActionFab(
            image = IconPainters.settingsIcon(AppIcons.defaultSet()),
            contentDescription = ComposeResources.string(StringIds.notification_settings),
            tint = AppTheme.colors.iconTint
        )
    }
}
