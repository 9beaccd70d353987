/*
 * Adds a Pause vector to Icons.Filled: two filled black bars, each 4 wide and 14 tall, on a 24 by
 * 24 viewport. The getter builds the vector on first read and stores it in a file-level variable.
 * Later reads return the stored vector.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

// Built on first access and cached afterwards.
private var pauseIcon: ImageVector? = null

val Icons.Filled.Pause: ImageVector
    get() {
        val cached = pauseIcon
        if (cached != null) {
            return cached
        }
        val builder = ImageVector.Builder("Filled.Pause", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false)
        val pathBuilder = PathBuilder()
        // First bar: start at (6,19), go right to x=10, up to y=5, left to x=6, then down 14 back
        // to y=19, so it spans x 6..10 and y 5..19.
        pathBuilder.moveTo(6.0f, 19.0f)
        pathBuilder.horizontalLineToRelative(4.0f)
        pathBuilder.lineTo(10.0f, 5.0f)
        pathBuilder.lineTo(6.0f, 5.0f)
        pathBuilder.verticalLineToRelative(14.0f)
        pathBuilder.close()
        // Second bar covers x 14..18 over the same height: down from (14,5) to y=19, right to
        // x=18, up to y=5, then left 4 back to x=14.
        pathBuilder.moveTo(14.0f, 5.0f)
        pathBuilder.verticalLineToRelative(14.0f)
        pathBuilder.horizontalLineToRelative(4.0f)
        pathBuilder.lineTo(18.0f, 5.0f)
        pathBuilder.horizontalLineToRelative(-4.0f)
        pathBuilder.close()
        // Solid black fill at full alpha with a null stroke brush, so the stroke width, cap, join
        // and miter values draw nothing.
        val icon = builder.addPath(
            pathBuilder.nodes,
            PathFillType.NonZero,
            "",
            SolidColor(Color.Black),
            1.0f,
            null,
            1.0f,
            1.0f,
            StrokeCap.Butt,
            StrokeJoin.Miter,
            1.0f,
        ).build()
        // Storing the icon here makes every later read take the early return above.
        pauseIcon = icon
        return icon
    }
