package unnamed

/**
 * Span of a grid item, kept in a packed value.
 */
@JvmInline
value class GridItemSpan internal constructor(private val packedValue: Long) {

    /**
     * The span, stored in the lower 32 bits of the packed value.
     */
    val lineSpan: Int
        get() = packedValue.toInt()

}
