/*
 * Builds a 24 by 24 dp filled vector icon on first access and keeps it in a file-level cache. The
 * getter returns the cached ImageVector when present; otherwise it builds a single path and stores
 * the result through also before returning it.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.graphics.vector.DefaultFillType

/**
 * Null until the first getter call; after that every call returns this instance.
 */
private var cachedIcon: ImageVector? = null

val Icons.Filled.OpenInNew: ImageVector
  get() {
    cachedIcon?.let { return it }
    return ImageVector.Builder(
        name = "Filled.OpenInNew",
        defaultWidth = 24.0.dp,
        defaultHeight = 24.0.dp,
        viewportWidth = 24.0f,
        viewportHeight = 24.0f
      )
      .apply {
        // One black-filled path with no stroke, so the stroke settings have no visible effect. The
        // first subpath traces a square frame left open at its upper right, and the second traces
        // an arrow pointing toward that corner.
        path(
            fill = SolidColor(Color.Black),
            pathFillType = DefaultFillType,
            stroke = null,
            strokeLineWidth = 1.0f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            strokeLineMiter = 1.0f,
            pathBuilder = {
              moveTo(19.0f, 19.0f)
              horizontalLineTo(5.0f)
              verticalLineTo(5.0f)
              horizontalLineToRelative(7.0f)
              verticalLineTo(3.0f)
              horizontalLineTo(5.0f)
              curveToRelative(-1.11f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
              verticalLineToRelative(14.0f)
              curveToRelative(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
              horizontalLineToRelative(14.0f)
              curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
              verticalLineToRelative(-7.0f)
              horizontalLineToRelative(-2.0f)
              verticalLineToRelative(7.0f)
              close()
              moveTo(14.0f, 3.0f)
              verticalLineToRelative(2.0f)
              horizontalLineToRelative(3.59f)
              lineToRelative(-9.83f, 9.83f)
              lineToRelative(1.41f, 1.41f)
              lineTo(19.0f, 6.41f)
              verticalLineTo(10.0f)
              horizontalLineToRelative(2.0f)
              verticalLineTo(3.0f)
              horizontalLineToRelative(-7.0f)
              close()
            }
          )
      }
      .build()
      .also { cachedIcon = it }
  }
