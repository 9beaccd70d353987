/*
 * Reads the color matrix held by a color filter and returns its values as a float array.
 */
package unnamed

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter

internal object ColorMatrixExtractor {
    fun extractMatrix(colorFilter: ColorMatrixColorFilter): FloatArray {
        val colorMatrix = ColorMatrix()
        colorFilter.getColorMatrix(colorMatrix)
        return FloatArrays.fromArray(colorMatrix.array)
    }
}
