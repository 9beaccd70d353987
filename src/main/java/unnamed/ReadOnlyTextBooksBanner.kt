/*
 * Fills CollapsibleInfoBox from prebuilt content held in a singletons object and the theme's
 * banner color; it starts collapsed unless the caller expands it.
 */
package unnamed

import androidx.compose.runtime.Composable

/**
 * Collapsible info box shown for read-only textbooks.
 */
@Composable
fun ReadOnlyTextBooksBanner(isExpanded: Boolean = false) {
    val singletons = ReadOnlyTextBooksBannerSingletons

    CollapsibleInfoBox(
        leadingIcon = singletons.`-bannerIconContent`,
        text = singletons.`-pleaseNoteContent`,
        additionalContent = singletons.`-bannerBodyContent`,
        backgroundColor = AppTheme.colors.bannerBackground,
        isExpanded = isExpanded
    )
}
