package unnamed

import androidx.compose.ui.graphics.AndroidCanvas_androidKt
import androidx.compose.ui.graphics.Canvas

/**
 * Creates a Compose [Canvas] that draws into the given image.
 */
object ImageCanvas {
    @JvmStatic
    fun toCanvas(image: BoundsProvider): Canvas =
        AndroidCanvas_androidKt.a(image)
}
