/*
 * Builds a 24dp filled downward-chevron vector icon the first time it is read. Later reads return
 * the same cached ImageVector from a file-private variable.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

val Icons.Filled.ExpandMore: ImageVector
    get() {
        // Each read after the first returns the cached instance, so the path is built only once.
        if (_expandMore != null) {
            return _expandMore!!
        }
        _expandMore = ImageVector.Builder(
            name = "Filled.ExpandMore",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                strokeLineWidth = 1f,
                strokeLineMiter = 1f
            ) {
                // The path trace runs from (16.59,8.59) down to the apex at (12,13.17), up to
                // (7.41,8.59), across to (6,10), then relative (6,6) to (12,16) and (6,-6) to
                // (18,10), and closes back to the start.
                moveTo(16.59f, 8.59f)
                lineTo(12f, 13.17f)
                lineTo(7.41f, 8.59f)
                lineTo(6f, 10f)
                lineToRelative(6f, 6f)
                lineToRelative(6f, -6f)
                close()
            }
        }.build()

        return _expandMore!!
    }

/**
 * Stays null until the first read of ExpandMore.
 */
private var _expandMore: ImageVector? = null
