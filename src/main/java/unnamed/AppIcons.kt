package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Code
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Material's icon sets, under the name that the icon files in this package extend: AppIcons is
 * [Icons].
 */
typealias AppIcons = Icons

/** The Filled set under AppIcons.Filled and AppIcons.filled (a type alias does not reach a nested object). */
val AppIcons.Filled: Icons.Filled get() = Icons.Filled
@get:JvmName("getFilledSet") val AppIcons.filled: Icons.Filled get() = Icons.Filled

/** The clear (x) icon of the set. */
fun Icons.Filled.getClearIcon(): ImageVector = Icons.Filled.Clear

/** The code (</>) icon of the developer settings row. */
fun AppIcons.code(): ImageVector = Icons.Filled.Code
