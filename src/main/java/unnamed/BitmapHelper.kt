/*
 * Reads a Bitmap's colour space as a GraphicsColorSpace, falling back to ColorSpaces.SRgb when the
 * bitmap has none or the converter returns null. It also creates bitmaps from an integer config
 * mapped by BitmapConfigMapper.
 */
package unnamed

import android.graphics.Bitmap

object BitmapHelper {

    @JvmStatic
    fun Bitmap.colorSpaceOf(): GraphicsColorSpace {
        val colorSpace = colorSpace ?: return ColorSpaces.SRgb
        return ColorSpaceConverter.fromFrameworkColorSpace(colorSpace) ?: ColorSpaces.SRgb
    }

    @JvmStatic
    fun createBitmap(
        width: Int,
        height: Int,
        bitmapConfig: Int,
        hasAlpha: Boolean,
        colorSpace: GraphicsColorSpace
    ): Bitmap {
        return Bitmap.createBitmap(
            null,
            width,
            height,
            BitmapConfigMapper.toBitmapConfig(bitmapConfig),
            hasAlpha,
            ColorSpaceConverter.toFrameworkColorSpace(colorSpace)
        )
    }
}
