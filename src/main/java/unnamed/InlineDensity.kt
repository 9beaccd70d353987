/*
 * Packs a density and a font scale into one Long as raw float bits, so the pair travels as a
 * single primitive; a Density is split into its two floats first, and unspecified marks both as
 * NaN.
 */
package unnamed

import androidx.compose.ui.unit.Density

@JvmInline
internal value class InlineDensity private constructor(val packedValue: Long) {

    // density is kept in the high 32 bits, fontScale in the low 32 bits
    constructor(density: Float, fontScale: Float) : this(
        (density.toRawBits().toULong() shl 32)
            .or(fontScale.toRawBits().toULong() and 0xFFFFFFFFuL)
            .toLong()
    )

    constructor(density: Density) : this(
        density = density.density,
        fontScale = density.fontScale
    )

    companion object {
        val unspecified = InlineDensity(Float.NaN, Float.NaN)
    }

    val density: Float
        /**
         * toInt keeps only the low 32 bits, so the sign bits brought down by shr never reach the
         * density.
         */
        inline get() = Float.fromBits(packedValue.shr(32).toInt())

    val fontScale: Float
        inline get() = Float.fromBits(packedValue.and(0xFFFFFFFFL).toInt())

    override fun toString(): String {
        return "InlineDensity(density=$density, fontScale=$fontScale)"
    }
}
