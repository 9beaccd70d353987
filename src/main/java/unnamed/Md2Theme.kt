/*
 * Wraps composable content in a Material 2 style theme. The color scheme is chosen from light or
 * dark color resources based on isDark, which defaults to the detector's answer. The typography is
 * built once at file level and shared by every call. Shapes are left at their defaults.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.copy

/**
 * Starts from the default Md2Typography and sets letter spacing to zero for body1 and button only.
 * Every other text style keeps the default values.
 */
private val typography = Md2Typography().let { base ->
    base.copy(
        body1 = base.body1.copy(letterSpacing = 0.sp),
        button = base.button.copy(letterSpacing = 0.sp)
    )
}

@Composable
fun MD2Theme(
    isDark: Boolean = DarkThemeDetector.isDarkTheme(),
    content: @Composable () -> Unit
) {
    // Both branches resolve the same ten color roles. Dark mode calls createDark with the
    // md_theme_dark resources, and light mode calls create with the md_theme_light resources. A
    // role added to one branch must also be added to the other.
    val colorScheme = if (isDark) {
        LightColorScheme.createDark(
            primary = ThemeColorResolver.resolve(ColorResources.md_theme_dark_primary),
            onPrimary = ThemeColorResolver.resolve(ColorResources.md_theme_dark_onPrimary),
            secondary = ThemeColorResolver.resolve(ColorResources.md_theme_dark_secondary),
            onSecondary = ThemeColorResolver.resolve(ColorResources.md_theme_dark_onSecondary),
            error = ThemeColorResolver.resolve(ColorResources.md_theme_dark_error),
            onError = ThemeColorResolver.resolve(ColorResources.md_theme_dark_onError),
            background = ThemeColorResolver.resolve(ColorResources.md_theme_dark_background),
            onBackground = ThemeColorResolver.resolve(ColorResources.md_theme_dark_onBackground),
            surface = ThemeColorResolver.resolve(ColorResources.md_theme_dark_surface),
            onSurface = ThemeColorResolver.resolve(ColorResources.md_theme_dark_onSurface)
        )
    } else {
        LightColorScheme.create(
            primary = ThemeColorResolver.resolve(ColorResources.md_theme_light_primary),
            onPrimary = ThemeColorResolver.resolve(ColorResources.md_theme_light_onPrimary),
            secondary = ThemeColorResolver.resolve(ColorResources.md_theme_light_secondary),
            onSecondary = ThemeColorResolver.resolve(ColorResources.md_theme_light_onSecondary),
            error = ThemeColorResolver.resolve(ColorResources.md_theme_light_error),
            onError = ThemeColorResolver.resolve(ColorResources.md_theme_light_onError),
            background = ThemeColorResolver.resolve(ColorResources.md_theme_light_background),
            onBackground = ThemeColorResolver.resolve(ColorResources.md_theme_light_onBackground),
            surface = ThemeColorResolver.resolve(ColorResources.md_theme_light_surface),
            onSurface = ThemeColorResolver.resolve(ColorResources.md_theme_light_onSurface)
        )
    }
    
    // The resolved scheme, the shared typography and default Shapes are handed to
    // MaterialThemeProvider together with the caller's content.
    MaterialThemeProvider.theme(
        colorScheme = colorScheme,
        typography = typography,
        shapes = Shapes(),
        content = content
    )
}
