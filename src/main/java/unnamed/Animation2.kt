package unnamed

import androidx.compose.animation.core.AnimationVector

/**
 * Values of type T are animated through vectors of type V, and every play time is in nanoseconds
 * from 0.
 */
interface Animation2<T, V : AnimationVector> {
    /**
     * Duration in nanos of the animation
     */
    val durationNanos: Long

    /**
     * The value of the animation at a give time, playTimeNanos therefore must be in the range of
     * 0..[durationNanos]
     */
    fun getValueFromNanos(playTimeNanos: Long): T

    /**
     * the velocity of the animation at given time
     */
    fun getVelocityVectorFromNanos(playTimeNanos: Long): V

    /**
     * The target value of the animation
     */
    val targetValue: T

    /**
     * Whether the animation will finish at a give time [playTimeNanos]
     */
    fun isFinishedAt(playTimeNanos: Long) = playTimeNanos >= durationNanos

    fun isInfinite(): Boolean

    /**
     * The converter that handles conversion between the animation value type [T] and the type
     * [V], which the animation uses for the value animation internally.
     */
    val converter: TwoWayConverter2<T, V>
}
