/*
 * Builds a filled 24 by 24 plus-sign vector on the first call and keeps it in a file-level
 * variable, so later calls return that same ImageVector and skip rebuilding the path.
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
 * Null until the first call to addIcon, which fills it.
 */
private var cachedAddIcon: ImageVector? = null

fun Icons.Filled.addIcon(): ImageVector {
    val addIcon = cachedAddIcon
    if (addIcon != null) {
        return addIcon
    }

    val newIcon =
        ImageVector
            .Builder(
                name = "Filled.Add",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
            ).apply {
                path(
                    fill = SolidColor(Color.Black),
                    fillAlpha = 1.0f,
                    stroke = null,
                    strokeAlpha = 1.0f,
                    strokeLineWidth = 1.0f,
                    strokeLineCap = StrokeCap.Butt,
                    strokeLineJoin = StrokeJoin.Bevel,
                    strokeLineMiter = 1.0f,
                    pathFillType = DefaultFillType,
                ) {
                    // Traces the plus as one 12-sided outline. Each arm is 2 units thick and runs
                    // from 5 to 19 along its axis, centred on (12, 12). For example, the bottom
                    // arm goes from (13, 13) down to (13, 19), across to (11, 19) and back up to
                    // (11, 13).
                    moveTo(19.0f, 13.0f)
                    horizontalLineToRelative(-6.0f)
                    verticalLineToRelative(6.0f)
                    horizontalLineToRelative(-2.0f)
                    verticalLineToRelative(-6.0f)
                    // This is an absolute move among relative ones, taking the pen from (11, 13)
                    // to the left edge at (5, 13).
                    horizontalLineTo(5.0f)
                    verticalLineToRelative(-2.0f)
                    horizontalLineToRelative(6.0f)
                    verticalLineTo(5.0f)
                    horizontalLineToRelative(2.0f)
                    verticalLineToRelative(6.0f)
                    horizontalLineToRelative(6.0f)
                    verticalLineToRelative(2.0f)
                    close()
                }
            }.build()

    // Stored before returning, so the next call takes the early return above.
    cachedAddIcon = newIcon
    return newIcon
}
