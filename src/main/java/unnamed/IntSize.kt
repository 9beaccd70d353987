package unnamed

/**
 * Height is the high half, width the low half; packed 0x0000000A00000014 gives width 20, height
 * 10.
 */
@kotlin.jvm.JvmInline
value class IntSize(@PublishedApi internal val packedValue: Long) {
    /**
     * The horizontal aspect of the size, stored in the lower 32 bits
     */
    val width: Int
        get() = (packedValue and 0xFFFFFFFF).toInt()

    /**
     * The vertical aspect of the size, stored in the upper 32 bits
     */
    val height: Int
        get() = (packedValue shr 32).toInt()
}
