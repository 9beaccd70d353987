/*
 * Holds four colors for a radio button and, during composition, picks one from the enabled and
 * selected flags. Equals and hashCode compare all four colors, so two sets with the same colors
 * count as equal.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState

class RadioButtonColorSet(
        private val selectedColor: uL,
        private val unselectedColor: uL,
        private val disabledSelectedColor: uL,
        private val disabledUnselectedColor: uL
) {
    @Composable
    fun radioColor(enabled: Boolean, selected: Boolean): rT2<uL> {
        // Enabled chooses the pair, and selected chooses within it; for example, enabled=false and
        // selected=true gives disabledSelectedColor.
        val target =
                if (enabled) {
                    if (selected) selectedColor else unselectedColor
                } else {
                    if (selected) disabledSelectedColor else disabledUnselectedColor
                }
        // Enabled colors are animated over 100 ms, disabled ones switch at once.
        return if (enabled) {
            a(target, l(100))
        } else {
            // rememberUpdatedState returns a State that holds the latest target after each
            // recomposition.
            rememberUpdatedState(target)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RadioButtonColorSet) return false

        if (selectedColor != other.selectedColor) return false
        if (unselectedColor != other.unselectedColor) return false
        if (disabledSelectedColor != other.disabledSelectedColor) return false
        if (disabledUnselectedColor != other.disabledUnselectedColor) return false

        return true
    }

    /**
     * Combines the same four fields that equals compares, using the usual multiplier of 31, so
     * equal sets always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = selectedColor.hashCode()
        result = 31 * result + unselectedColor.hashCode()
        result = 31 * result + disabledSelectedColor.hashCode()
        result = 31 * result + disabledUnselectedColor.hashCode()
        return result
    }
}
