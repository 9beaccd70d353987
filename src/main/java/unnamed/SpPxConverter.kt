package unnamed

/**
 * An interface providing functions to convert between sp and px units.
 */
interface SpPxConverter {
    /**
     * The density.
     */
    val density: Float

    /**
     * Returns the size in pixels that is required to represent the [TextUnit.value] that is
     * in sp unit.
     */
    fun TextUnit.toPx(): Float {
        // Throws for any unit other than sp.
        checkPrecondition(type == TextUnitType.Sp) { "Only Sp can convert to Px" }
        val converter = when {
            DensityConverterCache.hasConverter(density) -> DensityConverterCache.converterFor(density)
            else -> null
        } ?: return checkValue(value * density)
        return checkValue(converter.spToPx(value))
    }

    /**
     * Returns a Sp unit for this pixel value.
     */
    fun Float.toSp(): TextUnit {
        val converter = when {
            DensityConverterCache.hasConverter(density) -> DensityConverterCache.converterFor(density)
            else -> null
        }
        // The fallback is the inverse: 28px at density 2.0 gives 14sp.
        return (converter?.dpToPx(this) ?: (this / density)).sp
    }
}
