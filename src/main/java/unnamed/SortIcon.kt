/*
 * Defines a 24 by 24 dp sort icon as an extension on Icons.Filled: three filled black bars,
 * left-aligned at x 3, getting shorter toward the bottom. The vector is built on first read,
 * stored in a file-private variable, and that same instance is returned on later reads.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Null until the first read of Sort, which stores its built vector here.
 */
private var _sort: ImageVector? = null

val Icons.Filled.Sort: ImageVector
    get() {
        if (_sort != null) {
            return _sort!!
        }
        return ImageVector.Builder(
            name = "Filled.Sort",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
            autoMirror = false
        ).apply {
            // With stroke set to null only the fill is painted, so the stroke settings have no
            // visible effect.
            path(
                fill = SolidColor(Color(0xFF000000)),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1.0f,
                pathFillType = PathFillType.NonZero
            ) {
                // Each bar is traced as a closed rectangle 2 units tall. This one goes from (3,
                // 18) right 6 to (9, 18), up 2 to (9, 16), back to (3, 16) and down to the start.
                // The three bars have widths 6, 18 and 12 and span y 16–18, 6–8 and 11–13.
                moveTo(3.0f, 18.0f)
                horizontalLineToRelative(6.0f)
                verticalLineToRelative(-2.0f)
                lineTo(3.0f, 16.0f)
                verticalLineToRelative(2.0f)
                close()
                moveTo(3.0f, 6.0f)
                verticalLineToRelative(2.0f)
                horizontalLineToRelative(18.0f)
                lineTo(21.0f, 6.0f)
                lineTo(3.0f, 6.0f)
                close()
                moveTo(3.0f, 13.0f)
                horizontalLineToRelative(12.0f)
                verticalLineToRelative(-2.0f)
                lineTo(3.0f, 11.0f)
                verticalLineToRelative(2.0f)
                close()
            }
        }.build().also { _sort = it }
    }
