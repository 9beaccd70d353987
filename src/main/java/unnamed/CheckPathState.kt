/*
 * Bundles two paths and a path measure, each created fresh by default.
 */
package unnamed

import androidx.compose.ui.graphics.Path

internal class CheckPathState(
    val checkPath: Path = Path(),
    val pathMeasure: PathMeasureSource = PathMeasureFactory.create(),
    val pathToDraw: Path = Path(),
)
