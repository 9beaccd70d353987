package unnamed

import androidx.compose.material.icons.Icons

/**
 * Material's icon sets, under the names that the icon files in this package extend:
 * AppIcons is [Icons], FilledIconsScope its Filled (default) set.
 */
typealias AppIcons = Icons

typealias FilledIconsScope = Icons.Filled

typealias FilledIcons = Icons.Filled
