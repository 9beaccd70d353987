package unnamed

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedSpringSpec

/**
 * Spring animation spec defined by [dampingRatio] and [stiffness].
 *
 * @param visibilityThreshold Amount of change from the target value below which the value counts
 *        as no longer visible.
 * @param stiffness stiffness of the spring
 * @param dampingRatio damping ratio of the spring
 */
class SpringSpec<T>(
    val dampingRatio: Float = 1f,
    val stiffness: Float = 1500f,
    visibilityThreshold: T? = null
) : Convertible<T> {

  /**
   * Amount of change from the target value below which the value counts as no longer visible.
   */
  val visibilityThreshold: T? = visibilityThreshold

  /**
   * Equality uses the same three fields as hashCode, so equal specs always share a hash code.
   */
  override fun equals(other: Any?): Boolean = other is SpringSpec<*> &&
      other.dampingRatio == this.dampingRatio &&
      other.stiffness == this.stiffness &&
      other.visibilityThreshold == this.visibilityThreshold

  override fun hashCode(): Int {
    // A null threshold hashes as 0, and each following field is folded in with the usual
    // multiplier 31.
    var result = visibilityThreshold?.hashCode() ?: 0
    result = 31 * result + dampingRatio.hashCode()
    result = 31 * result + stiffness.hashCode()
    return result
  }

  /**
   * Creates a [VectorizedSpringSpec], converting the visibility threshold with [converter].
   */
  override fun <V : AnimationVector> vectorize(
      converter: TwoWayConverter<T, V>
  ): VectorizedSpringSpec<V> = VectorizedSpringSpec<V>(
      dampingRatio,
      stiffness,
      converter.vectorize(visibilityThreshold)
  )
}
