/*
 * Drives snapping scroll animations. Decay and spring runs advance the animation state and turn
 * each frame's value into a delta from the previous frame. They scroll by that delta through
 * ScrollDelegate, report the consumed amount to onStep, and cancel once the target is reached or
 * the scroll stops consuming. Each run returns a FlingResult with the offset still left to the
 * target and the end state. The public functions only forward to private implementations, and
 * snapFlingBehavior wraps the specs in a SnapFlingAnimator.
 */
package unnamed

import kotlin.math.abs
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector
import androidx.compose.ui.graphics.copy
import androidx.compose.animation.core.animate

internal val velocityThreshold = Dimension.checkValue(400)

internal suspend fun flingDecay(
    scope: ScrollDelegate,
    targetOffset: Float,
    animationState: AnimatedState<Float, AnimationVector>,
    decayAnimationSpec: AnimationSpecProvider<Float>,
    onStep: (Float) -> Unit,
): FlingResult<Float, AnimationVector> {
    return decayFling(
        scope = scope,
        targetOffset = targetOffset,
        animationState = animationState,
        decayAnimationSpec = decayAnimationSpec,
        onStep = onStep,
    )
}

private suspend fun decayFling(
    scope: ScrollDelegate,
    targetOffset: Float,
    animationState: AnimatedState<Float, AnimationVector>,
    decayAnimationSpec: AnimationSpecProvider<Float>,
    onStep: (Float) -> Unit,
): FlingResult<Float, AnimationVector> {
    // The animation value counts from zero, so each frame scrolls by the change since this last
    // seen value.
    var previousValue = 0f
    // True whenever the state already has a velocity of either sign, and then passed as
    // sneakyResumeAnimation.
    val animationHadNegativeInitialVelocity = animationState.velocity != 0f

    animationState.animateDecay(
        animationSpec = decayAnimationSpec,
        sneakyResumeAnimation = animationHadNegativeInitialVelocity,
    ) {
        // Example: with target 100, last value 90 and frame value 104, the scroll moves by 10 and
        // the animation is cancelled.
        if (abs(value) >= abs(targetOffset)) {
            // Stop exactly at the target instead of passing it.
            val clampedOffset = value.clampedOffset(targetOffset)
            val delta = clampedOffset - previousValue
            animateStep(scope, onStep, delta)
            cancelAnimation()
            previousValue = clampedOffset
        } else {
            val delta = value - previousValue
            animateStep(scope, onStep, delta)
            previousValue = value
        }
    }

    // Here previousValue follows the animation rather than the consumed scroll, so stopping at
    // value 60 with target 100 leaves 40.
    return FlingResult(
        remainingOffset = targetOffset - previousValue,
        endState = animationState,
    )
}

// Scrolls by the delta and cancels the animation when the scroll did not consume it.
private fun AnimationScope<Float, AnimationVector>.animateStep(
    scope: ScrollDelegate,
    onStep: (Float) -> Unit,
    delta: Float,
) {
    val consumed = scope.scrollBy(delta)
    onStep(consumed)
    // With delta 10, consumed 9.4 cancels (gap 0.6), while 9.6 keeps going.
    if (abs(delta - consumed) > .5f) {
        cancelAnimation()
    }
}

/**
 * The snap spec is handed over as the spring spec.
 */
internal fun snapFlingBehavior(
    snapLayoutInfoProvider: FlingDecayModel,
    decayAnimationSpec: AnimationSpecProvider<Float>,
    snapAnimationSpec: AnimationSpec<Float>,
): FlingAnimator = SnapFlingAnimator(
    snapLayoutInfoProvider = snapLayoutInfoProvider,
    decayAnimationSpec = decayAnimationSpec,
    springAnimationSpec = snapAnimationSpec,
)

internal suspend fun snapSpring(
    scope: ScrollDelegate,
    targetOffset: Float,
    initialVelocity: Float,
    animationState: AnimatedState<Float, AnimationVector>,
    animationSpec: AnimationSpec<Float>,
    onStep: (Float) -> Unit,
): FlingResult<Float, AnimationVector> {
    return springFling(
        scope = scope,
        targetOffset = targetOffset,
        initialVelocity = initialVelocity,
        animationState = animationState,
        animationSpec = animationSpec,
        onStep = onStep,
    )
}

private suspend fun springFling(
    scope: ScrollDelegate,
    targetOffset: Float,
    initialVelocity: Float,
    animationState: AnimatedState<Float, AnimationVector>,
    animationSpec: AnimationSpec<Float>,
    onStep: (Float) -> Unit,
): FlingResult<Float, AnimationVector> {
    var previousValue = 0f
    // Holds the starting velocity, which is used after the run as the bound for the reported
    // velocity.
    val initialAnimatedOffsetValue = animationState.velocity
    val startedWithOffsetAndResettingInVelocity = animationState.velocity != 0f

    animationState.animateTo(
        targetValue = targetOffset,
        animationSpec = animationSpec,
        sneakyResumeAnimation = startedWithOffsetAndResettingInVelocity,
    ) {
        // Clamped against targetOffset, so the value never passes the target.
        val constrainedValue = value.clampedOffset(targetOffset)
        val deltaToConsume = constrainedValue - previousValue
        val delta = scope.scrollBy(deltaToConsume)
        onStep(delta)
        // Stop when the scroll did not consume the delta or the value had to be clamped.
        if (abs(deltaToConsume - delta) > .5f || constrainedValue != value) {
            cancelAnimation()
        }
        // Unlike the decay path, this adds what the scroll consumed, so remainingOffset counts the
        // distance not yet scrolled.
        previousValue += delta
    }
    // Caps the end velocity on the side of the starting one: start 300 and end 500 give 300, end
    // -50 stays -50, and a zero start gives zero.
    val clampedOffsetValue = animationState.velocity.clampedOffset(initialAnimatedOffsetValue)

    return FlingResult(
        remainingOffset = targetOffset - previousValue,
        endState = animationState.copy(velocity = clampedOffsetValue),
    )
}

internal suspend fun snapAnimation(
    scope: ScrollDelegate,
    initialTargetOffset: Float,
    initialVelocity: Float,
    animation: TargetAnimation<Float, AnimationVector>,
    onAnimationStep: (Float) -> Unit,
): FlingResult<Float, AnimationVector> {
    // The result comes entirely from the TargetAnimation's own animate call.
    return runAnimation(
        scope = scope,
        initialTargetOffset = initialTargetOffset,
        initialVelocity = initialVelocity,
        animation = animation,
        onAnimationStep = onAnimationStep,
    )
}

private suspend fun runAnimation(
    scope: ScrollDelegate,
    initialTargetOffset: Float,
    initialVelocity: Float,
    animation: TargetAnimation<Float, AnimationVector>,
    onAnimationStep: (Float) -> Unit,
): FlingResult<Float, AnimationVector> {
    return animation.animate(
        scope,
        initialTargetOffset,
        initialVelocity,
        onAnimationStep,
    )
}

// Keeps the value from passing the target on its side of zero; a zero target gives zero.
private fun Float.clampedOffset(
    target: Float
): Float {
    if (target == 0.0f) {
        return 0f
    }

    // Only the side toward the target is bounded: target 50 turns 70 into 50 but leaves -70 as it
    // is.
    return if (target > 0) {
        coerceAtMost(target)
    } else {
        coerceAtLeast(target)
    }
}
