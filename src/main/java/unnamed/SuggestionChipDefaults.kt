/*
 * Supplies default chip colors for an elevated suggestion chip, built from SuggestionChipTokens
 * and ComponentTokens. The first call builds the colors and stores them in the scheme's chipColors
 * field, and later calls return that stored value.
 */
package unnamed

import androidx.compose.ui.graphics.Color

/** Defaults for [SuggestionChip]. */
object SuggestionChipDefaults {
    /** Creates a [SuggestionChipColors] for an elevated suggestion chip, cached on the color scheme. */
    fun ThemeColorScheme.defaultElevatedSuggestionChipColors(): SuggestionChipColors =
        chipColors ?: SuggestionChipTokens.run {
            // Disabled colors take their token color with an opacity applied as alpha. Both
            // trailing-icon colors are Color.Unspecified.
            SuggestionChipColors(
                containerColor = fromToken(containerColor),
                labelColor = fromToken(labelColor),
                leadingIconContentColor = fromToken(leadingIconColor),
                trailingIconContentColor = Color.Unspecified,
                disabledContainerColor = fromToken(disabledContainerColor)
                    .copy(alpha = ComponentTokens.disabledContainerOpacity),
                disabledLabelColor = fromToken(disabledLabelColor)
                    .copy(alpha = disabledLabelOpacity),
                disabledLeadingIconContentColor = fromToken(ComponentTokens.disabledIconColor)
                    .copy(alpha = ComponentTokens.disabledIconOpacity),
                disabledTrailingIconContentColor = Color.Unspecified,
            )
        }.also {
            // Storing the result makes the null check above skip the build next time. The colors
            // are fixed at first use for that scheme.
            chipColors = it
        }

    private val height = SuggestionChipTokens.height

    private val iconSize = SuggestionChipTokens.iconSize
}
