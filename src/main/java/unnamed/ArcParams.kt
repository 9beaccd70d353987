/*
 * Private immutable holder of a rotation, two arc angles and a scale.
 */
package unnamed

private class ArcParams(
    val rotation: Float,
    val startAngle: Float,
    val endAngle: Float,
    val scale: Float,
)
