package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.ui.graphics.vector.ImageVector

public val Icons.Filled.Brightness2Icon: ImageVector
    get() {
        // Built once and cached in _brightness2Icon. Later reads return the same instance.
        if (_brightness2Icon != null) {
            return _brightness2Icon!!
        }
        // Coordinates are in a 24x24 viewport. For example, the first relative curve goes from
        // (10, 2) and ends at (5, 3.35).
        _brightness2Icon = materialIcon(name = "Filled.Brightness2") {
            materialPath {
                // M 10.0f, 2.0f
                moveTo(10.00f, 2.00f)
                // c -1.82f, 0.0f, -3.53f, 0.5f, -5.0f, 1.35f
                curveToRelative(-1.82f, 0.00f, -3.53f, 0.50f, -5.00f, 1.35f)
                // C 7.99f, 5.08f, 10.0f, 8.3f, 10.0f, 12.0f
                curveTo(7.99f, 5.08f, 10.00f, 8.30f, 10.00f, 12.00f)
                // s -2.01f, 6.92f, -5.0f, 8.65f
                reflectiveCurveToRelative(-2.01f, 6.92f, -5.00f, 8.65f)
                // C 6.47f, 21.5f, 8.18f, 22.0f, 10.0f, 22.0f
                curveTo(6.47f, 21.50f, 8.18f, 22.00f, 10.00f, 22.00f)
                // c 5.52f, 0.0f, 10.0f, -4.48f, 10.0f, -10.0f
                curveToRelative(5.52f, 0.00f, 10.00f, -4.48f, 10.00f, -10.00f)
                // S 15.52f, 2.0f, 10.0f, 2.0f
                reflectiveCurveTo(15.52f, 2.00f, 10.00f, 2.00f)
                // Z
                close()
            }
        }
        return _brightness2Icon!!
    }

/**
 * Stays null until the first read of Brightness2Icon.
 */
private var _brightness2Icon: ImageVector? = null
