/*
 * Maps Material 3's colour scheme and type scale onto the role names the app's composables use.
 * Each AppTheme getter wraps the scheme or typography that MaterialTheme gives at the call site in
 * a new AppColors or AppTypography. Every role property in those wrappers reads through to the
 * wrapped value on each access, so a theme change above the caller shows on the next
 * recomposition. Many names are aliases that give the same value, so a change to one mapping
 * reaches every alias that reads it.
 */
package unnamed

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * The app's theme as composables read it: its colours and text styles under the names of the app's
 * screens, taken from the Material theme that encloses them. Read only during composition.
 */
object AppTheme {
    /**
     * Each read wraps whatever scheme MaterialTheme supplies where it is called, so a nested
     * MaterialTheme with another scheme changes the colours inside it; the wrapper is built on
     * every read and nothing is remembered.
     */
    val colors: AppColors
        @Composable @ReadOnlyComposable get() = AppColors(MaterialTheme.colorScheme)

    /**
     * color, colorScheme, customColors and current all return colors itself, so the four always
     * give the same roles; change a mapping in AppColors, not here.
     */
    val color: AppColors
        @Composable @ReadOnlyComposable get() = colors

    val colorScheme: AppColors
        @Composable @ReadOnlyComposable get() = colors

    val customColors: AppColors
        @Composable @ReadOnlyComposable get() = colors

    val current: AppColors
        @Composable @ReadOnlyComposable get() = colors

    /**
     * textStyles and styles below return this same wrapper of MaterialTheme's type scale at the
     * call site.
     */
    val typography: AppTypography
        @Composable @ReadOnlyComposable get() = AppTypography(MaterialTheme.typography)

    val textStyles: AppTypography
        @Composable @ReadOnlyComposable get() = typography

    val styles: AppTypography
        @Composable @ReadOnlyComposable get() = typography
}

/** The app's colour roles, each one of the Material colour scheme's. */
class AppColors(private val scheme: ColorScheme) {
    val primary: Color get() = scheme.primary
    val onPrimary: Color get() = scheme.onPrimary
    val primaryContainer: Color get() = scheme.primaryContainer
    val surface: Color get() = scheme.surface
    val onSurface: Color get() = scheme.onSurface
    val onSurfaceVariant: Color get() = scheme.onSurfaceVariant
    val background: Color get() = scheme.background
    val onBackground: Color get() = scheme.onBackground
    val error: Color get() = scheme.error
    val errorContainer: Color get() = scheme.errorContainer
    val onErrorContainer: Color get() = scheme.onErrorContainer
    val outline: Color get() = scheme.outline
    /**
     * outlineHighlighted is the primary colour, not an outline role, so it follows primary; link,
     * accent, iconPrimary and selectedItemColor share that value.
     */
    val outlineHighlighted: Color get() = scheme.primary
    /**
     * divider uses outlineVariant while outline and neutralBorder use outline, so dividers and
     * borders differ wherever a scheme sets those two roles apart.
     */
    val divider: Color get() = scheme.outlineVariant

    // text
    val text: Color get() = scheme.onSurface
    /**
     * textColor, textContent, textPrimary, primaryText and label all give onSurface like text;
     * each is its own getter, so changing one mapping leaves the others as they are.
     */
    val textColor: Color get() = scheme.onSurface
    val textContent: Color get() = scheme.onSurface
    val textPrimary: Color get() = scheme.onSurface
    val primaryText: Color get() = scheme.onSurface
    /**
     * The secondary text roles give onSurfaceVariant, which iconContent, iconTint, closeButton,
     * unselectedItemColor and neutralText share.
     */
    val textSecondary: Color get() = scheme.onSurfaceVariant
    val secondaryText: Color get() = scheme.onSurfaceVariant
    val foregroundSecondary: Color get() = scheme.onSurfaceVariant
    /**
     * onSecondaryContainer is the content colour for the secondaryContainer backgrounds below
     * (banners and info boxes), the same value as bannerIcon and infoBoxContent.
     */
    val textPrimaryOnSecondarySurfaceColor: Color get() = scheme.onSecondaryContainer
    val label: Color get() = scheme.onSurface
    val link: Color get() = scheme.primary
    val accent: Color get() = scheme.primary

    // icons
    val iconContent: Color get() = scheme.onSurfaceVariant
    val iconPrimary: Color get() = scheme.primary
    val iconTint: Color get() = scheme.onSurfaceVariant
    val closeButton: Color get() = scheme.onSurfaceVariant

    // containers
    val cardBackground: Color get() = scheme.surface
    val dialogContainerColor: Color get() = scheme.surface
    val barBackground: Color get() = scheme.surface
    val barContent: Color get() = scheme.onSurface
    val navigationBarContainer: Color get() = scheme.surface
    val selectedItemColor: Color get() = scheme.primary
    val unselectedItemColor: Color get() = scheme.onSurfaceVariant
    val bannerBackground: Color get() = scheme.secondaryContainer
    val bannerContainer: Color get() = scheme.secondaryContainer
    val bannerIcon: Color get() = scheme.onSecondaryContainer
    val infoBoxBackground: Color get() = scheme.secondaryContainer
    val infoBoxContent: Color get() = scheme.onSecondaryContainer
    /**
     * The snackbar pair takes the inverse surface and its content colour, unlike the surface-based
     * container roles around it.
     */
    val snackbarBackground: Color get() = scheme.inverseSurface
    val snackbarContent: Color get() = scheme.inverseOnSurface
    /**
     * fabContent is onPrimaryContainer, matched to fabContainer, while fabLabel uses onSurface
     * instead.
     */
    val fabContainer: Color get() = scheme.primaryContainer
    val fabContent: Color get() = scheme.onPrimaryContainer
    val fabLabel: Color get() = scheme.onSurface
    val neutralContainer: Color get() = scheme.surfaceVariant
    val neutralBorder: Color get() = scheme.outline
    val neutralText: Color get() = scheme.onSurfaceVariant

    // the same roles where screens call them as functions
    fun primary(): Color = primary
    /**
     * label(), neutralContainer(), neutralBorder() and neutralText() return the properties above,
     * like primary(), so both forms always agree.
     */
    fun label(): Color = label
    fun neutralContainer(): Color = neutralContainer
    fun neutralBorder(): Color = neutralBorder
    fun neutralText(): Color = neutralText
    /**
     * The new-label pair exists only in function form and is the only use of the tertiary
     * container roles in this class.
     */
    fun newLabelBackground(): Color = scheme.tertiaryContainer
    fun newLabelContent(): Color = scheme.onTertiaryContainer
}

/** The app's text styles, each one of the Material type scale's. */
class AppTypography(private val type: Typography) {
    /**
     * title is titleLarge, while titleStyle() below gives titleMedium; the two names are not
     * interchangeable.
     */
    val title: TextStyle get() = type.titleLarge
    val titleMedium: TextStyle get() = type.titleMedium
    /**
     * subtitle and subtitle1 give titleMedium, the same value as titleMedium and titleStyle().
     */
    val subtitle: TextStyle get() = type.titleMedium
    val subtitle1: TextStyle get() = type.titleMedium
    val headline: TextStyle get() = type.headlineSmall
    val headlineSmall: TextStyle get() = type.headlineSmall
    /**
     * headerSm and infoBoxTitle both give titleSmall.
     */
    val headerSm: TextStyle get() = type.titleSmall
    /**
     * body, body2, bodyMedium, infoBoxMessage and bodyStyle() give bodyMedium, but body1 gives
     * bodyLarge, so the numbered names do not follow body's size.
     */
    val body: TextStyle get() = type.bodyMedium
    val body1: TextStyle get() = type.bodyLarge
    val body2: TextStyle get() = type.bodyMedium
    val bodyLarge: TextStyle get() = type.bodyLarge
    val bodyMedium: TextStyle get() = type.bodyMedium
    /**
     * copy builds a new TextStyle on each read: bodyMedium with its weight set to bold and
     * everything else kept, so it follows bodyMedium's size and font.
     */
    val bodytextb: TextStyle get() = type.bodyMedium.copy(fontWeight = FontWeight.Bold)
    val caption: TextStyle get() = type.bodySmall
    /**
     * label is labelMedium, while labelLarge and tabLabel share labelLarge.
     */
    val label: TextStyle get() = type.labelMedium
    val labelLarge: TextStyle get() = type.labelLarge
    val tabLabel: TextStyle get() = type.labelLarge
    val infoBoxTitle: TextStyle get() = type.titleSmall
    val infoBoxMessage: TextStyle get() = type.bodyMedium

    fun titleStyle(): TextStyle = type.titleMedium
    fun bodyStyle(): TextStyle = type.bodyMedium
    /**
     * Like bodytextb, a new copy of bodyMedium on each call, here with the italic font style.
     */
    fun emphasis(): TextStyle = type.bodyMedium.copy(fontStyle = FontStyle.Italic)
}
