/*
 * Builds fifteen named text styles in five groups of large, medium and small. Each style copies
 * defaultTextStyle and overrides only font family, weight, size, line height and letter spacing
 * with the matching TypeScale values. Every other property keeps what defaultTextStyle holds, so
 * changing that base changes all fifteen at once. All values are computed together, once, when the
 * object is first accessed.
 */
package unnamed

object TextStyleTokens {
    /**
     * Each property reads only the TypeScale members whose prefix equals its own name, as
     * headlineLarge reads the headlineLarge members. Keep that pairing when adding or renaming a
     * style, because nothing checks it.
     */
    val headlineLarge = defaultTextStyle.copy(
        fontFamily = TypeScale.headlineLargeFontFamily,
        fontWeight = TypeScale.headlineLargeFontWeight,
        fontSize = TypeScale.headlineLargeFontSize,
        lineHeight = TypeScale.headlineLargeLineHeight,
        letterSpacing = TypeScale.headlineLargeLetterSpacing,
    )
    val headlineMedium = defaultTextStyle.copy(
        fontFamily = TypeScale.headlineMediumFontFamily,
        fontWeight = TypeScale.headlineMediumFontWeight,
        fontSize = TypeScale.headlineMediumFontSize,
        lineHeight = TypeScale.headlineMediumLineHeight,
        letterSpacing = TypeScale.headlineMediumLetterSpacing,
    )
    val headlineSmall = defaultTextStyle.copy(
        fontFamily = TypeScale.headlineSmallFontFamily,
        fontWeight = TypeScale.headlineSmallFontWeight,
        fontSize = TypeScale.headlineSmallFontSize,
        lineHeight = TypeScale.headlineSmallLineHeight,
        letterSpacing = TypeScale.headlineSmallLetterSpacing,
    )
    /**
     * Title styles follow the same copy-and-override pattern. A title and a headline of the same
     * size differ only in the TypeScale values they pull in.
     */
    val titleLarge = defaultTextStyle.copy(
        fontFamily = TypeScale.titleLargeFontFamily,
        fontWeight = TypeScale.titleLargeFontWeight,
        fontSize = TypeScale.titleLargeFontSize,
        lineHeight = TypeScale.titleLargeLineHeight,
        letterSpacing = TypeScale.titleLargeLetterSpacing,
    )
    val titleMedium = defaultTextStyle.copy(
        fontFamily = TypeScale.titleMediumFontFamily,
        fontWeight = TypeScale.titleMediumFontWeight,
        fontSize = TypeScale.titleMediumFontSize,
        lineHeight = TypeScale.titleMediumLineHeight,
        letterSpacing = TypeScale.titleMediumLetterSpacing,
    )
    val titleSmall = defaultTextStyle.copy(
        fontFamily = TypeScale.titleSmallFontFamily,
        fontWeight = TypeScale.titleSmallFontWeight,
        fontSize = TypeScale.titleSmallFontSize,
        lineHeight = TypeScale.titleSmallLineHeight,
        letterSpacing = TypeScale.titleSmallLetterSpacing,
    )
    /**
     * Body styles start from the same base, so every field not listed here is shared with the
     * headline and title styles.
     */
    val bodyLarge = defaultTextStyle.copy(
        fontFamily = TypeScale.bodyLargeFontFamily,
        fontWeight = TypeScale.bodyLargeFontWeight,
        fontSize = TypeScale.bodyLargeFontSize,
        lineHeight = TypeScale.bodyLargeLineHeight,
        letterSpacing = TypeScale.bodyLargeLetterSpacing,
    )
    val bodyMedium = defaultTextStyle.copy(
        fontFamily = TypeScale.bodyMediumFontFamily,
        fontWeight = TypeScale.bodyMediumFontWeight,
        fontSize = TypeScale.bodyMediumFontSize,
        lineHeight = TypeScale.bodyMediumLineHeight,
        letterSpacing = TypeScale.bodyMediumLetterSpacing,
    )
    val bodySmall = defaultTextStyle.copy(
        fontFamily = TypeScale.bodySmallFontFamily,
        fontWeight = TypeScale.bodySmallFontWeight,
        fontSize = TypeScale.bodySmallFontSize,
        lineHeight = TypeScale.bodySmallLineHeight,
        letterSpacing = TypeScale.bodySmallLetterSpacing,
    )
    /**
     * Label styles complete the twelve that come in matching headline, title, body and label
     * sizes.
     */
    val labelLarge = defaultTextStyle.copy(
        fontFamily = TypeScale.labelLargeFontFamily,
        fontWeight = TypeScale.labelLargeFontWeight,
        fontSize = TypeScale.labelLargeFontSize,
        lineHeight = TypeScale.labelLargeLineHeight,
        letterSpacing = TypeScale.labelLargeLetterSpacing,
    )
    val labelMedium = defaultTextStyle.copy(
        fontFamily = TypeScale.labelMediumFontFamily,
        fontWeight = TypeScale.labelMediumFontWeight,
        fontSize = TypeScale.labelMediumFontSize,
        lineHeight = TypeScale.labelMediumLineHeight,
        letterSpacing = TypeScale.labelMediumLetterSpacing,
    )
    /**
     * As a val in an object, each style is one shared instance that every caller receives, not a
     * fresh copy per read.
     */
    val labelSmall = defaultTextStyle.copy(
        fontFamily = TypeScale.labelSmallFontFamily,
        fontWeight = TypeScale.labelSmallFontWeight,
        fontSize = TypeScale.labelSmallFontSize,
        lineHeight = TypeScale.labelSmallLineHeight,
        letterSpacing = TypeScale.labelSmallLetterSpacing,
    )

    /**
     * The subtitle group adds three more styles outside that set, built the same way from the
     * subtitle members of TypeScale.
     */
    val subtitleLarge = defaultTextStyle.copy(
        fontFamily = TypeScale.subtitleLargeFontFamily,
        fontWeight = TypeScale.subtitleLargeFontWeight,
        fontSize = TypeScale.subtitleLargeFontSize,
        lineHeight = TypeScale.subtitleLargeLineHeight,
        letterSpacing = TypeScale.subtitleLargeLetterSpacing,
    )
    val subtitleMedium = defaultTextStyle.copy(
        fontFamily = TypeScale.subtitleMediumFontFamily,
        fontWeight = TypeScale.subtitleMediumFontWeight,
        fontSize = TypeScale.subtitleMediumFontSize,
        lineHeight = TypeScale.subtitleMediumLineHeight,
        letterSpacing = TypeScale.subtitleMediumLetterSpacing,
    )
    val subtitleSmall = defaultTextStyle.copy(
        fontFamily = TypeScale.subtitleSmallFontFamily,
        fontWeight = TypeScale.subtitleSmallFontWeight,
        fontSize = TypeScale.subtitleSmallFontSize,
        lineHeight = TypeScale.subtitleSmallLineHeight,
        letterSpacing = TypeScale.subtitleSmallLetterSpacing,
    )

}
