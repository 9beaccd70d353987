/*
 * Builds per-dimension spring specs, clamps a play time into an animation's active window, and
 * samples a vector animation by milliseconds.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector
import androidx.compose.ui.unit.size

fun createSpringSpec(
  visibilityThreshold: AnimationVector?,
  dampingRatio: Float,
  stiffness: Float,
): VectorSpringSpec {
  return createStaggeredSpec(visibilityThreshold, dampingRatio, stiffness)
}

/**
 * Subtracts the delay, then clamps the result to the range from 0 to the duration. For example,
 * with a delay of 100 and a duration of 300, play time 50 gives 0, 250 gives 150 and 500 gives
 * 300.
 */
fun VectorSpec<*>.coercePlayTime(playTime: Long): Long {
  return (playTime - delay()).coerceIn(0, duration())
}

/**
 * With a threshold, each dimension gets its own spring built from that dimension's threshold
 * component; without one, every index shares a single spring.
 */
private fun <V : AnimationVector> createStaggeredSpec(
  visibilityThreshold: V?,
  dampingRatio: Float,
  stiffness: Float,
): VectorSpringSpec {
  return if (visibilityThreshold != null) {
    object : VectorSpringSpec {
      private val specs =
        (0 until visibilityThreshold.size()).map {
          SpringSpecValue(dampingRatio, stiffness, visibilityThreshold.valueAt(it))
        }

      /**
       * The index must be below the threshold vector's size, or the list lookup throws.
       */
      override fun get(index: Int) = specs[index]
    }
  } else {
    object : VectorSpringSpec {
      private val spec = SpringSpecValue(dampingRatio, stiffness)

      override fun get(index: Int) = spec
    }
  }
}

fun <V : AnimationVector> VectorAnimation<V>.getValueAtPlayTime(
  playTimeMillis: Long,
  start: V,
  end: V,
  startVelocity: V,
): V {
  // Milliseconds become nanoseconds; for example, 16 ms becomes 16,000,000 ns.
  val playTimeNanos = playTimeMillis * 1_000_000L
  return getValueFromNanos(playTimeNanos, start, end, startVelocity)
}
