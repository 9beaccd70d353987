/*
 * Exposes Compose's zIndex modifier under the same name from this package.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex as libraryZIndex

fun Modifier.zIndex(zIndex: Float): Modifier = libraryZIndex(zIndex)
