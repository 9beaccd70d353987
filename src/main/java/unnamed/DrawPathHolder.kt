/*
 * Holds one Compose AndroidPath, created with the holder and never reassigned.
 */
package unnamed

import androidx.compose.ui.graphics.AndroidPath

class DrawPathHolder() {
    val path: AndroidPath = AndroidPath()
}
