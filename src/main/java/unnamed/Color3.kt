/*
 * Stores a color as one 64-bit packed value and decodes the components and color space from its
 * bits on every read. The low 6 bits index ColorSpaces.getColorSpaces(). When that index is 0, the
 * four components are 8-bit bytes in the high half. Otherwise red, green and blue are 16-bit half
 * floats and alpha is a 10-bit field. fromComponents and convertTo make new values through
 * ColorConverter and a color space connector, and the companion object packs its constants once.
 */
package unnamed

import androidx.compose.ui.graphics.colorspace.ColorSpace
import androidx.compose.ui.graphics.colorspace.ColorSpaces

@JvmInline
value class Color3 internal constructor(val packedValue: ULong) {
    // A color space id of 0 stores 8-bit components; any other id stores half-float components.
    val alpha: Float
        get() = if ((packedValue and 0x3fUL) == 0UL) {
            ((packedValue shr 56) and 0xffUL).toFloat() / 255.0f
        } else {
            ((packedValue shr 6) and 0x3ffUL).toFloat() / 1023.0f
        }

    /**
     * In 8-bit mode red is bits 48 to 55, so a byte of 0x80 gives 128 / 255, about 0.502; in half
     * mode bits 48 to 63 go through halfComponent.
     */
    val red: Float
        get() = if ((packedValue and 0x3fUL) == 0UL) {
            ((packedValue shr 48) and 0xffUL).toFloat() / 255.0f
        } else halfComponent(((packedValue shr 48) and 0xffffUL).toShort())

    val green: Float
        get() = if ((packedValue and 0x3fUL) == 0UL) {
            ((packedValue shr 40) and 0xffUL).toFloat() / 255.0f
        } else halfComponent(((packedValue shr 32) and 0xffffUL).toShort())

    val blue: Float
        get() = if ((packedValue and 0x3fUL) == 0UL) {
            ((packedValue shr 32) and 0xffUL).toFloat() / 255.0f
        } else halfComponent(((packedValue shr 16) and 0xffffUL).toShort())

    /**
     * The same 6 bits that choose the decoding mode index the color space list, so 8-bit colors
     * always use its first entry.
     */
    val colorSpace: ColorSpace
        get() = ColorSpaces.getColorSpaces()[(packedValue and 0x3fUL).toInt()]

    /**
     * Any argument left out keeps this color's current value, so fromComponents(alpha = 0.5f)
     * changes only alpha, and the result stays in the same color space.
     */
    fun fromComponents(
        alpha: Float = this.alpha,
        red: Float = this.red,
        green: Float = this.green,
        blue: Float = this.blue
    ): Color3 = ColorConverter.pack(red, green, blue, alpha, colorSpace)

    /**
     * Connects this color space to the target and lets the connector convert the packed color.
     */
    fun convertTo(colorSpace: ColorSpace): Color3 =
        this.colorSpace.connect(colorSpace).transform(this)

    /**
     * Prints the decoded floats in red, green, blue, alpha order, then the color space name.
     */
    override fun toString(): String {
        return buildString {
            append("Color(")
            append(red)
            append(", ")
            append(green)
            append(", ")
            append(blue)
            append(", ")
            append(alpha)
            append(", ")
            append(colorSpace.name)
            append(")")
        }
    }

    companion object {
        /**
         * Built from ARGB words with alpha in the top byte, so 0xFF444444 is opaque with each
         * channel at 0x44.
         */
        private val black = ColorConverter.packArgb(0xFF000000UL)
        private val darkGray = ColorConverter.packArgb(0xFF444444UL)
        private val gray = ColorConverter.packArgb(0xFF888888UL)
        private val lightGray = ColorConverter.packArgb(0xFFCCCCCCUL)
        private val white = ColorConverter.packArgb(0xFFFFFFFFUL)
        private val red = ColorConverter.packArgb(0xFFFF0000UL)
        private val green = ColorConverter.packArgb(0xFF00FF00UL)
        private val blue = ColorConverter.packArgb(0xFF0000FFUL)
        private val yellow = ColorConverter.packArgb(0xFFFFFF00UL)
        private val cyan = ColorConverter.packArgb(0xFF00FFFFUL)
        private val magenta = ColorConverter.packArgb(0xFFFF00FFUL)
        private val transparent = ColorConverter.packInt(0x00000000)
        /**
         * All components are zero, and the Unspecified space marks it apart from transparent
         * black.
         */
        private val unspecified = ColorConverter.pack(
            0f, 0f, 0f, 0f,
            ColorSpaces.Unspecified
        )
        /**
         * Only six of the packed constants have public getters.
         */
        val Black: Color3 get() = black
        val White: Color3 get() = white
        val Red: Color3 get() = red
        val Blue: Color3 get() = blue
        val Transparent: Color3 get() = transparent
        val Unspecified: Color3 get() = unspecified

        // Converts half-float bits to a float.
        @Suppress("NOTHING_TO_INLINE")
        private inline fun halfComponent(value: Short): Float {
            val h = value.toInt()
            val hs = h and 0x8000
            // Takes the 5-bit exponent from bits 10 to 14.
            var hem = ((h and 0xffff) ushr 10) and 0x1f
            val hm = h and 0x03ff

            var bits: Int
            // A zero exponent means either signed zero or a denormal number.
            if (hem == 0) {
                if (hm != 0) {
                    // Denormal value: build it with a fixed exponent, then remove the offset.
                    val f = Float.fromBits(hm + 0x3f000000) - DenormalHalfOffset
                    return if (hs == 0) f else -f
                }
                // Signed zero keeps only the sign bit.
                hem = 0
                bits = 0
            } else {
                // Widens the 10-bit mantissa to the float's 23 bits.
                bits = hm shl 13
                // An exponent of 31 means infinity or NaN, and it maps to the float exponent 255.
                if (hem == 0x1f) {
                    hem = 0xff
                    if (bits != 0) {
                        // A nonzero mantissa is NaN, so the top mantissa bit is set to keep the
                        // result a NaN.
                        bits = bits or 0x400000
                    }
                } else {
                    // Rebias from 15 to 127; for example half 1.0 (0x3C00) has exponent 15, which
                    // becomes 127 and gives 1.0f.
                    hem += 112
                }
            }
            // The sign moves from bit 15 to bit 31 through a shift of 16.
            return Float.fromBits((hem shl 23) or (hs shl 16) or bits)
        }
    }
}
