package unnamed

/**
 * Width and height packed in one `Long` value.
 */
@JvmInline
public value class PackedSize(private val packedValue: Long) {
    public companion object {
        public val ZERO: PackedSize = PackedSize(0L)
    }

    /**
     * Return the [width] value contained in this packed dimensions value.
     */
    public val width: Int
        get() = (packedValue shr 32).toInt()

    /**
     * Return the [height] value contained in this packed dimensions value.
     */
    public val height: Int
        get() = (packedValue and 0xFFFFFFFFL).toInt()

    override fun toString(): String = "$width x $height"
}
