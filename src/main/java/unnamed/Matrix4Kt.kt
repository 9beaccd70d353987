/*
 * Inverts a 4x4 float matrix using 2x2 sub-determinants, writing the result into a caller-supplied
 * array.
 */
package unnamed

/**
 * Inverts this 4x4 matrix into [other]. Returns false and leaves [other]
 * untouched when the matrix is singular.
 */
fun FloatArray.invert(other: FloatArray): Boolean {
    // All sixteen values are copied to locals before any write, so other may be this same array.
    // Both arrays need at least 16 entries, or indexing throws.
    val m00 = this[0]
    val m01 = this[1]
    val m02 = this[2]
    val m03 = this[3]
    val m10 = this[4]
    val m11 = this[5]
    val m12 = this[6]
    val m13 = this[7]
    val m20 = this[8]
    val m21 = this[9]
    val m22 = this[10]
    val m23 = this[11]
    val m30 = this[12]
    val m31 = this[13]
    val m32 = this[14]
    val m33 = this[15]
    // 2x2 sub-determinants of the upper and lower halves
    val b00 = m00 * m11 - m01 * m10
    val b01 = m00 * m12 - m02 * m10
    val b02 = m00 * m13 - m03 * m10
    val b03 = m01 * m12 - m02 * m11
    val b04 = m01 * m13 - m03 * m11
    val b05 = m02 * m13 - m03 * m12
    val b06 = m20 * m31 - m21 * m30
    val b07 = m20 * m32 - m22 * m30
    val b08 = m20 * m33 - m23 * m30
    val b09 = m21 * m32 - m22 * m31
    val b10 = m21 * m33 - m23 * m31
    val b11 = m22 * m33 - m23 * m32
    // Calculate the determinant
    val det = b00 * b11 - b01 * b10 + b02 * b09 + b03 * b08 - b04 * b07 + b05 * b06
    // Only an exact zero stops here; a nearly singular matrix goes on and yields very large
    // entries.
    if (det == 0f) {
        return false
    }
    // Each output is a cofactor scaled by 1/det. For example, for diag(2,2,2,2), b00 and b11 are 4
    // and the others are 0, so det is 16 and other[0] = 2*4/16 = 0.5.
    val invDet = 1.0f / det
    other[0] = (m11 * b11 - m12 * b10 + m13 * b09) * invDet
    other[1] = (-m01 * b11 + m02 * b10 - m03 * b09) * invDet
    other[2] = (m31 * b05 - m32 * b04 + m33 * b03) * invDet
    other[3] = (-m21 * b05 + m22 * b04 - m23 * b03) * invDet
    other[4] = (-m10 * b11 + m12 * b08 - m13 * b07) * invDet
    other[5] = (b11 * m00 - m02 * b08 + m03 * b07) * invDet
    other[6] = (-m30 * b05 + m32 * b02 - m33 * b01) * invDet
    other[7] = (b05 * m20 - m22 * b02 + m23 * b01) * invDet
    other[8] = (m10 * b10 - m11 * b08 + m13 * b06) * invDet
    other[9] = (-m00 * b10 + b08 * m01 - m03 * b06) * invDet
    other[10] = (m30 * b04 - m31 * b02 + m33 * b00) * invDet
    other[11] = (-m20 * b04 + b02 * m21 - m23 * b00) * invDet
    other[12] = (-m10 * b09 + m11 * b07 - m12 * b06) * invDet
    other[13] = (m00 * b09 - m01 * b07 + m02 * b06) * invDet
    other[14] = (-m30 * b03 + m31 * b01 - m32 * b00) * invDet
    other[15] = (m20 * b03 - m21 * b01 + m22 * b00) * invDet
    return true
}
