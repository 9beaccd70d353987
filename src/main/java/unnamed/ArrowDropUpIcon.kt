/*
 * Builds the filled up-arrow icon on first read, keeps it in a private top-level variable, and
 * returns that same vector on every later read.
 */
package unnamed

import androidx.compose.material.icons.Icons

public val Icons.Filled.ArrowDropUp: ImageVector
    get() {
        if (_arrowDropUp != null) {
            return _arrowDropUp!!
        }
        _arrowDropUp = materialIcon("Filled.ArrowDropUp") {
            materialPath {
                // From (7,14) the relative lines reach (12,9) and then (17,14), and close joins
                // back to the start, so the triangle points up.
                moveTo(7.0f, 14.0f)
                lineToRelative(5.0f, -5.0f)
                lineToRelative(5.0f, 5.0f)
                close()
            }
        }
        return _arrowDropUp!!
    }

private var _arrowDropUp: ImageVector? = null
