/*
 * Holds enabled and disabled container and content colors for a button, and picks one of each pair
 * by the enabled flag. copy builds a new instance in which only specified arguments replace
 * colors. equals and hashCode compare all four colors, so two instances with the same colors count
 * as equal.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified

class ButtonColors(
	private val containerColor: Color,
	private val contentColor: Color,
	private val disabledContainerColor: Color,
	private val disabledContentColor: Color
) {
	/**
	 * Both getters read the same flag, so a disabled button gets both disabled colors together.
	 */
	fun containerColor(enabled: Boolean) = if (enabled) containerColor else disabledContainerColor

	fun contentColor(enabled: Boolean) = if (enabled) contentColor else disabledContentColor

	// Unspecified colors keep the current value
	fun copy(
		containerColor: Color,
		contentColor: Color,
		disabledContainerColor: Color,
		disabledContentColor: Color
	) = ButtonColors(
		if (containerColor.isSpecified) containerColor else this.containerColor,
		if (contentColor.isSpecified) contentColor else this.contentColor,
		if (disabledContainerColor.isSpecified) disabledContainerColor else this.disabledContainerColor,
		if (disabledContentColor.isSpecified) disabledContentColor else this.disabledContentColor
	)

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other == null || other !is ButtonColors) return false
		if (containerColor != other.containerColor) return false
		if (contentColor != other.contentColor) return false
		if (disabledContainerColor != other.disabledContainerColor) return false
		if (disabledContentColor != other.disabledContentColor) return false
		return true
	}

	/**
	 * Combines the four hashes in the same order that equals compares them, multiplying by 31 at
	 * each step.
	 */
	override fun hashCode(): Int {
		var result = containerColor.hashCode()
		result = 31 * result + contentColor.hashCode()
		result = 31 * result + disabledContainerColor.hashCode()
		result = 31 * result + disabledContentColor.hashCode()
		return result
	}
}
