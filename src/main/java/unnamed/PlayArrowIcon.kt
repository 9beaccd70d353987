/*
 * Defines a filled play-arrow vector icon as an extension on Icons.Filled, built on first access
 * and kept in a file-level variable.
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

private var playArrowIcon: ImageVector? = null

val Icons.Filled.PlayArrow: ImageVector
	get() {
		// Once built, the cached vector is returned without rebuilding.
		if (playArrowIcon != null) return playArrowIcon!!
		playArrowIcon = ImageVector.Builder(
			name = "Filled.PlayArrow",
			defaultWidth = 24.dp, defaultHeight = 24.dp,
			viewportWidth = 24f, viewportHeight = 24f
		).apply {
			path(
				fill = SolidColor(Color.Black), fillAlpha = 1f,
				stroke = null, strokeAlpha = 1f,
				strokeLineWidth = 1f, strokeLineCap = StrokeCap.Butt,
				strokeLineJoin = StrokeJoin.Bevel, strokeLineMiter = 1f,
				pathFillType = DefaultFillType
			) {
				// The triangle starts at (8,5), runs down 14 units to (8,19), then goes to (19,12)
				// and closes back to the start, pointing right in the 24-unit viewport.
				moveTo(8f, 5f)
				verticalLineToRelative(14f)
				lineToRelative(11f, -7f)
				close()
			}
		}.build()
		return playArrowIcon!!
	}
