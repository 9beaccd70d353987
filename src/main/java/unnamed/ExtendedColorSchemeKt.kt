package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Static local: reads are not tracked individually, so changing the provided value recomposes the
 * whole subtree under the provider. Composables with no provider above them get the default
 * scheme.
 */
val ExtendedColorSchemeLocal = staticCompositionLocalOf { defaultExtendedColorScheme() }

/**
 * Falls back to the light palette, so reads outside any provider still get a full set of colors.
 */
private fun defaultExtendedColorScheme(): ExtendedColorScheme = lightExtendedColorScheme()

/**
 * Resolves to the nearest provided scheme. It is marked read-only because it only reads a
 * composition local and emits no UI.
 */
val AppTheme.extendedColorScheme: ExtendedColorScheme
    @Composable
    @ReadOnlyComposable
    get() = ExtendedColorSchemeLocal.current

/**
 * Builds the light palette from the md_theme_light_* constants. Keep its field list in step with
 * the dark scheme so both themes set every role.
 */
fun lightExtendedColorScheme(): ExtendedColorScheme =
    ExtendedColorScheme(
        positive = md_theme_light_positive,
        onPositive = md_theme_light_onPositive,
        positiveContainer = md_theme_light_positiveContainer,
        onPositiveContainer = md_theme_light_onPositiveContainer,
        negative = md_theme_light_negative,
        onNegative = md_theme_light_onNegative,
        negativeContainer = md_theme_light_negativeContainer,
        onNegativeContainer = md_theme_light_onNegativeContainer,
        warning = md_theme_light_warning,
        onWarning = md_theme_light_onWarning,
        warningContainer = md_theme_light_warningContainer,
        onWarningContainer = md_theme_light_onWarningContainer,
        accentOne = md_theme_light_accentOne,
        onAccentOne = md_theme_light_onAccentOne,
        accentOneContainer = md_theme_light_accentOneContainer,
        onAccentOneContainer = md_theme_light_onAccentOneContainer,
        accentTwo = md_theme_light_accentTwo,
        onAccentTwo = md_theme_light_onAccentTwo,
        accentTwoContainer = md_theme_light_accentTwoContainer,
        onAccentTwoContainer = md_theme_light_onAccentTwoContainer,
        accentThree = md_theme_light_accentThree,
        onAccentThree = md_theme_light_onAccentThree,
        accentThreeContainer = md_theme_light_accentThreeContainer,
        onAccentThreeContainer = md_theme_light_onAccentThreeContainer,
        errorContainer = md_theme_light_warningContainer,
        onErrorContainer = md_theme_light_errorContainer,
        linkText = md_theme_light_linkText,
    )

/**
 * Dark counterpart of the light scheme, built from the md_theme_dark_* constants. A field added to
 * one scheme must also be added here.
 */
fun darkExtendedColorScheme(): ExtendedColorScheme =
    ExtendedColorScheme(
        positive = md_theme_dark_positive,
        onPositive = md_theme_dark_onPositive,
        positiveContainer = md_theme_dark_positiveContainer,
        onPositiveContainer = md_theme_dark_onPositiveContainer,
        negative = md_theme_dark_negative,
        onNegative = md_theme_dark_onNegative,
        negativeContainer = md_theme_dark_negativeContainer,
        onNegativeContainer = md_theme_dark_onNegativeContainer,
        warning = md_theme_dark_warning,
        onWarning = md_theme_dark_onWarning,
        warningContainer = md_theme_dark_warningContainer,
        onWarningContainer = md_theme_dark_onWarningContainer,
        accentOne = md_theme_dark_accentOne,
        onAccentOne = md_theme_dark_onAccentOne,
        accentOneContainer = md_theme_dark_accentOneContainer,
        onAccentOneContainer = md_theme_dark_onAccentOneContainer,
        accentTwo = md_theme_dark_accentTwo,
        onAccentTwo = md_theme_dark_onAccentTwo,
        accentTwoContainer = md_theme_dark_accentTwoContainer,
        onAccentTwoContainer = md_theme_dark_onAccentTwoContainer,
        accentThree = md_theme_dark_accentThree,
        onAccentThree = md_theme_dark_onAccentThree,
        accentThreeContainer = md_theme_dark_accentThreeContainer,
        onAccentThreeContainer = md_theme_dark_onAccentThreeContainer,
        errorContainer = md_theme_dark_warningContainer,
        onErrorContainer = md_theme_dark_errorContainer,
        linkText = md_theme_dark_linkText,
    )
