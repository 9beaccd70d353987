package unnamed

/**
 * A density-independent pixel value.
 */
@JvmInline
public value class Dimension
/**
 * Hidden from callers, yet usable from public inline code.
 */
@PublishedApi
internal constructor(public val value: Float) : Comparable<Dimension> {
    /** @suppress */
    override operator fun compareTo(other: Dimension): Int = value.compareTo(other.value)

    /** @suppress */
    public override fun toString(): String = if (value.isNaN()) "Dp.Unspecified" else "$value.dp"

    // Unspecified is NaN, which compareTo orders above Infinity; toString prints 4f as 4.0.dp.
    public companion object {
        /** A Dp of 0 dp */
        public val Zero: Dimension = Dimension(0f)

        /** A Dp of infinite dp */
        public val Infinity: Dimension = Dimension(Float.POSITIVE_INFINITY)

        /** A Dp whose value is unspecified (NaN). */
        public val Unspecified: Dimension = Dimension(Float.NaN)
    }
}
