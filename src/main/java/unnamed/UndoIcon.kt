/*
 * Adds a 24dp auto-mirrored filled undo icon to Icons.AutoMirrored.Filled as a Compose
 * ImageVector. The first call to the getter builds the icon and stores it in a file-level
 * variable, and later calls return that stored instance. The icon is a single closed path filled
 * black: a curved band that ends in an arrowhead on the left.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Null until the getter has run once, then holds the built icon.
 */
private var cachedIcon: ImageVector? = null

public val Icons.AutoMirrored.Filled.Undo: ImageVector
    get() {
        val current = cachedIcon
        if (current != null) return current

        // The viewport is 24 by 24, matching the 24dp size, so one path unit equals one dp.
        // autoMirror flips the icon in right-to-left layouts. The result is stored in cachedIcon
        // before it is returned.
        return ImageVector.Builder(
            name = "AutoMirrored.Filled.Undo",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
            autoMirror = true
        ).apply {
            path(
                name = "",
                fill = SolidColor(Color.Black),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 1f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1f,
                pathFillType = DefaultFillType
            ) {
                // The path starts at (12.5, 8) and curves down-left to (5.6, 10.6).
                moveTo(12.5f, 8f)
                curveToRelative(-2.65f, 0f, -5.05f, .99f, -6.9f, 2.6f)
                // It goes to (2, 7), down to (2, 16) and right to (11, 16), forming the arrowhead
                // corner.
                lineTo(2f, 7f)
                verticalLineToRelative(9f)
                horizontalLineToRelative(9f)
                // It moves back to (7.38, 12.38), then the inner arc rises to (12.5, 10.5) and
                // sweeps to (20.1, 16).
                lineToRelative(-3.62f, -3.62f)
                curveToRelative(1.39f, -1.16f, 3.16f, -1.88f, 5.12f, -1.88f)
                curveToRelative(3.54f, 0f, 6.55f, 2.31f, 7.6f, 5.5f)
                // It steps out to (22.47, 15.22) to give the band its thickness, and the outer
                // curve returns to (12.5, 8).
                lineToRelative(2.37f, -.78f)
                curveTo(21.08f, 11.03f, 17.15f, 8f, 12.5f, 8f)
                close()
            }
        }.build().also { cachedIcon = it }
    }
