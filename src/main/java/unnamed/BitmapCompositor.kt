/*
 * Draws an optional topic image and then a drawing bitmap, each centred on one ARGB_8888 canvas as
 * wide and as tall as the larger of the two. It then scales the result so its longer side is at
 * most 500 pixels. A separate method encodes a bitmap as a PNG data URI.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Base64
import java.io.ByteArrayOutputStream
import kotlin.math.abs
import kotlin.math.max

object BitmapCompositor {

    fun mergeWithTopicImage(drawingImage: Bitmap, topicImage: Drawable?): Bitmap {
        val finalBitmap = Bitmap.createBitmap(
            max(topicImage?.intrinsicWidth ?: 0, drawingImage.width),
            max(topicImage?.intrinsicHeight ?: 0, drawingImage.height), Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(finalBitmap)
        // The topic drawable must be a BitmapDrawable, or the cast throws; a null topic leaves
        // only the drawing on a canvas of the drawing's size.
        topicImage?.let { drawable ->
            canvas.drawBitmap(
                (drawable as BitmapDrawable).bitmap,
                (abs(finalBitmap.width - drawable.intrinsicWidth) / 2).toFloat(),
                (abs(finalBitmap.height - drawable.intrinsicHeight) / 2).toFloat(),
                null
            )
        }
        // The drawing is drawn second so it lies over the topic image. The canvas is never smaller
        // than either image, so abs only returns the margin: an 800-wide canvas and a 600-wide
        // drawing give an x offset of 100.
        canvas.drawBitmap(
            drawingImage,
            (abs(finalBitmap.width - drawingImage.width) / 2).toFloat(),
            (abs(finalBitmap.height - drawingImage.height) / 2).toFloat(),
            null
        )
        var width: Float = finalBitmap.width.toFloat()
        var height: Float = finalBitmap.height.toFloat()
        // The longer side becomes 500 and the ratio is kept. For example, 1000x400 gives 500x200
        // and 400x1000 gives 200x500; 500x300 stays unscaled.
        if (finalBitmap.width > 500 || finalBitmap.height > 500) {
            if (finalBitmap.width > finalBitmap.height) {
                width = 500.toFloat()
                height =
                    500 / (finalBitmap.width.toFloat() / finalBitmap.height)
            } else {
                width =
                    500 * (finalBitmap.width.toFloat() / finalBitmap.height)
                height = 500.toFloat()
            }
        }
        // toInt truncates the fractional size. When no scaling was needed, the width and height
        // passed here equal the canvas size.
        return Bitmap.createScaledBitmap(
            finalBitmap,
            width.toInt(),
            height.toInt(),
            true
        )
    }

    /**
     * Encodes a [Bitmap] as a `data:image/png;base64,...` URI string.
     */
    fun toPngDataUri(canvasDrawing: Bitmap): String {
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 has no effect. NO_WRAP below keeps the Base64
        // text free of line breaks.
        canvasDrawing.compress(Bitmap.CompressFormat.PNG, 100, stream)
        val bytes = stream.toByteArray()
        return "data:image/png;base64," + Base64.encodeToString(bytes, 0, bytes.size, Base64.NO_WRAP)
    }
}
