/*
 * Packs three bytes into one Int and reads each byte back out.
 */
package unnamed

/**
 * Example: pack(1, 2, 3) gives 0x030201, and getSecondByte then returns 2.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun pack(b1: Int, b2: Int, b3: Int) = b1 or (b2 shl 8) or (b3 shl 16)

@Suppress("NOTHING_TO_INLINE")
inline fun getFirstByte(mask: Int) = mask and 0xFF

@Suppress("NOTHING_TO_INLINE")
inline fun getSecondByte(mask: Int) = (mask shr 8) and 0xFF

@Suppress("NOTHING_TO_INLINE")
inline fun getThirdByte(mask: Int) = (mask shr 16) and 0xFF
