/*
 * Represents a 2D velocity in pixels per second, stored as two floats packed into a single Long.
 * Each operator unpacks both components, combines them, and packs the results into a new Velocity.
 */
package unnamed

import androidx.compose.ui.util.packFloats
import androidx.compose.ui.util.unpackFloat1
import androidx.compose.ui.util.unpackFloat2

@JvmInline
value class Velocity private constructor(
    @PublishedApi
    internal val packedValue: Long,
) {
    /**
     * x comes from the first packed float and y from the second.
     */
    inline val x: Float
        get() = unpackFloat1(packedValue)

    inline val y: Float
        get() = unpackFloat2(packedValue)

    fun copy(x: Float = this.x, y: Float = this.y): Velocity =
        Velocity(packedValue = packFloats(val1 = x, val2 = y))

    operator fun plus(other: Velocity): Velocity =
        Velocity(packedValue = packFloats(val1 = x + other.x, val2 = y + other.y))

    operator fun minus(other: Velocity): Velocity =
        Velocity(packedValue = packFloats(val1 = x - other.x, val2 = y - other.y))

    operator fun times(operand: Float): Velocity =
        Velocity(packedValue = packFloats(val1 = x * operand, val2 = y * operand))

    override fun toString(): String = "($x, $y) px/sec"

    companion object {
        /**
         * Both floats in this packed value are 0.0f.
         */
        val Zero: Velocity =
            Velocity(packedValue = 0L)
    }
}
