/*
 * Wraps content in a MaterialTheme whose colour scheme and extended colour scheme both depend on a
 * single darkTheme flag. The flag chooses between dark and light resource keys for the same 23
 * colour roles and between two extended schemes. The extended scheme is provided through
 * LocalExtendedColorScheme inside MaterialTheme's content, so descendants can read it alongside
 * the Material colours. The typography is built once at file level and shared by both modes.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.copy

/**
 * Material3 theme that provides some default values to material components.
 */
@Composable
fun MD3Theme(
    darkTheme: Boolean = DarkThemeDetector.isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Each colour is resolved through ThemeColorResolver.colorResource by its resource key, so the
    // actual values live in resources and this code only assigns them to roles. The branch runs
    // again whenever MD3Theme recomposes. Both branches list the same roles, and a role added to
    // only one branch would make the two modes differ.
    val colorScheme = if (darkTheme) {
            // In the dark branch, each role maps to the md_theme_dark_ key with the same suffix;
            // for example, onPrimaryContainer reads md_theme_dark_onPrimaryContainer.
            darkColorScheme(
                primary = ThemeColorResolver.colorResource(ColorResources.md_theme_dark_primary),
                onPrimary = ThemeColorResolver.colorResource(ColorResources.md_theme_dark_onPrimary),
                primaryContainer = ThemeColorResolver.colorResource(ColorResources.md_theme_dark_primaryContainer),
                onPrimaryContainer = ThemeColorResolver.colorResource(ColorResources.md_theme_dark_onPrimaryContainer),
                secondary = ThemeColorResolver.colorResource(ColorResources.md_theme_dark_secondary),
                onSecondary = ThemeColorResolver.colorResource(ColorResources.md_theme_dark_onSecondary),
                secondaryContainer = ThemeColorResolver.colorResource(ColorResources.md_theme_dark_secondaryContainer),
                onSecondaryContainer = ThemeColorResolver.colorResource(ColorResources.md_theme_dark_onSecondaryContainer),
                tertiary = ThemeColorResolver.colorResource(ColorResources.md_theme_dark_tertiary),
                onTertiary = ThemeColorResolver.colorResource(ColorResources.md_theme_dark_onTertiary),
                tertiaryContainer = ThemeColorResolver.colorResource(ColorResources.md_theme_dark_tertiaryContainer),
                onTertiaryContainer = ThemeColorResolver.colorResource(ColorResources.md_theme_dark_onTertiaryContainer),
                background = ThemeColorResolver.colorResource(ColorResources.md_theme_dark_background),
                onBackground = ThemeColorResolver.colorResource(ColorResources.md_theme_dark_onBackground),
                surface = ThemeColorResolver.colorResource(ColorResources.md_theme_dark_surface),
                onSurface = ThemeColorResolver.colorResource(ColorResources.md_theme_dark_onSurface),
                surfaceVariant = ThemeColorResolver.colorResource(ColorResources.md_theme_dark_surfaceVariant),
                onSurfaceVariant = ThemeColorResolver.colorResource(ColorResources.md_theme_dark_onSurfaceVariant),
                error = ThemeColorResolver.colorResource(ColorResources.md_theme_dark_error),
                onError = ThemeColorResolver.colorResource(ColorResources.md_theme_dark_onError),
                errorContainer = ThemeColorResolver.colorResource(ColorResources.md_theme_dark_errorContainer),
                onErrorContainer = ThemeColorResolver.colorResource(ColorResources.md_theme_dark_onErrorContainer),
                outline = ThemeColorResolver.colorResource(ColorResources.md_theme_dark_outline),
            )
        } else {
            // The light branch mirrors the dark one role for role, using the md_theme_light_ keys
            // instead.
            lightColorScheme(
                primary = ThemeColorResolver.colorResource(ColorResources.md_theme_light_primary),
                onPrimary = ThemeColorResolver.colorResource(ColorResources.md_theme_light_onPrimary),
                primaryContainer = ThemeColorResolver.colorResource(ColorResources.md_theme_light_primaryContainer),
                onPrimaryContainer = ThemeColorResolver.colorResource(ColorResources.md_theme_light_onPrimaryContainer),
                secondary = ThemeColorResolver.colorResource(ColorResources.md_theme_light_secondary),
                onSecondary = ThemeColorResolver.colorResource(ColorResources.md_theme_light_onSecondary),
                secondaryContainer = ThemeColorResolver.colorResource(ColorResources.md_theme_light_secondaryContainer),
                onSecondaryContainer = ThemeColorResolver.colorResource(ColorResources.md_theme_light_onSecondaryContainer),
                tertiary = ThemeColorResolver.colorResource(ColorResources.md_theme_light_tertiary),
                onTertiary = ThemeColorResolver.colorResource(ColorResources.md_theme_light_onTertiary),
                tertiaryContainer = ThemeColorResolver.colorResource(ColorResources.md_theme_light_tertiaryContainer),
                onTertiaryContainer = ThemeColorResolver.colorResource(ColorResources.md_theme_light_onTertiaryContainer),
                background = ThemeColorResolver.colorResource(ColorResources.md_theme_light_background),
                onBackground = ThemeColorResolver.colorResource(ColorResources.md_theme_light_onBackground),
                surface = ThemeColorResolver.colorResource(ColorResources.md_theme_light_surface),
                onSurface = ThemeColorResolver.colorResource(ColorResources.md_theme_light_onSurface),
                surfaceVariant = ThemeColorResolver.colorResource(ColorResources.md_theme_light_surfaceVariant),
                onSurfaceVariant = ThemeColorResolver.colorResource(ColorResources.md_theme_light_onSurfaceVariant),
                error = ThemeColorResolver.colorResource(ColorResources.md_theme_light_error),
                onError = ThemeColorResolver.colorResource(ColorResources.md_theme_light_onError),
                errorContainer = ThemeColorResolver.colorResource(ColorResources.md_theme_light_errorContainer),
                onErrorContainer = ThemeColorResolver.colorResource(ColorResources.md_theme_light_onErrorContainer),
                outline = ThemeColorResolver.colorResource(ColorResources.md_theme_light_outline),
            )
        }

    // This is chosen by the same flag as colorScheme, so the Material colours and the extended
    // colours always come from the same mode.
    val extendedColorScheme = if (darkTheme) {
            darkExtendedColorScheme
        } else {
            lightExtendedColorScheme
        }

    // CompositionLocalProvider sits inside MaterialTheme's content lambda, so content runs under
    // both the Material theme and this extendedColorScheme. Passing content straight to
    // MaterialTheme would leave it unable to see the extended scheme.
    MaterialTheme(
        colorScheme = colorScheme,
        typography = typography,
        content = {
            CompositionLocalProvider(
                LocalExtendedColorScheme
                    provides extendedColorScheme,
                content = content
            )
        }
    )
}

/**
 * As a top-level val, this is computed once when the file's class is initialised rather than on
 * every composition. Only headlineLarge, headlineMedium and headlineSmall are replaced, each via
 * TextStyleFactory.copy on the result of it.i(), it.j() and it.k() respectively with fontWeight
 * FontWeight.b.a(). Every other style keeps the default from Typography().
 */
private val typography = Typography().let {
    it.copy(
        headlineLarge = TextStyleFactory.copy(
            it.i(),
            fontWeight = FontWeight.b.a()
        ),
        headlineMedium = TextStyleFactory.copy(
            it.j(),
            fontWeight = FontWeight.b.a()
        ),
        headlineSmall = TextStyleFactory.copy(
            it.k(),
            fontWeight = FontWeight.b.a()
        ),
    )
}
