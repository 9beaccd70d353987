/*
 * Exposes the density, font scale, direction and size of the current density context, and builds
 * MeasuredLayout instances, keeping the newest one in layout.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.Density
import androidx.compose.ui.graphics.drawscope.DrawScope

class LayoutScopeBuilder: Density {
    var fallback: (() -> GraphicsLayerHolder)? = null

    var layout: MeasuredLayout? = null
    var measureScope: Refreshable? = null
    var scope: DensityContext = FixedDensityScope


    val size: Long
        get() = scope.maxConstraints
    override val density: Float
        get() = scope.density.density
    override val fontScale: Float
        get() = scope.density.fontScale
    val layoutDirection: LayoutDirection
        get() = scope.layoutDirection

    fun layoutWith(
        block: (DrawScope) -> Unit
    ): MeasuredLayout {
        // Every run of the layout calls onRefresh on the same receiver right after the caller's
        // block has drawn.
        return createLayout {
            block(it)
            it.onRefresh()
        }
    }

    fun createLayout(
        block: (Refreshable) -> Unit
    ): MeasuredLayout = MeasuredLayout(block).also {
        // Each call replaces whatever layout was stored before.
        layout = it
    }
}
