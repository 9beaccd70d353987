package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.fullstory.compose.fsUnmask

/**
 * The default colors use the theme background for both the container and the scrolled container,
 * and onBackground for the content.
 */
@Composable
fun TopHatAppBarMedium(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable FlexScope.() -> Unit = {},
    windowInsets: WindowInsets2 = TopAppBarDefaults.windowInsets,
    colors: TopAppBarColors = TopAppBarDefaults.mediumTopAppBarColors(
        MaterialTheme.colorScheme.background,
        MaterialTheme.colorScheme.background,
        MaterialTheme.colorScheme.onBackground,
        actionIconContentColor = MaterialTheme.colorScheme.onBackground,
    ),
    scrollBehavior: TopAppBarScrollBehavior? = null,
) {
    MediumTopAppBar(title = title,
        navigationIcon = navigationIcon,
        actions = actions,
        windowInsets = windowInsets,
        colors = colors,
        scrollBehavior = scrollBehavior,
        modifier = modifier.fsUnmask())
}
