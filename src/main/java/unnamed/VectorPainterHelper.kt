/*
 * Builds a VectorPainter from an ImageVector by copying its group tree into new GroupComponent and
 * PathComponent nodes. It then hands the default size, viewport size, name, tint filter and
 * auto-mirror flag to the painter through configurePainter. rememberVectorPainter caches the
 * painter under a key built from image.f() and the screen density, so the tree is rebuilt only
 * when that key changes.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.Density
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.VectorPath
import androidx.compose.ui.graphics.vector.GroupComponent
import androidx.compose.ui.graphics.vector.PathComponent

// ─── From VectorPainter.kt ───────────────────────────────────────────────────

internal inline fun VectorPainter.configurePainter(
    defaultSize: Long, viewportSize: Long,
    name: String, intrinsicColorFilter: ColorFilter?, autoMirror: Boolean
) = apply {
    // apply returns the same painter after these calls, so the calls can be chained onto the
    // constructor.
    v(defaultSize)
    r(autoMirror)
    s(intrinsicColorFilter)
    w(viewportSize)
    u(name)
}

/**
 * A tintColor of exactly 16L gives no filter; any other value is passed with the blend mode to
 * ColorFilter.b.
 */
private fun tintFilterOf(tintColor: Long, tintBlendMode: Int): ColorFilter? =
    if (tintColor != 16L) ColorFilter.b(tintColor, tintBlendMode) else null

/**
 * Walks the source group's children by index, recursing into nested groups. Each child is inserted
 * at the same index it has in the source, so sibling order is kept.
 */
internal fun GroupComponent.copyGroupTree(currentGroup: VectorGroup): GroupComponent {
    for (index in 0 until currentGroup.s()) {
        when (val node = currentGroup.j(index)) {
            is VectorPath -> insertAt(index, PathComponent().apply {
                k(node.l())
                l(node.m())
                j(node.k())
                h(node.b())
                i(node.j())
                m(node.n())
                n(node.p())
                r(node.t())
                o(node.q())
                p(node.r())
                q(node.s())
                u(node.w())
                s(node.u())
                t(node.v())
            })

            is VectorGroup -> {
                val child = GroupComponent().apply {
                    name = node.l()
                    rotation = node.p()
                    scaleX = node.q()
                    scaleY = node.r()
                    translationX = node.t()
                    translationY = node.u()
                    pivotX = node.m()
                    pivotY = node.n()
                    clipPathData = node.k()
                }
                // The child subtree is filled before it is attached to this group.
                child.copyGroupTree(node)

                insertAt(index, child)
            }
        }
    }
    return this
}

internal fun Density.buildPainter(image: ImageVector, root: GroupComponent): VectorPainter {
    val defaultSize = toPackedSize(image.defaultWidth, image.defaultHeight)
    // A NaN viewport dimension falls back to that dimension of the default size. For example, a
    // NaN viewport width with a viewport height of 24 gives the default width and 24.
    val viewportSize = defaultSize.resolveViewport(image.viewportWidth, image.viewportHeight)
    return VectorPainter(root).configurePainter(
        defaultSize = defaultSize,
        viewportSize = viewportSize,
        name = image.name,
        intrinsicColorFilter = tintFilterOf(image.tintColor, image.tintBlendMode),
        autoMirror = image.autoMirror
    )
}

private fun Density.toPackedSize(defaultWidth: Float, defaultHeight: Float) =
    SizeKt.a(w1(defaultWidth), w1(defaultHeight))

private fun Long.resolveViewport(viewportWidth: Float, viewportHeight: Float) =
    SizeKt.a(
        if (viewportWidth.isNaN()) Size2.getWidth(this) else viewportWidth,
        if (viewportHeight.isNaN()) Size2.getHeight(this) else viewportHeight
    )

/**
 * Builds a [VectorPainter] for [image], remembered per image and density.
 *
 * @param image The base [ImageVector] to use for this [VectorPainter].
 */
@Composable
public fun rememberVectorPainter(image: ImageVector): VectorPainter {
    // toRawBits gives an Int that toLong sign-extends, so the mask below keeps the density's bits
    // from overwriting the upper half that holds image.f().
    val density = LocalDensity.current
    // image.f() and the density packed into a single key
    val key = (image.f().toRawBits().toLong() shl 32) or
        (density.density.toRawBits().toLong() and 0xFFFFFFFFL)

    // The copy and configuration run again only when the key changes; otherwise the painter from
    // the earlier composition is returned.
    return remember(key) {
        density.buildPainter(image, GroupComponent().copyGroupTree(image.root))
    }
}
