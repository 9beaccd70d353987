/*
 * Implements a delayed, eased tween for Compose float animations. Play time is shifted by the
 * delay, clamped into the duration, turned into a 0..1 fraction, eased, then interpolated.
 * Velocity is a one-millisecond finite difference of those values.
 */
package unnamed

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FloatAnimationSpec

/**
 * Animates from the initial to the target value over [duration] milliseconds, starting after
 * [delay] milliseconds, with the fraction shaped by [easing].
 */
class TweenSpec(
    private val duration: Int,
    private val delay: Int,
    private val easing: Easing,
) : FloatAnimationSpec {

    /**
     * Multiplying by a Long makes the nanosecond values Long, so 300 ms becomes 300,000,000 ns.
     */
    private val durationNanos = duration * 1_000_000L
    private val delayNanos = delay * 1_000_000L

    private fun clampPlayTime(playTimeNanos: Long): Long =

        (playTimeNanos - delayNanos).coerceIn(0, durationNanos)

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float {
        val clampedPlayTime = clampPlayTime(playTimeNanos)
        // A zero duration jumps straight to fraction 1; otherwise 150 ms into a 300 ms tween gives
        // 0.5.
        val rawFraction =
            if (duration == 0) 1f else (clampedPlayTime / durationNanos.toFloat()).coerceIn(
                0f,
                1f
            )
        val fraction = easing.transform(rawFraction)
        return androidx.compose.ui.util.lerp(initialValue, targetValue, fraction)
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float {
        val clampedPlayTime = clampPlayTime(playTimeNanos)
        if (clampedPlayTime < 0) return 0f
        if (clampedPlayTime == 0L) return initialVelocity
        val start = getValueFromNanos(
            clampedPlayTime - 1_000_000L, initialValue, targetValue, initialVelocity
        )
        val end = getValueFromNanos(
            clampedPlayTime, initialValue, targetValue, initialVelocity
        )
        // The value change over one millisecond, times 1,000, gives units per second.
        return (end - start) * 1_000f
    }

    /**
     * The total includes the delay, so a 100 ms delay plus a 300 ms duration gives 400,000,000 ns.
     */
    override fun getDurationNanos(
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Long =
        (delay + duration) * 1_000_000L
}
