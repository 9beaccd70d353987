/*
 * Runs a float fling by handing the offset, the configured spec and a fresh animation state that
 * starts at 0 with the fling velocity to snapSpring on the given scope, which reports each step
 * through the callback.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationState
import kotlin.math.abs
import kotlin.math.sign
import androidx.compose.animation.core.AnimationScope

internal class FloatFlingAnimation(
    private val animationSpec: AnimationSpec<Float>
) : FlingAction<Float, rd> {
    override suspend fun fling(
        scope: AnimationScope,
        offset: Float,
        velocity: Float,
        onAnimationStep: (Float) -> Unit
    ): Sc<Float, rd> {
        val targetAnimation = AnimationState(0f, velocity)
        // The target keeps the offset's size but takes the velocity's sign. For example, offset
        // -40 with velocity 300 targets 40, and velocity 0 targets 0.
        return scope.snapSpring(
            targetValue = sign(velocity) * abs(offset),
            offset = offset,
            anim = animationSpec,
            sequentialAnimation = targetAnimation,
            block = onAnimationStep
        )
    }
}
