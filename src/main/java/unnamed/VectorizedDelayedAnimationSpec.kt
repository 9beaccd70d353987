/*
 * Wraps another VectorAnimation so that it starts startDelayNanos later. The total duration adds
 * the delay. Value and velocity queries made before the delay return the initial value and
 * velocity, and later queries pass the play time minus the delay to the wrapped animation.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector

/**
 * Delays the wrapped animation by [startDelayNanos].
 */
private class VectorizedDelayedAnimationSpec<V : AnimationVector>(
    private val vectorizedAnimationSpec: VectorAnimation<V>,
    private val startDelayNanos: Long
) : VectorAnimation<V> {

    override val isInfinite: Boolean
        get() = vectorizedAnimationSpec.isInfinite

    override fun getDurationNanos(
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): Long = vectorizedAnimationSpec.getDurationNanos(
        initialValue,
        targetValue,
        initialVelocity
    ) + startDelayNanos

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V =
        if (playTimeNanos >= startDelayNanos)
            /**
             * With a delay of 100_000_000 ns, a play time of 150_000_000 queries the wrapped
             * animation at 50_000_000; at exactly the delay it is queried at 0.
             */
            vectorizedAnimationSpec.getVelocityFromNanos(
                playTimeNanos - startDelayNanos,
                initialValue,
                targetValue,
                initialVelocity
            )
        else
            initialVelocity

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V =
        if (playTimeNanos >= startDelayNanos)

            vectorizedAnimationSpec.getValueFromNanos(
                playTimeNanos - startDelayNanos,
                initialValue,
                targetValue,
                initialVelocity
            )
        else
            initialValue

    /**
     * Two instances are equal only when both the delay and the wrapped animation are equal, the
     * same two fields that hashCode combines.
     */
    override fun equals(other: Any?): Boolean {
        return if (other !is VectorizedDelayedAnimationSpec<*>) false
        else other.startDelayNanos == startDelayNanos && other.vectorizedAnimationSpec == vectorizedAnimationSpec
    }

    override fun hashCode(): Int = vectorizedAnimationSpec.hashCode() * 31 + startDelayNanos.hashCode()
}
