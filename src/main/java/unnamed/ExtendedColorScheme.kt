/*
 * Holds integer ids for extra colour roles and turns each into a Compose Color through
 * ThemeColorResolver.resolve whenever a getter is read. Nothing is cached, so each read follows
 * whatever the resolver returns at that time. The alias getters and functions further down map
 * app-level names onto these base roles or onto MaterialTheme.colorScheme. Changing one base role
 * therefore changes all of its aliases. As a data class, equality and copy compare only the ids.
 */
package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

data class ExtendedColorScheme(
    private val positiveId: Int,
    private val onPositiveId: Int,
    private val positiveContainerId: Int,
    private val onPositiveContainerId: Int,

    private val negativeId: Int,
    private val onNegativeId: Int,
    private val negativeContainerId: Int,
    private val onNegativeContainerId: Int,

    private val warningId: Int,
    private val onWarningId: Int,
    private val warningContainerId: Int,
    private val onWarningContainerId: Int,

    private val accentOneId: Int,
    private val onAccentOneId: Int,
    private val accentOneContainerId: Int,
    private val onAccentOneContainerId: Int,

    private val accentTwoId: Int,
    private val onAccentTwoId: Int,
    private val accentTwoContainerId: Int,
    private val onAccentTwoContainerId: Int,

    private val accentThreeId: Int,
    private val onAccentThreeId: Int,
    private val accentThreeContainerId: Int,
    private val onAccentThreeContainerId: Int,

    private val warningBannerContainerId: Int,
    private val errorBannerContainerId: Int,
    private val linkTextId: Int,
) {
    val positive: Color
        @Composable
        get() = ThemeColorResolver.resolve(positiveId)

    val onPositive: Color
        @Composable
        get() = ThemeColorResolver.resolve(onPositiveId)

    val positiveContainer: Color
        @Composable
        get() = ThemeColorResolver.resolve(positiveContainerId)

    val onPositiveContainer: Color
        @Composable
        get() = ThemeColorResolver.resolve(onPositiveContainerId)

    val negative: Color
        @Composable
        get() = ThemeColorResolver.resolve(negativeId)

    val onNegative: Color
        @Composable
        get() = ThemeColorResolver.resolve(onNegativeId)

    val negativeContainer: Color
        @Composable
        get() = ThemeColorResolver.resolve(negativeContainerId)

    val onNegativeContainer: Color
        @Composable
        get() = ThemeColorResolver.resolve(onNegativeContainerId)

    val warning: Color
        @Composable
        get() = ThemeColorResolver.resolve(warningId)

    val warningContainer: Color
        @Composable
        get() = ThemeColorResolver.resolve(warningContainerId)

    val onWarningContainer: Color
        @Composable
        get() = ThemeColorResolver.resolve(onWarningContainerId)

    val accentOneContainer: Color
        @Composable
        get() = ThemeColorResolver.resolve(accentOneContainerId)

    val onAccentOneContainer: Color
        @Composable
        get() = ThemeColorResolver.resolve(onAccentOneContainerId)

    val accentThree: Color
        @Composable
        get() = ThemeColorResolver.resolve(accentThreeId)

    val onAccentThree: Color
        @Composable
        get() = ThemeColorResolver.resolve(onAccentThreeId)

    val warningBannerContainer: Color
        @Composable
        get() = ThemeColorResolver.resolve(warningBannerContainerId)

    val errorBannerContainer: Color
        @Composable
        get() = ThemeColorResolver.resolve(errorBannerContainerId)

    val linkText: Color
        @Composable
        get() = ThemeColorResolver.resolve(linkTextId)

    // The roles that the app's feedback, highlight, banner and snackbar colours read, each one
    // of the roles above or of the enclosing Material scheme.
    val success: Color
        @Composable
        get() = positive

    val successContainer: Color
        @Composable
        get() = positiveContainer

    /**
     * This is the negative role from this scheme, not MaterialTheme.colorScheme.error.
     */
    val error: Color
        @Composable
        get() = negative

    val errorContainer: Color
        @Composable
        get() = negativeContainer

    val bannerContainer: Color
        @Composable
        get() = warningBannerContainer

    /**
     * Pairs with bannerContainer, but bannerContainer reads a separate id,
     * warningBannerContainerId, not warningContainerId.
     */
    val bannerContent: Color
        @Composable
        get() = onWarningContainer

    /**
     * aiBanner and aiBannerColor are accent one's container and on-container colours, meant to be
     * used together.
     */
    val aiBanner: Color
        @Composable
        get() = accentOneContainer

    val aiBannerColor: Color
        @Composable
        get() = onAccentOneContainer

    /**
     * These four come from the nearest MaterialTheme's colour scheme, not from this object's ids.
     */
    val textPrimary: Color
        @Composable
        get() = MaterialTheme.colorScheme.onSurface

    val iconTint: Color
        @Composable
        get() = MaterialTheme.colorScheme.onSurfaceVariant

    val snackbarContainerColor: Color
        @Composable
        get() = MaterialTheme.colorScheme.inverseSurface

    val snackbarContentColor: Color
        @Composable
        get() = MaterialTheme.colorScheme.inverseOnSurface

    /**
     * Gives the same value as the iconTint property, for callers that use the function form.
     */
    @Composable
    fun iconTint(): Color = iconTint

    /**
     * The correct and incorrect functions map to the positive and negative roles. Accent gives the
     * base colour, container gives the container, and text gives the on-container colour, so
     * correctText is meant to sit on correctContainer.
     */
    @Composable
    fun correctAccent(): Color = positive

    @Composable
    fun incorrectAccent(): Color = negative

    @Composable
    fun correctContainer(): Color = positiveContainer

    @Composable
    fun incorrectContainer(): Color = negativeContainer

    @Composable
    fun correctText(): Color = onPositiveContainer

    @Composable
    fun incorrectText(): Color = onNegativeContainer
}
