/*
 * Builds the filled right-pointing chevron icon the first time the property is read and caches it
 * in a file-private nullable field, so later reads return the same ImageVector. The icon is 24 by
 * 24 dp over a 24 by 24 viewport and is drawn as one solid black polygon.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.vector.path

public val Icons.Filled.ChevronRight: ImageVector
    get() {
        // A non-null cache means the vector was already built, so it is returned without
        // rebuilding.
        if (_chevronRight != null) {
            return _chevronRight!!
        }
        _chevronRight = ImageVector.Builder(
            name = "Filled.ChevronRight",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
            autoMirror = false
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 1.0f,
                pathFillType = PathFillType.NonZero
            ) {
                // Outline points: (10,6), (8.59,7.41), inner notch (13.17,12), then relative
                // (-4.58,4.59) gives (8.59,16.59), then (10,18), then relative (6,-6) gives the
                // tip (16,12), and close returns to (10,6).
                moveTo(10.0f, 6.0f)
                lineTo(8.59f, 7.41f)
                lineTo(13.17f, 12.0f)
                lineToRelative(-4.58f, 4.59f)
                lineTo(10.0f, 18.0f)
                lineToRelative(6.0f, -6.0f)
                close()
            }
        }.build()
        return _chevronRight!!
    }

private var _chevronRight: ImageVector? = null
