/*
 * Describes an animation over vectors whose value, velocity, target and duration are computed from
 * the start value and velocity, with time in nanoseconds.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector

interface VectorAnimationSpec<V : AnimationVector> {
    fun getValueFromNanos(playTimeNanos: Long, initialValue: V, initialVelocity: V): V
    fun getVelocityFromNanos(playTimeNanos: Long, initialValue: V, initialVelocity: V): V
    fun getTargetValue(initialValue: V, initialVelocity: V): V
    fun getDurationNanos(initialValue: V, initialVelocity: V): Long

    val durationScale: Float
}
