/*
 * Builds a 24×24 dp filled back-arrow vector the first time the Icons.Filled.ArrowBack property is
 * read, then returns that cached instance on later reads.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val Icons.Filled.ArrowBack: ImageVector
    get() {
        // The builder runs only while the backing field is still null.
        if (_arrowBack != null) {
            return _arrowBack!!
        }
        _arrowBack = Builder(name = "Filled.ArrowBack", defaultWidth = 24.0.dp, defaultHeight =
                24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).path(fill =
                SolidColor(Color.Black), stroke = null, strokeLineWidth = 1.0f, strokeLineCap =
                StrokeCap.Butt, strokeLineJoin = StrokeJoin.Miter, strokeLineMiter = 1.0f,
                pathFillType = NonZero) {
                // Outline trace: (20,11) left to (7.83,11), out to (13.42,5.41), to (12,4), to the
                // tip (4,12), to (12,20), to (13.41,18.59), back to (7.83,13), right to (20,13),
                // then up 2 to the start.
                moveTo(20.0f, 11.0f)
                horizontalLineTo(7.83f)
                lineToRelative(5.59f, -5.59f)
                lineTo(12.0f, 4.0f)
                lineToRelative(-8.0f, 8.0f)
                lineToRelative(8.0f, 8.0f)
                lineToRelative(1.41f, -1.41f)
                lineTo(7.83f, 13.0f)
                horizontalLineTo(20.0f)
                verticalLineToRelative(-2.0f)
                close()
            }
        .build()
        return _arrowBack!!
    }

/**
 * Stays null until the first read of ArrowBack.
 */
private var _arrowBack: ImageVector? = null
