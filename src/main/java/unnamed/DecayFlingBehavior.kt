/*
 * Performs a fling by running a decay animation and passing each animated step to a callback.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector

internal class DecayFlingBehavior(
    private val decayAnimationSpec: AnimationSpecProvider<Float>
) : ApproachStrategy<Float, AnimationVector> {

    override suspend fun animateDecay(
        scope: ScrollingScope,
        offset: Float,
        velocity: Float,
        onAnimationStep: (Float) -> Unit
    ): AnimationOutcome<Float, AnimationVector> {
        // The animation state starts at value 0 with the fling velocity, while the offset is
        // passed on separately.
        return DecayAnimations.flingDecay(
            scope,
            offset,
            AnimationStates.create(0f, velocity),
            decayAnimationSpec,
            onAnimationStep
        )
    }
}
