/*
 * Caches a target's transform as a float array plus its inverse, filling them lazily through the
 * getMatrix callback and recomputing only after invalidate marks them dirty. getInverseMatrixArray
 * builds on getMatrixArray, so asking for the inverse also refreshes the forward array. Both
 * methods hand back the same cached array instances, which later calls overwrite in place.
 */
package unnamed

import android.graphics.Matrix

internal class MatrixCache<T>(
    private val getMatrix: (target: T, outMatrix: Matrix) -> Unit
) {

    // Matrix objects
    private var matrix: Matrix? = null
    private var inverseMatrix: Matrix? = null

    // These fields store the matrices as float arrays.
    private var matrixArray: FloatArray? = null
    private var inverseMatrixArray: FloatArray? = null

    private var isMatrixDirty = true
    private var isInverseDirty = true
    private var isInverseValid = true

    fun getMatrixArray(target: T): FloatArray {
        val matrix = matrixArray ?: FloatArrays.create().also { matrixArray = it }
        if (!isMatrixDirty) {
            return matrix
        }
        val androidMatrix = this.matrix ?: Matrix().also { this.matrix = it }
        getMatrix(target, androidMatrix)
        val previous = inverseMatrix
        // Two Matrix objects alternate: the fresh fill is compared with the previous one, and the
        // array is rewritten only when they differ.
        if (previous == null || androidMatrix != previous) {
            MatrixTools[matrix] = androidMatrix
            // Keep the just-filled matrix for comparison on the next call
            this.matrix = previous
            inverseMatrix = androidMatrix
        }
        isMatrixDirty = false
        return matrix
    }

    fun getInverseMatrixArray(target: T): FloatArray? {
        val inverse = inverseMatrixArray ?: FloatArrays.create().also {
            inverseMatrixArray = it
        }
        if (isInverseDirty) {
            isInverseValid = invert(getMatrixArray(target), inverse)
            isInverseDirty = false
        }
        // Null when invert returns false for the current matrix.
        return if (isInverseValid) inverse else null
    }

    fun invalidate() {
        isMatrixDirty = true
        isInverseDirty = true
    }
}
