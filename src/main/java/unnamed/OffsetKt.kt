package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.util.lerp

// Packs x into the high 32 bits and y into the low 32 bits.
internal inline fun Offset(
    x: Float,
    y: Float
): Offset {
    val xBits = x.toRawBits().toLong()
    // y is masked because toLong() sign-extends, which would otherwise set x's bits.
    return Offset((y.toRawBits().toLong() and 0xffffffffL) or (xBits shl 32))
}

// Finite when neither component has an all-ones exponent.
internal inline val Offset.isFinite: Boolean
    get() {
        // Keeps each exponent field; xor makes a field zero exactly when it was all ones.
        val bits = (packedValue and 0x7f8000007f800000L) xor 0x7f8000007f800000L
        // 4294967297 puts 1 in each 32-bit lane; the test finds no zero lane, so neither component
        // is Infinity or NaN.
        return (bits.inv() and (bits - 4294967297L) and 0x8000000080000000UL.toLong()) == 0L
    }

// An unspecified offset holds NaN (0x7fc00000) in both components.
internal inline val Offset.isSpecified: Boolean
    get() = (packedValue and 0x7fffffff7fffffffL) != 9205357640488583168L

internal inline val Offset.isUnspecified: Boolean
    get() = (packedValue and 0x7fffffff7fffffffL) == 9205357640488583168L

internal fun lerp(start: Offset, stop: Offset, fraction: Float): Offset {
    val x = lerp(
        Float.fromBits((start.packedValue shr 32).toInt()),
        Float.fromBits((stop.packedValue shr 32).toInt()),
        fraction
    )
    val y = lerp(
        Float.fromBits((start.packedValue and 0xffffffffL).toInt()),
        Float.fromBits((stop.packedValue and 0xffffffffL).toInt()),
        fraction
    )
    // Repacked in the same layout as Offset(x, y): x high, y low.
    return Offset((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL))
}
