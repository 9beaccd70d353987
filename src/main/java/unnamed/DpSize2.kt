package unnamed

import androidx.compose.ui.unit.Dp

/**
 * A two-dimensional size class used for measure in dp
 *
 * @property width The horizontal aspect of the size in dp.
 * @property height The vertical aspect of the size in dp.
 */
@kotlin.jvm.JvmInline
value class DpSize2(val packedValue: Long) {

    val width: Dp
        get() {
            return Dp(Float.fromBits((packedValue shr 32).toInt()))
        }

    val height: Dp
        get() {
            return Dp(Float.fromBits((packedValue and 0xFFFF_FFFF).toInt()))
        }

    /**
     * Height's raw bits are masked because a negative float sign-extends to all-ones upper bits,
     * which would overwrite width.
     */
    fun copy(width: Dp = this.width, height: Dp = this.height) =
        DpSize2((width.value.toRawBits().toLong() shl 32) or (height.value.toRawBits().toLong() and 0xFFFFFFFF))

    /**
     * Equality compares the packed bits, so Unspecified matches itself even though NaN never
     * equals NaN.
     */
    override fun toString(): String =
        if (this != Unspecified) "$width x $height" else "DpSize.Unspecified"

    companion object {

        val Zero = DpSize2(0L)

        // NaN width and NaN height
        val Unspecified = DpSize2(0x7FC000007FC00000L)
    }
}
