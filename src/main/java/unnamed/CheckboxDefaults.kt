/*
 * Supplies the default checkbox colors for the current Material color scheme. colors() reads the
 * theme's scheme in composition and hands off to defaultCheckboxColors, which reuses the result of
 * e() when it is non-null. Otherwise it builds twelve colors from checkbox tokens, with disabled
 * variants at alpha 0.38, and passes the set to j0 before returning it.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.material3.CheckboxColors
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme

object CheckboxDefaults {

    @Composable
    fun colors(): CheckboxColors {
        return MaterialTheme.colorScheme.defaultCheckboxColors()
    }

    fun ColorScheme.defaultCheckboxColors(): CheckboxColors {
        // e() returns the colors cached on the scheme, j0() stores them
        return e() ?: run {
            val checkColor = fromToken(CheckboxTokens.c())
            val uncheckedCheckColor = Color.d()
            val checkedBoxColor = fromToken(CheckboxTokens.a())
            val uncheckedBoxColor = Color.d()
            // Four of the disabled colors use the CheckboxTokens.b() color at alpha 0.38, while
            // the disabled unchecked border uses CheckboxTokens.e().
            val disabledCheckedBoxColor = fromToken(CheckboxTokens.b()).copy(alpha = 0.38f)
            val disabledUncheckedBoxColor = Color.d()
            val disabledIndeterminateBoxColor = fromToken(CheckboxTokens.b()).copy(alpha = 0.38f)
            val checkedBorderColor = fromToken(CheckboxTokens.a())
            val uncheckedBorderColor = fromToken(CheckboxTokens.f())
            val disabledBorderColor = fromToken(CheckboxTokens.b()).copy(alpha = 0.38f)
            val disabledUncheckedBorderColor = fromToken(CheckboxTokens.e()).copy(alpha = 0.38f)
            val disabledIndeterminateBorderColor = fromToken(CheckboxTokens.b()).copy(alpha = 0.38f)
            // Arguments are positional, so their order must match the CheckboxColors constructor.
            // Swapping two of them would silently swap those colors on screen.
            CheckboxColors(
                checkColor, uncheckedCheckColor, checkedBoxColor,
                uncheckedBoxColor, disabledCheckedBoxColor, disabledUncheckedBoxColor,
                disabledIndeterminateBoxColor, checkedBorderColor, uncheckedBorderColor,
                disabledBorderColor, disabledUncheckedBorderColor, disabledIndeterminateBorderColor
            ).also { j0(it) }
        }
    }
}
