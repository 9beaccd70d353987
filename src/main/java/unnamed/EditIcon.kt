package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.ui.graphics.vector.ImageVector

public val Icons.Filled.EditIcon: ImageVector
    get() {
        // Built once and cached in _editIcon. Later reads return the same instance.
        if (_editIcon != null) {
            return _editIcon!!
        }
        // Coordinates are in materialIcon's 24x24 viewport. For example,
        // horizontalLineToRelative(3.75f) goes from (3, 21) to (6.75, 21). lineToRelative(-3.75f,
        // -3.75f) goes from (17.81, 9.94) to (14.06, 6.19).
        _editIcon = materialIcon(name = "Filled.Edit") {
            materialPath {
                // M 3.0f, 17.25f
                moveTo(3.00f, 17.25f)
                // V 21.0f
                verticalLineTo(21.00f)
                // h 3.75f
                horizontalLineToRelative(3.75f)
                // L 17.81f, 9.94f
                lineTo(17.81f, 9.94f)
                // l -3.75f, -3.75f
                lineToRelative(-3.75f, -3.75f)
                // L 3.0f, 17.25f
                lineTo(3.00f, 17.25f)
                // Z
                close()
                // M 20.71f, 7.04f
                moveTo(20.71f, 7.04f)
                // c 0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f
                curveToRelative(0.39f, -0.39f, 0.39f, -1.02f, 0.00f, -1.41f)
                // l -2.34f, -2.34f
                lineToRelative(-2.34f, -2.34f)
                // c -0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f
                curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.00f)
                // l -1.83f, 1.83f
                lineToRelative(-1.83f, 1.83f)
                // l 3.75f, 3.75f
                lineToRelative(3.75f, 3.75f)
                // l 1.83f, -1.83f
                lineToRelative(1.83f, -1.83f)
                // Z
                close()
            }
        }
        return _editIcon!!
    }

/**
 * Stays null until the first read of EditIcon.
 */
private var _editIcon: ImageVector? = null
