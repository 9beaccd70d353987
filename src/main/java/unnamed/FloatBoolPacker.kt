/*
 * Packs a float and a boolean into one Long, then passes it through PackedLongFactory.pack.
 */
package unnamed

fun packLayerValue(distance: Float, isInLayer: Boolean): Long {
    return packFloatAndFlag(distance, isInLayer)
}

/**
 * Pack a float and a boolean into a Long
 */
private fun packFloatAndFlag(distance: Float, isInLayer: Boolean): Long {
    val int = java.lang.Float.floatToIntBits(distance)

    val floatBits: Long = int.toLong() shl 32

    val flagBits: Long = if (isInLayer) {
        1L
    } else {
        0L
    }
    val unsignedFlagBits: Long = flagBits and 0xFFFFFFFFL

    // For 1.0f and true, this gives 0x3F80000000000001 before PackedLongFactory.pack.
    val packed: Long = floatBits or unsignedFlagBits

    return PackedLongFactory.pack(packed)
}
