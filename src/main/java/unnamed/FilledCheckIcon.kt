/*
 * Defines the filled check-mark icon as a Compose vector, built lazily and kept in a file-level
 * cache.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath

public val Icons.Filled.Check: ImageVector
    get() {
        // Built on first read, then the cached vector is returned on later reads.
        if (_Check != null) {
            return _Check!!
        }
        // Outline of the tick: the short arm runs down-left from (9, 16.17) to (4.83, 12), then
        // the path goes across to the long arm ending near (21, 7) and closes back at the start.
        _Check = materialIcon(name = "Filled.Check") {
            materialPath {
                moveTo(9.0f, 16.17f)
                lineTo(4.83f, 12.0f)
                lineToRelative(-1.42f, 1.41f)
                lineTo(9.0f, 19.0f)
                lineTo(21.0f, 7.0f)
                lineToRelative(-1.41f, -1.41f)
                close()
            }
        }
        return _Check!!
    }

/**
 * Null until Icons.Filled.Check is first read.
 */
private var _Check: ImageVector? = null
