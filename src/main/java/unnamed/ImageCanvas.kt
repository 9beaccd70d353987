package unnamed

import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ImageBitmap

/**
 * Creates a Compose [Canvas] that draws into the given image.
 */
object ImageCanvas {
    @JvmStatic
    fun toCanvas(image: ImageBitmap): Canvas =
        Canvas(image)
}
