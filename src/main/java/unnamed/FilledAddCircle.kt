/*
 * Supplies the filled add-circle vector icon as an Icons.Filled extension property, building the
 * ImageVector on first access and returning that same instance on every later access.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath

/**
 * Null until the getter first runs; afterwards it holds the built icon, so the path commands below
 * are not executed again.
 */
private var filledAddCircle: ImageVector? = null

val Icons.Filled.addCircle: ImageVector
    get() {
        if (filledAddCircle != null) {
            return filledAddCircle!!
        }
        // One path with two closed subpaths: the first traces the round outer shape from four
        // curve segments, the second traces a cross-shaped outline inside it.
        filledAddCircle = materialIcon(name = "Filled.AddCircle") {
            materialPath {
                moveTo(12.0f, 2.0f)
                curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
                reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
                reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
                close()
                moveTo(17.0f, 13.0f)
                horizontalLineToRelative(-4.0f)
                verticalLineToRelative(4.0f)
                horizontalLineToRelative(-2.0f)
                verticalLineToRelative(-4.0f)
                lineTo(7.0f, 13.0f)
                verticalLineToRelative(-2.0f)
                horizontalLineToRelative(4.0f)
                lineTo(11.0f, 7.0f)
                horizontalLineToRelative(2.0f)
                verticalLineToRelative(4.0f)
                horizontalLineToRelative(4.0f)
                verticalLineToRelative(2.0f)
                close()
            }
        }
        return filledAddCircle!!
    }
