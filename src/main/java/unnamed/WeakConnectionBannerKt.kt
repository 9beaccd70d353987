/*
 * Shows a non-compact weak connection warning banner with the app's warning icon, localized
 * strings and theme banner colors. Visibility and dismissibility default to true, and the close
 * action comes from the caller.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun WeekConnectionBanner(
    isVisible: Boolean = true,
    isDismissible: Boolean = true,
    onCloseClick: () -> Unit
) {
    AppBanner(
        isVisible = isVisible,
        isDismissible = isDismissible,
        icon = AppIcons.warning.getWarningIcon(),
        iconDescription = stringResource(StringIds.weak_connection_icon),
        title = stringResource(StringIds.weak_connection_banner_title),
        descriptionRes = StringIds.weak_connection_banner_description,
        containerColor = AppTheme.extendedColorScheme.bannerContainer,
        contentColor = AppTheme.extendedColorScheme.bannerContent,
        iconContentColor = AppTheme.colorScheme.bannerIcon,
        isCompact = false,
        onCloseClick = onCloseClick
    )
}
