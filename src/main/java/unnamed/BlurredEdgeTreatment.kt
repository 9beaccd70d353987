/*
 * Wraps an optional Compose Shape in an inline value class, so a treatment adds no extra object at
 * runtime; the companion supplies a rectangle-shaped default, and toString prints the wrapped
 * shape.
 */
package unnamed

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

@JvmInline
value class BlurredEdgeTreatment @PublishedApi internal constructor(
    @PublishedApi
    internal val shape: Shape?
) {

    companion object {
        /**
         * Treatment with the default shape.
         */
        val defaultShape = BlurredEdgeTreatment(RectangleShape)

        /**
         * Treatment without a shape.
         */
        private val nullShape = BlurredEdgeTreatment(null)
    }

    override fun toString() = "BlurredEdgeTreatment(shape=$shape)"
}
