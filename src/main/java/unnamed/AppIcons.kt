package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Code
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Material's icon sets, under the names that the icon files in this package extend:
 * AppIcons is [Icons], FilledIconsScope its Filled (default) set.
 */
typealias AppIcons = Icons

typealias FilledIconsScope = Icons.Filled

typealias FilledIcons = Icons.Filled

/** The Filled set under AppIcons.Filled and AppIcons.filled (a type alias does not reach a nested object). */
val AppIcons.Filled: FilledIcons get() = FilledIcons
@get:JvmName("getFilledSet") val AppIcons.filled: FilledIcons get() = FilledIcons

/** The clear (x) icon of the set. */
fun FilledIcons.getClearIcon(): ImageVector = Icons.Filled.Clear

/** The code (</>) icon of the developer settings row. */
fun AppIcons.code(): ImageVector = Icons.Filled.Code
