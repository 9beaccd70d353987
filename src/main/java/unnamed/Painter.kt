/*
 * Base for drawable content: draw applies alpha, color filter and layout direction, shrinks the
 * drawing area to a requested size anchored at the top-left, then calls onDraw, through an
 * offscreen layer when paint effects are active. Each setting is cached and only reapplied on
 * change, and subclasses can take over alpha or filtering by returning true from the hooks.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection

abstract class Painter {
    /**
     * Created lazily by getPaint and reused for layer drawing; it carries both alpha and color
     * filter.
     */
    private var paint: Paint? = null
    private var useLayer = false

    private var colorFilter: ColorFilter? = null
    private var alpha: Float = 1.0f
    private var layoutDirection = LayoutDirection.Ltr

    abstract val intrinsicSize: Long

    private val drawBlock: DrawScope.() -> Unit = { onDraw(this) }

    /**
     * Returning true from onApplyAlpha skips the paint change; alpha 1 drops the layer, any other
     * value sets paint alpha and needs a layer.
     */
    private fun setAlpha(alpha: Float) {
        if (this.alpha != alpha) {
            if (!onApplyAlpha(alpha)) {
                if (alpha == DefaultAlpha) {
                    paint?.alpha = alpha
                    useLayer = false
                } else {
                    getPaint().alpha = alpha
                    useLayer = true
                }
            }
            this.alpha = alpha
        }
    }

    private fun setColorFilter(colorFilter: ColorFilter?) {
        if (this.colorFilter != colorFilter) {
            if (!onApplyColorFilter(colorFilter)) {
                if (colorFilter == null) {
                    paint?.colorFilter = null
                    useLayer = false
                } else {
                    getPaint().colorFilter = colorFilter
                    useLayer = true
                }
            }

            this.colorFilter = colorFilter
        }
    }

    private fun setLayoutDirection(rtl: LayoutDirection) {
        if (layoutDirection != rtl) {
            onLayoutDirectionChanged(rtl)
            layoutDirection = rtl
        }
    }

    private fun getPaint() = paint ?: Paint().also { paint = it }

    protected open fun onApplyAlpha(alpha: Float): Boolean = false

    protected open fun onApplyColorFilter(colorFilter: ColorFilter?): Boolean = false

    protected open fun onLayoutDirectionChanged(layoutDirection: LayoutDirection): Boolean = false

    protected abstract fun onDraw(drawScope: DrawScope)

    fun DrawScope.draw(size: Size, alpha: Float = DefaultAlpha, colorFilter: ColorFilter? = null) {
        setAlpha(alpha)
        setColorFilter(colorFilter)
        setLayoutDirection(this.layoutDirection)

        // Insets only right and bottom: a 100x80 scope with size 60x50 insets by 40 and 30,
        // leaving a 60x50 area at the origin.
        val widthDiff = this.size.width - size.width
        val heightDiff = this.size.height - size.height
        drawContext.transform.inset(0f, 0f, widthDiff, heightDiff)
        // Alpha 0 or below draws nothing, yet the inset is still undone below.
        if (alpha > 0f) {
            try {
                if (size.width > 0f && size.height > 0f) {
                    if (useLayer) {
                        val layerBounds = Rect(Offset.Zero, Size(size.width, size.height))
                        val canvas = drawContext.canvas
                        val layerPaint = getPaint()

                        try {
                            // The layer paint applies alpha and filter to everything onDraw
                            // renders; restore in finally keeps the canvas save stack balanced
                            // even on failure.
                            canvas.saveLayer(layerBounds, layerPaint)
                            onDraw(this)
                        } finally {
                            canvas.restore()
                        }
                    } else {
                        onDraw(this)
                    }
                }
            } catch (t: Throwable) {
                // Undo the inset before rethrowing so the caller's transform is not left shrunk.
                drawContext.transform.inset(-0f, -0f, -widthDiff, -heightDiff)
                throw t
            }
        }
        drawContext.transform.inset(-0f, -0f, -widthDiff, -heightDiff)
    }
}

private const val DefaultAlpha = 1.0f
