/*
 * Builds a CornerBasedShape from two radii and an edge treatment, passing null first.
 */
package unnamed

fun createCornerBasedShape(
    radiusX: Float,
    radiusY: Float,
    edgeTreatment: Int
): CornerBasedShape {
    return CornerBasedShape(null, radiusX, radiusY, edgeTreatment)
}
