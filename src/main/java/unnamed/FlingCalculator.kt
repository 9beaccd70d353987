/*
 * Adapts a FlingDecay, built from the shared scroll friction and the given density, to the
 * DecaySpec interface. Play times arrive in nanoseconds and are cut to whole milliseconds before
 * the decay is queried. Durations come back in milliseconds and are scaled to nanoseconds, so
 * every result moves in 1 ms steps.
 */
package unnamed

import kotlin.math.sign
import androidx.compose.ui.unit.Density

/**
 * Decay spec that derives values, velocities and durations from a fling decay.
 */
class FlingCalculator(density: Density) : DecaySpec {

    private val flingDecay = FlingDecay(
        friction = SplineDecayUtils.scrollFriction,
        density = density
    )

    override fun getVelocityAtTime(
        playTimeNanos: Long,
        initialValue: Float,
        initialVelocity: Float
    ): Float {
        // initialValue is unused here: the velocity depends only on the start velocity and the
        // elapsed milliseconds.
        return flingDecay
            .decayInfo(initialVelocity = initialVelocity)
            .velocityAt(playTimeNanos / 1_000_000)
    }

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: Float,
        initialVelocity: Float
    ): Float {
        // Integer division truncates, so 1_999_999 ns becomes 1 ms.
        val playTimeMillis = playTimeNanos / 1_000_000
        val delta = flingDecay
            .decayInfo(initialVelocity = initialVelocity)
            .valueFromNanos(playTimeMillis)
        return initialValue + delta
    }

    override val velocityThreshold: Float
        get() = 0f

    override fun getTargetValue(
        initialValue: Float,
        initialVelocity: Float
    ): Float {
        // Zero velocity gives sign 0, so the target equals initialValue; if distance returns 300
        // for a velocity of -800, the target is initialValue - 300.
        return initialValue + signedDistance(initialVelocity)
    }

    override fun getDurationNanos(
        initialValue: Float,
        initialVelocity: Float
    ): Long {
        return flingDecay.durationMillis(initialVelocity = initialVelocity) * 1_000_000
    }

    /**
     * Returns the signed distance the velocity would travel, given the start velocity.
     *
     * @param startVelocity Starting velocity.
     * @return The signed distance.
     */
    private fun signedDistance(startVelocity: Float): Float {
        val absDistance = flingDecay.distance(initialVelocity = startVelocity)
        return absDistance * sign(startVelocity)
    }
}
