/*
 * Lazily builds the filled Visibility icon as a 24 by 24 ImageVector and stores it in a file-level
 * variable, so later reads return that same instance. Its path has three closed subpaths: an outer
 * outline with points at (1,12) and (23,12), then circles of radius 5 and radius 3 around (12,12).
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin

// ─── Visibility icon ─────────────────────────────────────────────────────────
private var cachedVisibility: ImageVector? = null

/**
 * The builder runs only while cachedVisibility is null; also stores the built vector for later
 * reads.
 */
internal val Icons.Filled.Visibility: ImageVector
    get() = cachedVisibility ?: ImageVector.Builder(
        name = "Filled.Visibility",
        defaultWidth = Dp(24f),
        defaultHeight = Dp(24f),
        viewportWidth = 24f,
        viewportHeight = 24f,
        autoMirror = false
    ).d(
        PathBuilder().apply {
            moveTo(x = 12f, y = 4.5f)
            curveTo(
                x1 = 7f,
                y1 = 4.5f,
                x2 = 2.73f,
                y2 = 7.61f,
                x3 = 1f,
                y3 = 12f
            )
            // From (1,12), the relative curves reach (12,19.5), then (23,12), and then return to
            // (12,4.5), closing the outline.
            curveToRelative(1.73f, 4.39f, 6f, 7.5f, 11f, 7.5f)
            reflectiveCurveToRelative(9.27f, -3.11f, 11f, -7.5f)
            curveToRelative(-1.73f, -4.39f, -6f, -7.5f, -11f, -7.5f)
            close()
            // Four relative curves starting at (12,17) pass through (7,12), (12,7) and (17,12)
            // back to the start, tracing a radius-5 circle.
            moveTo(x = 12f, y = 17f)
            curveToRelative(-2.76f, 0f, -5f, -2.24f, -5f, -5f)
            reflectiveCurveToRelative(2.24f, -5f, 5f, -5f)
            reflectiveCurveToRelative(5f, 2.24f, 5f, 5f)
            reflectiveCurveToRelative(-2.24f, 5f, -5f, 5f)
            close()
            // Same pattern at radius 3: from (12,9), the curves pass through (9,12), (12,15) and
            // (15,12) back to (12,9).
            moveTo(x = 12f, y = 9f)
            curveToRelative(-1.66f, 0f, -3f, 1.34f, -3f, 3f)
            reflectiveCurveToRelative(1.34f, 3f, 3f, 3f)
            reflectiveCurveToRelative(3f, -1.34f, 3f, -3f)
            reflectiveCurveToRelative(-1.34f, -3f, -3f, -3f)
            close()
        }.nodes,
        VectorKt.a(),
        "",
        SolidColor(Color.a()),
        1f,
        null,
        1f,
        1f,
        StrokeCap.a(),
        StrokeJoin.a(),
        1f
    ).f()
        .also { cachedVisibility = it }
