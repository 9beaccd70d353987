/*
 * Lazily builds and caches a 24 by 24 rounded check-mark vector, exposed as an extension property
 * on Icons.Rounded. The first read builds the path and stores it in a file-private variable, and
 * later reads return that instance.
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

private var checkIcon: ImageVector? = null

val Icons.Rounded.Check: ImageVector
    get() {
        // This local copy lets the null check smart-cast the top-level var.
        val existing = checkIcon
        if (existing != null) return existing
        val built = ImageVector.Builder(
            name = "Rounded.Check",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).addPath(
            pathData = PathBuilder().apply {
                // The path starts at the tick's inner corner (9,16.17) and runs up-left along the
                // short arm.
                moveTo(9f, 16.17f)
                lineTo(5.53f, 12.7f)
                // These two curves move the pen from (5.53,12.7) to (4.12,12.7), then to
                // (4.12,14.11), rounding the short arm's end. The relative line then reaches
                // (8.30,18.29).
                curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0f)
                curveToRelative(-0.39f, 0.39f, -0.39f, 1.02f, 0f, 1.41f)
                lineToRelative(4.18f, 4.18f)
                curveToRelative(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0f)
                // This is the long arm, up to (20.29,7.71). The next curves round its tip through
                // (20.29,6.30) to (18.88,6.30), and the final line returns to the start.
                lineTo(20.29f, 7.71f)
                curveToRelative(0.39f, -0.39f, 0.39f, -1.02f, 0f, -1.41f)
                curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0f)
                lineTo(9f, 16.17f)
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

        // Stored so later reads skip rebuilding.
        checkIcon = built
        return built
    }
