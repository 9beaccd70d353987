/*
 * Wraps another AnimationSpec so that its vectorized animation starts after startDelayNanos. Two
 * wrappers are equal when their delay and inner spec are equal, and hashCode mixes the same two
 * fields.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector

private class DelayedAnimationSpec<T>(private val animationSpec: AnimationSpec<T>, private val startDelayNanos: Long) :
    AnimationSpec<T> {
    /**
     * Vectorizes the inner spec with the same converter first, then adds the delay around the
     * result.
     */
    override fun <V : AnimationVector> vectorize(converter: TwoWayConverter<T, V>): VectorAnimation<V> {
        val bo = this.animationSpec.vectorize(converter)
        return VectorizedDelayedAnimationSpec(bo, startDelayNanos)
    }

    override fun equals(other: Any?): Boolean {
        val z = other is DelayedAnimationSpec<*>
        if (!z) {
            return false
        }

        return other.startDelayNanos == this.startDelayNanos && other.animationSpec == this.animationSpec
    }

    override fun hashCode(): Int {
        return 31 * this.animationSpec.hashCode() + this.startDelayNanos.hashCode()
    }
}
