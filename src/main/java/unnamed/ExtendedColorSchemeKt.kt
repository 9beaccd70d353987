/*
 * Supplies an ExtendedColorScheme to composables through a composition local, and falls back to
 * the light scheme when no value is provided above the caller. The light and dark factories fill
 * each color role with an R.color resource id rather than a resolved color, so the code that reads
 * the scheme must turn ids into colors. Both theme accessors read the same local, so they always
 * return the same instance within one composition.
 */
package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Because this is a static local, providing a new scheme recomposes the whole subtree under the
 * provider instead of tracking individual readers. This suits a value that changes rarely, such as
 * a switch between light and dark.
 */
val ExtendedColorSchemeLocal = staticCompositionLocalOf { defaultExtendedColorScheme() }

/**
 * This is the fallback used when nothing provides the local. Without a provider, even a dark UI
 * gets light ids.
 */
private fun defaultExtendedColorScheme(): ExtendedColorScheme = lightExtendedColorScheme()

val AppTheme.extendedColorScheme: ExtendedColorScheme
    /**
     * This getter only reads a composition local, so it is marked read-only and the compiler can
     * skip creating a group for it.
     */
    @Composable
    @ReadOnlyComposable
    get() = ExtendedColorSchemeLocal.current

/**
 * The same scheme, where a screen reads it beside MaterialTheme's own values.
 */
val MaterialTheme.extendedColorScheme: ExtendedColorScheme
    @Composable
    @ReadOnlyComposable
    get() = ExtendedColorSchemeLocal.current

/**
 * Each call builds a new instance. warningBannerContainerId and errorBannerContainerId reuse the
 * warningContainer and errorContainer resources, so a banner has the same fill as the matching
 * container role.
 */
fun lightExtendedColorScheme(): ExtendedColorScheme =
    ExtendedColorScheme(
        positiveId = R.color.md_theme_light_positive,
        onPositiveId = R.color.md_theme_light_onPositive,
        positiveContainerId = R.color.md_theme_light_positiveContainer,
        onPositiveContainerId = R.color.md_theme_light_onPositiveContainer,
        negativeId = R.color.md_theme_light_negative,
        onNegativeId = R.color.md_theme_light_onNegative,
        negativeContainerId = R.color.md_theme_light_negativeContainer,
        onNegativeContainerId = R.color.md_theme_light_onNegativeContainer,
        warningId = R.color.md_theme_light_warning,
        onWarningId = R.color.md_theme_light_onWarning,
        warningContainerId = R.color.md_theme_light_warningContainer,
        onWarningContainerId = R.color.md_theme_light_onWarningContainer,
        accentOneId = R.color.md_theme_light_accentOne,
        onAccentOneId = R.color.md_theme_light_onAccentOne,
        accentOneContainerId = R.color.md_theme_light_accentOneContainer,
        onAccentOneContainerId = R.color.md_theme_light_onAccentOneContainer,
        accentTwoId = R.color.md_theme_light_accentTwo,
        onAccentTwoId = R.color.md_theme_light_onAccentTwo,
        accentTwoContainerId = R.color.md_theme_light_accentTwoContainer,
        onAccentTwoContainerId = R.color.md_theme_light_onAccentTwoContainer,
        accentThreeId = R.color.md_theme_light_accentThree,
        onAccentThreeId = R.color.md_theme_light_onAccentThree,
        accentThreeContainerId = R.color.md_theme_light_accentThreeContainer,
        onAccentThreeContainerId = R.color.md_theme_light_onAccentThreeContainer,
        warningBannerContainerId = R.color.md_theme_light_warningContainer,
        errorBannerContainerId = R.color.md_theme_light_errorContainer,
        linkTextId = R.color.md_theme_light_linkText,
    )

/**
 * This mirrors the light factory role for role, with the md_theme_dark resources. Any role added
 * to one factory must also be added here, or the two schemes will differ in coverage.
 */
fun darkExtendedColorScheme(): ExtendedColorScheme =
    ExtendedColorScheme(
        positiveId = R.color.md_theme_dark_positive,
        onPositiveId = R.color.md_theme_dark_onPositive,
        positiveContainerId = R.color.md_theme_dark_positiveContainer,
        onPositiveContainerId = R.color.md_theme_dark_onPositiveContainer,
        negativeId = R.color.md_theme_dark_negative,
        onNegativeId = R.color.md_theme_dark_onNegative,
        negativeContainerId = R.color.md_theme_dark_negativeContainer,
        onNegativeContainerId = R.color.md_theme_dark_onNegativeContainer,
        warningId = R.color.md_theme_dark_warning,
        onWarningId = R.color.md_theme_dark_onWarning,
        warningContainerId = R.color.md_theme_dark_warningContainer,
        onWarningContainerId = R.color.md_theme_dark_onWarningContainer,
        accentOneId = R.color.md_theme_dark_accentOne,
        onAccentOneId = R.color.md_theme_dark_onAccentOne,
        accentOneContainerId = R.color.md_theme_dark_accentOneContainer,
        onAccentOneContainerId = R.color.md_theme_dark_onAccentOneContainer,
        accentTwoId = R.color.md_theme_dark_accentTwo,
        onAccentTwoId = R.color.md_theme_dark_onAccentTwo,
        accentTwoContainerId = R.color.md_theme_dark_accentTwoContainer,
        onAccentTwoContainerId = R.color.md_theme_dark_onAccentTwoContainer,
        accentThreeId = R.color.md_theme_dark_accentThree,
        onAccentThreeId = R.color.md_theme_dark_onAccentThree,
        accentThreeContainerId = R.color.md_theme_dark_accentThreeContainer,
        onAccentThreeContainerId = R.color.md_theme_dark_onAccentThreeContainer,
        warningBannerContainerId = R.color.md_theme_dark_warningContainer,
        errorBannerContainerId = R.color.md_theme_dark_errorContainer,
        linkTextId = R.color.md_theme_dark_linkText,
    )
