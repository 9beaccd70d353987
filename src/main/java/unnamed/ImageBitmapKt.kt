/*
 * Forwards to the Compose ImageBitmap factory with defaults of ARGB 8888, alpha on and sRGB, so
 * callers may pass only width and height.
 */
package unnamed

import androidx.compose.ui.graphics.colorspace.ColorSpace
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig

fun ImageBitmap(
    width: Int,
    height: Int,
    config: ImageBitmapConfig = ImageBitmapConfig.Argb8888,
    hasAlpha: Boolean = true,
    colorSpace: ColorSpace = ColorSpaces.Srgb,
): ImageBitmap = androidx.compose.ui.graphics.ImageBitmap(width, height, config, hasAlpha, colorSpace)
