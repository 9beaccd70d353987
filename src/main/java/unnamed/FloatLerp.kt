/*
 * Linearly interpolates between two floats and passes the result through ScalarValue.of.
 */
package unnamed

fun lerp(start: Float, stop: Float, fraction: Float): Float =
  ScalarValue.of(Interpolation.lerp(start, stop, fraction))
