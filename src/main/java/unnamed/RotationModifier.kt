/*
 * Rotates content through a graphics layer and returns the modifier unchanged at zero degrees.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

fun Modifier.rotate(degrees: Float) = when (degrees) {
    0f -> this
    else -> graphicsLayer(rotationZ = degrees)
}
