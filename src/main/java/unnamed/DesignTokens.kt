/*
 * Defines fixed style tokens for buttons, a hero banner and text roles, each a group of brush,
 * size, text size, spacing and shape. Sizes and spacings are built with TextUnitConverter.dp and
 * text sizes with TextUnitConverter.sp, while brushes and shapes reuse DefaultStyles values. All
 * values are computed once, when the object is first accessed.
 */
package unnamed

import androidx.compose.ui.unit.TextUnit

object DesignTokens {
    // Primary: Button tokens
    val primaryButtonBrush = DefaultStyles.secondaryShape
    /**
     * Across primary, secondary and tertiary, sizes step down by 4 from 24 to 16 and text sizes
     * step down by 2 from 16 to 12.
     */
    val primaryButtonSize = TextUnitConverter.dp(24.0)
    val primaryButtonTextSize = TextUnitConverter.sp(16)
    val primaryButtonSpacing = TextUnitConverter.dp(0.5)
    val primaryButtonShape = DefaultStyles.labelStyle

    // Secondary: Button tokens
    val secondaryButtonBrush = DefaultStyles.secondaryShape
    val secondaryButtonSize = TextUnitConverter.dp(20.0)
    val secondaryButtonTextSize = TextUnitConverter.sp(14)
    val secondaryButtonSpacing = TextUnitConverter.dp(0.2)
    val secondaryButtonShape = DefaultStyles.labelStyle

    // Tertiary: Button tokens
    val tertiaryButtonBrush = DefaultStyles.secondaryShape
    val tertiaryButtonSize = TextUnitConverter.dp(16.0)
    val tertiaryButtonTextSize = TextUnitConverter.sp(12)
    val tertiaryButtonSpacing = TextUnitConverter.dp(0.4)
    val tertiaryButtonShape = DefaultStyles.labelStyle

    // Hero Banner
    val heroBannerBrush = DefaultStyles.primaryShape
    val heroBannerSize = TextUnitConverter.dp(64.0)
    val heroBannerTextSize = TextUnitConverter.sp(57)
    // Negated spacing: same unit type, opposite value
    val heroBannerSpacing = TextUnitConverter.dp(0.2).let {
        // validate checks the dp value before TextUnit.typeOf and valueOf take it apart; for 0.2,
        // offset receives the original unit type and -0.2.
        TextUnitConverter.validate(it)
        TextUnitConverter.offset(TextUnit.typeOf(it), -TextUnit.valueOf(it))
    }
    val heroBannerShape = DefaultStyles.labelStyle

    // Typography: Headline tokens
    val headlineBrush = DefaultStyles.primaryShape
    /**
     * From headline through caption, the size exceeds the text size by 7 for headline and by 8 for
     * the rest, and spacing is zero for all five.
     */
    val headlineSize = TextUnitConverter.dp(52.0)
    val headlineTextSize = TextUnitConverter.sp(45)
    val headlineSpacing = TextUnitConverter.dp(0.0)
    val headlineShape = DefaultStyles.labelStyle

    // Typography: Title tokens
    val titleBrush = DefaultStyles.primaryShape
    val titleSize = TextUnitConverter.dp(44.0)
    val titleTextSize = TextUnitConverter.sp(36)
    val titleSpacing = TextUnitConverter.dp(0.0)
    val titleShape = DefaultStyles.labelStyle

    // Typography: Subtitle tokens
    val subtitleBrush = DefaultStyles.primaryShape
    val subtitleSize = TextUnitConverter.dp(40.0)
    val subtitleTextSize = TextUnitConverter.sp(32)
    val subtitleSpacing = TextUnitConverter.dp(0.0)
    val subtitleShape = DefaultStyles.labelStyle

    // Typography: Body tokens
    val bodyBrush = DefaultStyles.primaryShape
    val bodySize = TextUnitConverter.dp(36.0)
    val bodyTextSize = TextUnitConverter.sp(28)
    val bodySpacing = TextUnitConverter.dp(0.0)
    val bodyShape = DefaultStyles.labelStyle

    // Typography: Caption tokens
    val captionBrush = DefaultStyles.primaryShape
    val captionSize = TextUnitConverter.dp(32.0)
    val captionTextSize = TextUnitConverter.sp(24)
    val captionSpacing = TextUnitConverter.dp(0.0)
    val captionShape = DefaultStyles.labelStyle

    // Typography: Label tokens
    val labelBrush = DefaultStyles.secondaryShape
    /**
     * Label, overline, small, footnote and badge use the secondary shape with bodyStyle, unlike
     * the primary-shape, labelStyle text roles above.
     */
    val labelSize = TextUnitConverter.dp(20.0)
    val labelTextSize = TextUnitConverter.sp(14)
    val labelSpacing = TextUnitConverter.dp(0.1)
    val labelShape = DefaultStyles.bodyStyle

    // Typography: Overline tokens
    val overlineBrush = DefaultStyles.secondaryShape
    val overlineSize = TextUnitConverter.dp(16.0)
    val overlineTextSize = TextUnitConverter.sp(12)
    val overlineSpacing = TextUnitConverter.dp(0.5)
    val overlineShape = DefaultStyles.bodyStyle

    /**
     * Small matches overline except that its text size is 11 rather than 12.
     */
    val smallBrush = DefaultStyles.secondaryShape
    val smallSize = TextUnitConverter.dp(16.0)
    val smallTextSize = TextUnitConverter.sp(11)
    val smallSpacing = TextUnitConverter.dp(0.5)
    val smallShape = DefaultStyles.bodyStyle

    /**
     * Tooltip keeps the primary shape, labelStyle and zero spacing, but is sized below caption at
     * 28 and 22.
     */
    val tooltipBrush = DefaultStyles.primaryShape
    val tooltipSize = TextUnitConverter.dp(28.0)
    val tooltipTextSize = TextUnitConverter.sp(22)
    val tooltipSpacing = TextUnitConverter.dp(0.0)
    val tooltipShape = DefaultStyles.labelStyle

    // Typography: Footnote tokens
    val footnoteBrush = DefaultStyles.secondaryShape
    val footnoteSize = TextUnitConverter.dp(24.0)
    val footnoteTextSize = TextUnitConverter.sp(16)
    val footnoteSpacing = TextUnitConverter.dp(0.2)
    val footnoteShape = DefaultStyles.bodyStyle

    /**
     * Badge repeats label's values exactly.
     */
    val badgeBrush = DefaultStyles.secondaryShape
    val badgeSize = TextUnitConverter.dp(20.0)
    val badgeTextSize = TextUnitConverter.sp(14)
    val badgeSpacing = TextUnitConverter.dp(0.1)
    val badgeShape = DefaultStyles.bodyStyle
}
