package unnamed

import kotlin.math.min

/**
 * A two-dimensional size class used for measuring in [Float] pixels.
 */
@JvmInline
value class Size2 private constructor(private val packedValue: Long) {
    companion object {
        /**
         * A size whose width and height are both zero.
         */
        val Zero = Size2(0L)

        /**
         * A sentinel value which indicates that the size is not specified
         * (width and height are both [Float.NaN]).
         */
        val Unspecified = Size2(0x7FC000007FC00000L)
    }

    /**
     * The horizontal extent of this size
     */
    val width: Float
        get() {
            // Unspecified holds NaN bits in both halves. Reading it fails instead of returning
            // NaN.
            if (this == Unspecified) failPrecondition("Size is unspecified")
            // Width is stored as raw float bits in the high 32 bits.
            return Float.fromBits((packedValue shr 32).toInt())
        }

    /**
     * The vertical extent of this size
     */
    val height: Float
        get() {
            if (this == Unspecified) failPrecondition("Size is unspecified")
            // Height is stored as raw float bits in the low 32 bits.
            return Float.fromBits((packedValue and 0xFFFFFFFF).toInt())
        }

    /**
     * [minDimension] provides the absolute width or height dimension, whichever is smaller
     */

    val minDimension: Float
        get() {
            if (this == Unspecified) failPrecondition("Size is unspecified")
            // Masking with Int.MAX_VALUE clears each sign bit, giving absolute values. For
            // example, width -3 and height 2 give 2.
            val width = Float.fromBits(((packedValue shr 32) and Int.MAX_VALUE.toLong()).toInt())
            val height = Float.fromBits((packedValue and Int.MAX_VALUE.toLong()).toInt())
            return min(width, height)
        }

    /**
     * Returns true if the width or the height is zero or negative.
     */
    val isEmpty: Boolean
        get() {
            if (this == Unspecified) failPrecondition("Size is unspecified")
            // Clear the halves whose sign bit is set, so that negative values count as zero
            val nonNegative =
                packedValue and (((packedValue and (Long.MIN_VALUE or 0x80000000L)) ushr 31) * -1L).inv()

            // Empty when either half has no bits left. Negative zero has its sign bit set, so it
            // is cleared and counts as empty.
            return (nonNegative and 0xFFFFFFFFL) == 0L || (nonNegative ushr 32) == 0L
        }

    override fun toString(): String {
        return if (this != Unspecified) {
            "Size(${width.toStringAsFixed(1)}, ${height.toStringAsFixed(1)})"
        } else {
            "Size.Unspecified"
        }
    }
}
