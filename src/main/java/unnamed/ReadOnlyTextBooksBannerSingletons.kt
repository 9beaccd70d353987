/*
 * Holds each banner lambda once in an object, so the same composable instances are reused rather
 * than rebuilt.
 */
package unnamed

import androidx.compose.runtime.Composable

internal object ReadOnlyTextBooksBannerSingletons {
    val `-bannerIconContent` = @Composable {
        ActionFab(
            BannerIcon(AppIcons.BadgeInfoSolid),
            null,
            color = AppTheme.color.primaryContainer,
        )
    }

    val `-bannerBodyContent` = @Composable {
        TextBody(string(StringIds.my_library_banner_body))
    }

    val `-pleaseNoteContent` = @Composable {
        TextBody(string(StringIds.please_note))
    }

    /**
     * Both placeholders show the full banner; only the second asks for a divider.
     */
    val `-placeholderContent` = @Composable {
        ReadOnlyTextBooksBanner()
    }

    val `-placeholderWithDividerContent` = @Composable {
        ReadOnlyTextBooksBanner(withDivider = true)
    }
}
