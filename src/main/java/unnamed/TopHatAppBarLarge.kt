/*
 * Shows a large top app bar by handing its title, subtitle, row content, insets, colors and scroll
 * behavior to gh.a. The default colors use the theme's bar background whether or not the bar is
 * scrolled, and its bar content color for the title and navigation icon.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fullstory.compose.fsUnmask

/**
 * A large top app bar whose modifier is unmasked for FullStory.
 */
@Composable
fun TopHatAppBarLarge(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    subtitle: @Composable () -> Unit = { },
    content: @Composable RowScope.() -> Unit = { },
    windowInsets: WindowInsets = AppBarDefaults.windowInsets,
    colors: TopAppBarColors = AppBarDefaults.colors(
        containerColor = AppTheme.colors.barBackground,
        scrolledContainerColor = AppTheme.colors.barBackground,
        navigationIconContentColor = AppTheme.colors.barContent,
        titleContentColor = AppTheme.colors.barContent
    ),
    scrollBehavior: AppBarScrollBehavior? = null
) {
    // Only this unmasked modifier, never the raw one, is passed on below.
    val unmaskedModifier = modifier.fsUnmask()
    gh.a(
        title,
        unmaskedModifier,
        subtitle,
        content,
        windowInsets = windowInsets,
        colors = colors,
        scrollBehavior = scrollBehavior
    )
}
