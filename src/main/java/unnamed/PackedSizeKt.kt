/*
 * Packs width into the high 32 bits and height into the low 32 bits of a Long, and turns
 * float-based sizes into int-based ones by rounding or truncating.
 */
package unnamed

fun packSize(width: Int, height: Int): Long {
    // The mask keeps a negative height's sign bits from overwriting the width half, so packSize(3,
    // 5) is 0x0000000300000005.
    return (height.toLong() and 0xFFFFFFFFL) or (width.toLong() shl 32)
}

fun toCenteredOffset(center: Long): Long {
    // Halves both packed components, keeping their signs
    return (((center shl 32) shr 33) and 0xFFFFFFFFL) or ((center shr 33) shl 32)
}

fun roundSize(size: Long): Long {
    return (
        (Math.round(Size2.getWidth(size))
            .toLong() shl 32) or (Math.round(Size2.getHeight(size))
            .toLong() and 0xFFFFFFFFL)
    )
}

fun truncateSize(value: Long): Long {
    return (
        (Size2.getWidth(value).toInt()
            .toLong() shl 32) or (Size2.getHeight(value).toInt()
            .toLong() and 0xFFFFFFFFL)
    )
}

fun toOffset(value: Long): Long {
    return SizeFactory.create(PackedSize.getWidth(value).toFloat(), PackedSize.getHeight(value).toFloat())
}
