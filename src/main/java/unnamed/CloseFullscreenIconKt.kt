/*
 * Builds a 24 by 24 dp filled icon of two arrow shapes on the diagonal and exposes it as an
 * extension on Icons.Filled. One arrow sits in the top right and one in the bottom left, and each
 * points toward the center. The getter builds the ImageVector on first read, stores it in a
 * private file-level field, and returns that stored instance on later reads.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.graphics.vector.DefaultFillType

val Icons.Filled.CloseFullscreen: ImageVector
    get() {
        // Once the vector has been built, this returns it, so only the first read runs the builder
        // below.
        if (_closeFullscreen != null) return _closeFullscreen!!

        // The viewport matches the default size, so one path unit is one dp when the icon is drawn
        // at its default size.
        _closeFullscreen = ImageVector.Builder(
            name = "Filled.CloseFullscreen",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // The shape comes from its black fill alone, because no stroke brush is passed here.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 1f,
                strokeAlpha = 1f,
                strokeLineWidth = 1f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 1f,
                pathFillType = DefaultFillType,
            ) {
                // Top-right arrow: from (22, 3.41) it steps to (16.71, 8.7), then jumps to (20,
                // 12), runs left to (12, 12), goes up to (12, 4), moves out to (15.29, 7.29), then
                // reaches the corner (20.59, 2).
                moveTo(
                    22f,
                    3.41f,
                )
                lineToRelative(
                    -5.29f,
                    5.29f,
                )
                lineTo(
                    20f,
                    12f,
                )
                horizontalLineToRelative(
                    -8f,
                )
                verticalLineTo(
                    4f,
                )
                lineToRelative(
                    3.29f,
                    3.29f,
                )
                lineTo(
                    20.59f,
                    2f,
                )
                lineTo(
                    22f,
                    3.41f,
                )
                close()
                // Bottom-left arrow, mirrored through the center: (3.41, 22) to (8.7, 16.71), then
                // (12, 20), up to (12, 12), left to (4, 12), out to (7.29, 15.29), then (2,
                // 20.59).
                moveTo(
                    3.41f,
                    22f,
                )
                lineToRelative(
                    5.29f,
                    -5.29f,
                )
                lineTo(
                    12f,
                    20f,
                )
                verticalLineToRelative(
                    -8f,
                )
                horizontalLineTo(
                    4f,
                )
                lineToRelative(
                    3.29f,
                    3.29f,
                )
                lineTo(
                    2f,
                    20.59f,
                )
                lineTo(
                    3.41f,
                    22f,
                )
                close()
            }
        }.build()

        return _closeFullscreen!!
    }

/**
 * Null until the getter first runs, then holds the built icon.
 */
@Suppress("ObjectPropertyName")
private var _closeFullscreen: ImageVector? = null
