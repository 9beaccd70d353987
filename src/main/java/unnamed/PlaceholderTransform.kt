package unnamed

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Fits a page's image into [maxSize] pixels of width: a wider image is scaled down with its
 * aspect ratio kept (800x400 with maxSize 400 becomes 400x200); a narrower one stays as it is.
 */
class PlaceholderTransform(private val maxSize: Int) : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        if (maxSize <= 0 || toTransform.width <= maxSize) return toTransform
        val height = (toTransform.height.toLong() * maxSize / toTransform.width).toInt().coerceAtLeast(1)
        return Bitmap.createScaledBitmap(toTransform, maxSize, height, true)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("PlaceholderTransform$maxSize".toByteArray())
    }

    override fun equals(other: Any?) = other is PlaceholderTransform && other.maxSize == maxSize

    override fun hashCode() = maxSize
}
