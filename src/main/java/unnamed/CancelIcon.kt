/*
 * Lazily builds and caches a 24 by 24 filled vector icon of a circle with an X-shaped cross inside
 * it, exposed as an extension property on Icons.Filled. The first read runs the builder and stores
 * the result in a file-private variable, and later reads return that stored instance.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

/**
 * Null until the getter's first read. The getter is the only writer.
 */
private var cancelIcon: ImageVector? = null

val Icons.Filled.Cancel: ImageVector
    get() {
        // Copied to a local so the null check can smart-cast it. A mutable top-level var can't be
        // smart-cast directly.
        val existing = cancelIcon
        if (existing != null) return existing
        // The 24-unit viewport matches the 24 dp default size, so one path unit maps to one dp at
        // default size.
        val built = ImageVector.Builder(
            name = "Filled.Cancel",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).addPath(
            pathData = PathBuilder().apply {
                // This is the outer circle of radius 10 centred at (12,12). It starts at the top
                // (12,2) and curves to the left (2,12). The relative reflective curves then add
                // (10,10) to reach the bottom (12,22) and (10,-10) to reach the right (22,12),
                // before returning to the top.
                moveTo(12f, 2f)
                curveTo(6.47f, 2f, 2f, 6.47f, 2f, 12f)
                reflectiveCurveToRelative(4.47f, 10f, 10f, 10f)
                reflectiveCurveToRelative(10f, -4.47f, 10f, -10f)
                reflectiveCurveTo(17.53f, 2f, 12f, 2f)
                close()
                // The cross outline runs bottom-right, bottom-left, top-left, top-right, which is
                // the opposite winding to the circle. Under the non-zero fill rule this leaves the
                // cross unfilled.
                moveTo(17f, 15.59f)
                lineTo(15.59f, 17f)
                lineTo(12f, 13.41f)
                lineTo(8.41f, 17f)
                lineTo(7f, 15.59f)
                lineTo(10.59f, 12f)
                lineTo(7f, 8.41f)
                lineTo(8.41f, 7f)
                lineTo(12f, 10.59f)
                lineTo(15.59f, 7f)
                lineTo(17f, 8.41f)
                lineTo(13.41f, 12f)
                lineTo(17f, 15.59f)
                close()
            }.nodes,
            pathFillType = DefaultFillType,
            fill = SolidColor(Color.Black),
            fillAlpha = 1f,
            strokeAlpha = 1f,
            strokeLineWidth = 1f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Bevel,
            strokeLineMiter = 1f,
        ).build()

        cancelIcon = built
        return built
    }
