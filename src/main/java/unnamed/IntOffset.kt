/*
 * Mixes float Offset with integer IntOffset: it adds or subtracts per axis and rounds each
 * coordinate half up, so (1.5, -1.5) becomes (2, -1).
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntOffset

fun packOffset(x: Int, y: Int) = IntOffset(x, y)

operator fun Offset.minus(offset: IntOffset): Offset = Offset(x - offset.x, y - offset.y)

operator fun Offset.plus(offset: IntOffset): Offset = Offset(x + offset.x, y + offset.y)

fun Offset.round(): IntOffset = packOffset(Math.round(x), Math.round(y))
