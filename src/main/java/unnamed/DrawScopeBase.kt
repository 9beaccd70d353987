package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.Density
import androidx.compose.ui.graphics.drawscope.EmptyCanvas

/**
 * Defaults: left-to-right layout, setters that ignore writes, an EmptyCanvas built on each read,
 * and no graphics layer.
 */
interface DrawScopeBase {
    /**
     * The layout direction of the content being drawn
     */
    public var layoutDirection: LayoutDirection
        get() = LayoutDirection.Ltr
        set(value) { }

    /**
     * Size of the current drawing area
     */
    public var size: Size

    /**
     * Density of the current drawing environment
     */
    public var density: Density
        get() = defaults()
        set(value) { }


    /**
     * Does nothing unless overridden.
     */
    public fun drawCanvas(canvas: Canvas) { }

    public fun onRecordLayer(layer: GraphicsLayer) {}
    /**
     * The provided [Canvas] to draw into
     */
    public val canvas: Canvas
        get() = EmptyCanvas()

    /**
     * Like size, this has no default, so every implementer must supply it.
     */
    public val drawContext: DrawContext2

    /**
     * The backing [GraphicsLayer] if one is associated
     */
    public val graphicsLayer: GraphicsLayer?
        get() = null
}
