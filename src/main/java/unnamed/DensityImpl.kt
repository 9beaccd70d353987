package unnamed

/**
 * A data class, so instances are equal when density and fontScale match.
 */
private data class DensityImpl(override val density: Float, override val fontScale: Float) : Density
