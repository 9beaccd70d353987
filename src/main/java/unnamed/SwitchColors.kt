/*
 * Holds sixteen colors, one for each mix of switch part (thumb, track, border or icon), enabled
 * state and checked state. Four lookup methods each make the same two-flag choice to return one of
 * them. Colors are stored as Long values and are compared and hashed only through Color3 helpers,
 * in the same field order in equals and hashCode.
 */
package unnamed

/**
 * Argument order matters: every parameter is a Long, so swapping two of them still compiles and
 * yields the wrong colors.
 */
class SwitchColors(
    private val checkedThumbColor: Long,
    private val checkedTrackColor: Long,
    private val checkedBorderColor: Long,
    private val checkedIconColor: Long,
    private val uncheckedThumbColor: Long,
    private val uncheckedTrackColor: Long,
    private val uncheckedBorderColor: Long,
    private val uncheckedIconColor: Long,
    private val disabledCheckedThumbColor: Long,
    private val disabledCheckedTrackColor: Long,
    private val disabledCheckedBorderColor: Long,
    private val disabledCheckedIconColor: Long,
    private val disabledUncheckedThumbColor: Long,
    private val disabledUncheckedTrackColor: Long,
    private val disabledUncheckedBorderColor: Long,
    private val disabledUncheckedIconColor: Long,
) {
    /**
     * Picks the border color: enabled first selects the normal or disabled group, then checked
     * selects within it, for example enabled=false with checked=true gives
     * disabledCheckedBorderColor.
     */
    fun borderColor(
        enabled: Boolean,
        checked: Boolean,
    ): Long =
        if (enabled) {
            if (checked) checkedBorderColor else uncheckedBorderColor
        } else {
            // When disabled, the checked flag still matters, because it chooses between the two
            // disabled variants.
            if (checked) disabledCheckedBorderColor else disabledUncheckedBorderColor
        }

    /**
     * Represents the color used to paint the icon inside the thumb, depending on [enabled] and
     * [checked].
     *
     * @param enabled whether the [Switch] is enabled or disabled
     * @param checked whether the [Switch] is checked or unchecked
     */
    fun iconColor(
        enabled: Boolean,
        checked: Boolean,
    ): Long =
        if (enabled) {
            if (checked) checkedIconColor else uncheckedIconColor
        } else {
            if (checked) disabledCheckedIconColor else disabledUncheckedIconColor
        }

    /**
     * Represents the color used for the switch's thumb, depending on [enabled] and [checked].
     *
     * @param enabled whether the [Switch] is enabled or disabled
     * @param checked whether the [Switch] is checked or unchecked
     */
    fun thumbColor(
        enabled: Boolean,
        checked: Boolean,
    ): Long =
        if (enabled) {
            if (checked) checkedThumbColor else uncheckedThumbColor
        } else {
            if (checked) disabledCheckedThumbColor else disabledUncheckedThumbColor
        }

    /**
     * Represents the color used for the switch's track, depending on [enabled] and [checked].
     *
     * @param enabled whether the [Switch] is enabled or disabled
     * @param checked whether the [Switch] is checked or unchecked
     */
    fun trackColor(
        enabled: Boolean,
        checked: Boolean,
    ): Long =
        if (enabled) {
            // The disabled state takes priority over checked: a disabled switch never gets the
            // enabled checked or unchecked track color.
            if (checked) checkedTrackColor else uncheckedTrackColor
        } else {
            if (checked) disabledCheckedTrackColor else disabledUncheckedTrackColor
        }

    /**
     * Two instances are equal only when all sixteen colors match pairwise, and the checks stop at
     * the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Any other type, including null, is never equal.
        if (other !is SwitchColors) return false

        // Each field is compared through Color3.packedEquals instead of ==, and hashCode uses
        // Color3.packedHash. When adding a color field, extend both methods in the same order.
        if (!Color3.packedEquals(checkedThumbColor, other.checkedThumbColor)) return false
        if (!Color3.packedEquals(checkedTrackColor, other.checkedTrackColor)) return false
        if (!Color3.packedEquals(checkedBorderColor, other.checkedBorderColor)) return false
        if (!Color3.packedEquals(checkedIconColor, other.checkedIconColor)) return false
        if (!Color3.packedEquals(uncheckedThumbColor, other.uncheckedThumbColor)) return false
        if (!Color3.packedEquals(uncheckedTrackColor, other.uncheckedTrackColor)) return false
        if (!Color3.packedEquals(uncheckedBorderColor, other.uncheckedBorderColor)) return false
        if (!Color3.packedEquals(uncheckedIconColor, other.uncheckedIconColor)) return false
        if (!Color3.packedEquals(disabledCheckedThumbColor, other.disabledCheckedThumbColor)) return false
        if (!Color3.packedEquals(disabledCheckedTrackColor, other.disabledCheckedTrackColor)) return false
        if (!Color3.packedEquals(disabledCheckedBorderColor, other.disabledCheckedBorderColor)) return false
        if (!Color3.packedEquals(disabledCheckedIconColor, other.disabledCheckedIconColor)) return false
        if (!Color3.packedEquals(disabledUncheckedThumbColor, other.disabledUncheckedThumbColor)) return false
        if (!Color3.packedEquals(disabledUncheckedTrackColor, other.disabledUncheckedTrackColor)) return false
        if (!Color3.packedEquals(disabledUncheckedBorderColor, other.disabledUncheckedBorderColor)) return false
        if (!Color3.packedEquals(disabledUncheckedIconColor, other.disabledUncheckedIconColor)) return false

        return true
    }

    /**
     * Combines the sixteen per-field hashes in constructor order with the usual multiply-by-31
     * scheme, so moving a color into a different field generally changes the result.
     */
    override fun hashCode(): Int {
        // With per-field hashes h1 and h2, the first two steps give 31*h1 + h2. Each further field
        // multiplies the running total by 31 before adding its own hash, and Int overflow simply
        // wraps around.
        var result = Color3.packedHash(checkedThumbColor)
        result = 31 * result + Color3.packedHash(checkedTrackColor)
        result = 31 * result + Color3.packedHash(checkedBorderColor)
        result = 31 * result + Color3.packedHash(checkedIconColor)
        result = 31 * result + Color3.packedHash(uncheckedThumbColor)
        result = 31 * result + Color3.packedHash(uncheckedTrackColor)
        result = 31 * result + Color3.packedHash(uncheckedBorderColor)
        result = 31 * result + Color3.packedHash(uncheckedIconColor)
        result = 31 * result + Color3.packedHash(disabledCheckedThumbColor)
        result = 31 * result + Color3.packedHash(disabledCheckedTrackColor)
        result = 31 * result + Color3.packedHash(disabledCheckedBorderColor)
        result = 31 * result + Color3.packedHash(disabledCheckedIconColor)
        result = 31 * result + Color3.packedHash(disabledUncheckedThumbColor)
        result = 31 * result + Color3.packedHash(disabledUncheckedTrackColor)
        result = 31 * result + Color3.packedHash(disabledUncheckedBorderColor)
        result = 31 * result + Color3.packedHash(disabledUncheckedIconColor)
        return result
    }
}
