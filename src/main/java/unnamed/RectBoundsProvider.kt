/*
 * Single-method contract for anything that reports its bounds as a Rect.
 */
package unnamed

import android.graphics.Rect

interface RectBoundsProvider {
    fun getBounds(): Rect
}
