package unnamed

import androidx.compose.runtime.Composable

/**
 * Collapsible info box shown for read-only textbooks.
 */
@Composable
fun ReadOnlyTextBooksBanner(isExpanded: Boolean = false) {
    // Icon and texts come from a shared instance; only the background follows the theme. It starts
    // collapsed.
    val singletons = ReadOnlyTextBooksBannerSingletons.instance

    CollapsibleInfoBox(
        leadingIcon = singletons.bannerIconInlineContent,
        text = singletons.pleaseNoteBoldText,
        additionalContent = singletons.leftContainerText,
        backgroundColor = AppTheme.colors.bannerBackground,
        isExpanded = isExpanded
    )
}
