/*
 * Caches drawing in an offscreen image so it can be drawn again cheaply. renderToCache runs a draw
 * block into the image, and reuses the image when it is big enough. drawCachedImage then copies
 * the last rendered area onto another scope, so a render must happen at least once before any
 * draw. The shared drawScope points at the image only while a render runs, and its earlier
 * settings are put back afterwards.
 */
package unnamed

import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.Density
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class DrawCache {

    var cachedImage: BoundsProvider? = null
        private set
    private var canvas: Canvas? = null
    private var imageConfig: Int = ImageConfig.Default
    private var size: Long = PackedSize.Zero
    private var density: Density? = null
    private var layoutDirection: LayoutDirection = LayoutDirection.Ltr
    private val drawScope = DrawContext()

    /**
     * Renders [block] into the cached image, recreating the image when it is missing,
     * too small for the given size or of another config.
     */
    fun renderToCache(
        config: Int,
        size: Long,
        density: Density,
        layoutDirection: LayoutDirection,
        block: DrawScope.() -> Unit,
    ) {
        this.density = density
        this.layoutDirection = layoutDirection
        var image = cachedImage
        var imageCanvas = canvas
        // The image only grows. With a cached 100x100 image, an 80x80 request reuses it, while a
        // 120x80 request or a different config creates a new image at the requested size.
        if (image == null ||
            imageCanvas == null || PackedSize.getWidth(size) > image.width ||
            PackedSize.getHeight(size) > image.height ||
            !ImageConfig.matches(imageConfig, config)
        ) {
            image = createImageBitmap(
                PackedSize.getWidth(size),
                PackedSize.getHeight(size),
                config
            )
            imageCanvas = ImageCanvas.toCanvas(image)
            cachedImage = image
            canvas = imageCanvas
            imageConfig = config
        }
        // Kept for drawCachedImage, which copies only this region, because a reused image can be
        // larger than the latest render.
        this.size = size
        val drawParams = drawScope.drawParams
        // The previous params are saved so the shared draw context is put back after the block,
        // whatever it held before.
        val previousDensity = drawParams.density
        val previousLayout = drawParams.layoutDirection
        val previousCanvas = drawParams.canvas
        val previousSize = drawParams.size

        drawParams.density = density
        drawParams.layoutDirection = layoutDirection
        drawParams.canvas = imageCanvas
        drawParams.size = size.toOffset()

        // Save and restore stop canvas state changed by the block from carrying into the next
        // render.
        imageCanvas.save()
        // Clearing first removes the previous render's pixels, which would otherwise show through
        // in a reused image.
        drawCacheBackground(drawScope)
        block(drawScope)
        imageCanvas.restore()

        drawParams.density = previousDensity
        drawParams.layoutDirection = previousLayout
        drawParams.canvas = previousCanvas
        drawParams.size = previousSize

        image.render()
    }

    /**
     * Inject the background of the provided [scope] to be transparent to isolate
     * the drawing to the content drawn on top of the cache
     */
    private fun drawCacheBackground(scope: DrawScope) {
        with(scope) {
            drawRect(color = Color.Black, blendMode = BlendMode.Clear)
        }
    }

    fun drawCachedImage(target: DrawScope, alpha: Float, colorFilter: ColorFilter?) {
        val image = cachedImage
        // Fails at once if no render has created an image yet.
        checkPrecondition(image != null) {
            "drawCachedImage must be invoked first " +
                "before attempting to draw the result into another destination"
        }
        target.drawImage(
            image = image,
            srcSize = size,
            alpha = alpha,
            colorFilter = colorFilter
        )
    }
}
