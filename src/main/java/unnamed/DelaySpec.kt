/*
 * Animation spec that holds the start value for the given number of milliseconds and then jumps
 * straight to the end value, with no interpolation in between.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec
import androidx.compose.animation.core.VectorizedSnapSpec

class DelaySpec<T>(private val delay: Int = 0) : DurationBasedAnimationSpec<T> {
    override fun <V : AnimationVector> vectorize(
        converter: TwoWayConverter<T, V>
    ): VectorizedDurationBasedAnimationSpec<V> {
        return VectorizedSnapSpec<V>(delay)
    }

    /**
     * Equality and hash depend only on the delay, so two specs with the same delay are equal
     * whatever their T.
     */
    override fun equals(other: Any?): Boolean {
        return other is DelaySpec<*> && other.delay == delay
    }

    override fun hashCode(): Int {
        return delay
    }
}
