/*
 * Shows the online banner by forwarding visibility, dismissibility and both callbacks to THBanner,
 * with fixed theme colors, icon and strings.
 */
package unnamed

import androidx.compose.runtime.Composable

/**
 * onClick defaults to noOp, so callers may leave it out.
 */
@Composable
fun OnlineBanner(
    visible: Boolean,
    dismissible: Boolean = true,
    onClick: () -> Unit = ::noOp,
    onClickClose: () -> Unit
) {
    // The title is resolved via getString here, while the description is passed on as a string id.
    THBanner(
        visible = visible,
        dismissible = dismissible,
        onClick = onClick,
        closeButtonColor = AppTheme.colors.closeButton,
        containerColor = AppTheme.colors.bannerContainer,
        icon = AppIcons.default.onlineIcon,
        iconContentDescription = getString(StringIds.banner_description_online_icon),
        iconTint = AppTheme.colors.bannerIcon,
        title = getString(StringIds.you_re_now_online),
        description = StringIds.online_banner_msg,
        dismissButton = true,
        onClickClose = onClickClose
    )
}

private fun noOp() {}
