package unnamed

/**
 * Color point to represent a reference white point.
 *
 * @property x First cartesian coordinate in the CIE xyY color space.
 * @property y Second cartesian coordinate in the CIE xyY color space.
 */
 data class WhitePoint(val x: Float, val y: Float) {

    /**
     * Creates a white point from XYZ components, normalized to xy chromaticity.
     */
    constructor(x: Float, y: Float, z: Float) : this(x, y, z, x + y + z)

    /**
     * For example, XYZ (0.95, 1.0, 1.09) has sum 3.04, giving x ≈ 0.3125 and y ≈ 0.3289. A zero
     * sum yields NaN or infinity.
     */
    private constructor(x: Float, y: Float, z: Float, sum: Float) : this(x / sum, y / sum)

    /**
     * Yields an array with the XYZ components of this white point,
     * with the Y component normalized to 1.
     */
     fun toXYZ(): FloatArray {
        // For example, (0.3125, 0.3289) gives about (0.95, 1.0, 1.09). A y of 0 makes X and Z
        // infinite or NaN.
        return floatArrayOf(x / y, 1.0f, (1.0f - x - y) / y)
    }
}
