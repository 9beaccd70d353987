/*
 * Holds a glow color and a draw padding as a value type, with equality, hashing and text form
 * written out by hand.
 */
package unnamed

import androidx.compose.foundation.layout.C

class OverscrollConfiguration(
    val glowColor: Long = ColorFactory.fromArgb(0xFF666666),
    val drawPadding: PaddingSpec = C.c(0.0f, 0.0f, 3, null),
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as OverscrollConfiguration
        // The packed color is compared, hashed and printed through ColorLong helpers, so equals
        // and hashCode agree on the same notion of color.
        if (!ColorLong.areEqual(glowColor, other.glowColor)) return false
        if (drawPadding != other.drawPadding) return false
        return true
    }

    override fun hashCode(): Int {
        // The two field hashes are combined with the usual multiplier of 31.
        return ColorLong.hash(glowColor) * 31 + drawPadding.hashCode()
    }

    override fun toString(): String {
        return "OverscrollConfiguration(glowColor=" + ColorLong.describe(glowColor) +
            ", drawPadding=" + drawPadding + ")"
    }
}
