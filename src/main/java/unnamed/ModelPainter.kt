/*
 * Renders any model given a Painter and a requestState object.
 */
package unnamed

interface ModelPainter {
    fun render(model: Any, painter: Painter, requestState: com.bumptech.glide.integration.compose.e)
}
