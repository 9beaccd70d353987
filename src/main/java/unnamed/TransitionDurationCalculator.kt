/*
 * Each child's iteration time is its delay plus its duration, doubled in Reverse mode since one
 * iteration plays forward and back, and passed through DurationUtils.toMillis. getMaxChildDuration
 * folds these to the largest and normalizes it, and getDuration compares that with maxDuration(),
 * which is called anew each time.
 */
package unnamed

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.AnimationVector
import androidx.compose.ui.tooling.animation.clock.TransitionClock

/**
 * Calculates the duration of an infinite transition: the longest iteration duration of its
 * child [TransitionAnimationState]s, or the provided maximum duration if that is longer.
 */
class TransitionDurationCalculator(
    private val animation: TransitionClock,
    private val maxDuration: () -> Long
) : DurationCalculator<TransitionClock, DurationState<Any>> {

    private var state = DurationState<Any>(0, 0)

    private fun <T, V : AnimationVector> getIterationDuration(
        animationState: TransitionAnimationState<T, V>
    ): Long {
        // Every child spec must be an InfiniteRepeatableSpec; any other spec fails this cast with
        // a ClassCastException.
        val animationSpec = animationState.spec as InfiniteRepeatableSpec<T>
        val repetitions = if (animationSpec.repeatMode == RepeatMode.Reverse) 2 else 1
        val animatedFiniteAnimationSpec =
            animationSpec.animation.vectorize(animationState.typeConverter)

        // The delay counts once: a delay of 100 with a duration of 300 in Reverse gives 100 + 600
        // = 700 before toMillis.
        return DurationUtils.toMillis(
            animatedFiniteAnimationSpec.delayMillis.toLong() +
                animatedFiniteAnimationSpec.durationMillis * repetitions
        )
    }

    override fun getDuration() = maxOf(getMaxChildDuration(), maxDuration())

    fun getMaxChildDuration(): Long {
        return DurationUtils.normalizeDuration(
            getAnimation().transition.animations.fold(
                null as Long?,
                { maxOrNull, animation: TransitionAnimationState<Any, AnimationVector> ->
                    val duration = getIterationDuration(animation)

                    if (maxOrNull == null) {
                        duration
                    } else {
                        maxOf(maxOrNull, duration)
                    }
                }
            ) ?: 0L
        )
    }

    fun getAnimation() = animation
}
