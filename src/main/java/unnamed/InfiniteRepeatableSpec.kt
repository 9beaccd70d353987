package unnamed

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.StartOffsetType
import androidx.compose.animation.core.VectorizedAnimationSpec
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec

/**
 * Turns a duration-based animation into one that never ends by mapping each play time onto a point
 * inside a single iteration before asking the wrapped animation for a value or velocity. One
 * iteration lasts the duration plus the delay. In Restart mode each iteration starts over;
 * otherwise the odd-numbered ones run backwards. The start offset moves play time forward, or back
 * when its type is Delay, and any shifted time at or below zero maps to the start.
 */
class InfiniteRepeatableSpec<V : AnimationVector>(
    private val animation: VectorizedDurationBasedAnimationSpec<V>,
    private val repeatMode: RepeatMode,
    initialStartOffset: StartOffset
) : VectorizedAnimationSpec<V> {

    // length of one iteration, delay included
    private val durationNanos: Long = (animation.durationMillis + animation.delayMillis) * 1_000_000L

    /**
     * A Delay offset turns negative: a 100 ms delay gives -100,000,000, so the first 100 ms of
     * play time map to 0. Any other type moves playback ahead.
     */
    private val initialStartOffsetNanos = initialStartOffset.offsetMillis *
        (if (initialStartOffset.offsetType == StartOffsetType.Delay) -1 else 1) * 1_000_000L
    override val isInfinite: Boolean
        get() = true

    /**
     * Long.MAX_VALUE is returned for any values, so play time never reaches the end.
     */
    override fun getDurationNanos(
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): Long = Long.MAX_VALUE

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V = animation.getValueFromNanos(
        getPlayTimeWithRepeats(playTimeNanos),
        initialValue,
        targetValue,
        getAdjustedVelocity(playTimeNanos, initialValue, initialVelocity, targetValue)
    )

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V = animation.getVelocityFromNanos(
        getPlayTimeWithRepeats(playTimeNanos),
        initialValue,
        targetValue,
        getAdjustedVelocity(playTimeNanos, initialValue, initialVelocity, targetValue)
    )

    private fun getPlayTimeWithRepeats(playTimeNanos: Long): Long {
        if ((initialStartOffsetNanos + playTimeNanos) <= 0L) {
            return 0L
        }
        // With a 400 ms iteration and no offset, 1000 ms gives 2 repeats, which is even, so
        // 1000-800 = 200 ms. In Reverse mode 500 ms gives 1 repeat, which is odd, so 800-500 = 300
        // ms, running back from the end.
        val repeatsCount = (initialStartOffsetNanos + playTimeNanos) / durationNanos
        return if (repeatMode == RepeatMode.Restart || repeatsCount % 2 == 0L) {
            (initialStartOffsetNanos + playTimeNanos) - (repeatsCount * durationNanos)
        } else {
            ((repeatsCount + 1) * durationNanos) - (initialStartOffsetNanos + playTimeNanos)
        }
    }

    private fun getAdjustedVelocity(
        playTimeNanos: Long,
        start: V,
        startVelocity: V,
        end: V
    ): V {
        // durationNanos - initialStartOffsetNanos is the play time at which the shifted time
        // reaches one full iteration. Within the first iteration the caller's initial velocity
        // passes through unchanged.
        if (initialStartOffsetNanos + playTimeNanos > durationNanos) {
            // past the first iteration, take the velocity at the end of the first iteration
            return animation.getVelocityFromNanos(
                durationNanos - initialStartOffsetNanos,
                start,
                end,
                startVelocity
            )
        }
        return startVelocity
    }
}
