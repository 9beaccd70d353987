package unnamed

import kotlin.math.abs
import kotlin.math.pow

/**
 * Adapts this color space to the new [whitePoint] and returns an instance of this adapted color
 * space.
 *
 * The color space is adapted using the specified [adaptation] method. By default, the
 * adaptation is done using the [Bradford][ColorAdaptation.Bradford] method.
 *
 * Chromatic adaptation only supports [RgbColorSpace] instances. For other
 * types of color spaces, the color space is returned as-is.
 *
 * @see [ColorAdaptation]
 */
@JvmOverloads
fun ColorSpace2.adaptToWhitePoint(
    whitePoint: WhitePoint,
    adaptation: ColorAdaptation = ColorAdaptation.Bradford
): ColorSpace2 {
    // Only RGB color spaces are adapted.
    if (model != ColorSpaceId.Srgb) return this

    return with(this as RgbColorSpace) {
        // Coordinates within 1e-3 of each other count as the same white point, returning this
        // unchanged.
        if (isSameWhitePoint(this.whitePoint, whitePoint)) return this

        // chromaticAdaptationMatrix overwrites both arrays in place, so neither may be reused
        // afterwards.
        val dstWhitePoint = whitePoint.toXYZ()
        val srcWhitePoint = this.whitePoint.toXYZ()

        val adaptationTransform = chromaticAdaptationMatrix(adaptation.transform, srcWhitePoint, dstWhitePoint)
        // The adaptation is on the left, so it is applied after this space's own transform.
        val converted = multiplyMatrices(adaptationTransform, transform)
        return@with RgbColorSpace(this, converted, whitePoint)
    }
}

// Returns true when both whitePoints are similar enough to be the same.
internal fun isSameWhitePoint(first: WhitePoint, second: WhitePoint): Boolean {
    // Compare by ref first, then compare the coordinates with a tolerance.
    if (first === second) return true
    // Both x and y must be within the tolerance; either one differing returns false.
    return abs(first.x - second.x) < 1e-3f && abs(first.y - second.y) < 1e-3f
}

// Returns true if matrices are similar enough to consider equivalent.
internal fun matricesEqual(a: FloatArray, b: FloatArray): Boolean {
    if (a === b) return true
    for (n in a.indices) {
        // Both checks must fail for a mismatch; iterates a's indices, so b must be at least as
        // long.
        if (a[n].compareTo(b[n]) != 0 && abs(a[n] - b[n]) > 1e-3f) {
            return false
        }
    }
    return true
}

/**
 * Returns a [ColorTransform] that converts from this color space to [destination] using the
 * specified rendering intent. Transforms between color spaces with pre-defined ids are cached.
 */
internal fun ColorSpace2.getTransform(
    destination: ColorSpace2 = ColorSpaces.Srgb,
    intent: RenderIntent = RenderIntent.Perceptual
): ColorTransform {
    // The OR of two ints is negative exactly when either id is, so one sign test covers both.
    val sourceId = id
    val destId = destination.id

    // If one of the color spaces is not identified by a pre-defined ID,
    // create a connector and return without caching the result.
    if (sourceId or destId < 0) {
        return createConnector(this, destination, intent)
    }

    val cache = ConnectorCache.connectors

    // Each index of the table cache represents an entry computed from
    // a combination of its source color space ID, destination color space ID,
    // and rendering intent.
    val index = sourceId or (destId shl 6) or (intent.value shl 12)
    // Packs source into bits 0-5, destination into 6-11 and intent from bit 12, assuming ids below
    // 64. E.g. source 1, dest 2, intent 3 gives 1 + 128 + 12288 = 12417.
    var connector = cache.get(index)

    // A cache miss creates the connector once and stores it for every later call with the same
    // key.
    if (connector == null) {
        connector = createConnector(this, destination, intent)
        cache.set(index, connector)
    }

    return connector
}

private fun createConnector(
    sourceColorSpace: ColorSpace2,
    destColorSpace: ColorSpace2,
    intent: RenderIntent
): ColorTransform {
    // Identical color spaces get an identity connector.
    if (sourceColorSpace === destColorSpace) {
        // Reference equality only; two equal but distinct instances take the general paths below.
        return ColorTransform.identity(sourceColorSpace)
    }

    // Connections between two RGB color spaces use the RGB-specific transform.
    if (sourceColorSpace.model == ColorSpaceId.Srgb &&
        destColorSpace.model == ColorSpaceId.Srgb) {
        // Safe to cast because model was checked as Srgb on both sides just above.
        sourceColorSpace as RgbColorSpace
        destColorSpace as RgbColorSpace
        return ColorTransform.RgbTransform(sourceColorSpace, destColorSpace, intent)
    }

    return ColorTransform(sourceColorSpace, destColorSpace, intent)
}

// Inverts 3x3 matrix m and returns the result
internal fun invertMatrix3x3(m: FloatArray): FloatArray {
    val a11 = m[0]
    val a12 = m[3]
    val a13 = m[6]
    val a21 = m[1]
    val a22 = m[4]
    val a23 = m[7]
    val a31 = m[2]
    val a32 = m[5]
    val a33 = m[8]

    val b01 = a22 * a33 - a23 * a32
    val b11 = a23 * a31 - a21 * a33
    val b21 = a21 * a32 - a22 * a31

    // Arrays are column-major, so a12 comes from m[3]. A zero determinant gives Infinity or NaN
    // entries rather than an exception.
    val det = a11 * b01 + a12 * b11 + a13 * b21

    val inverted = FloatArray(m.size)
    inverted[0] = b01 / det
    inverted[1] = b11 / det
    inverted[2] = b21 / det
    inverted[3] = (a13 * a32 - a12 * a33) / det
    inverted[4] = (a33 * a11 - a13 * a31) / det
    inverted[5] = (a31 * a12 - a32 * a11) / det
    inverted[6] = (a12 * a23 - a13 * a22) / det
    inverted[7] = (a13 * a21 - a23 * a11) / det
    inverted[8] = (a11 * a22 - a12 * a21) / det
    return inverted
}

// Multiplies the 3x3 column-major matrix lhs with the 3x3 matrix rhs and
// returns the result
internal fun multiplyMatrices(lhs: FloatArray, rhs: FloatArray): FloatArray {
    val a11 = lhs[0]
    val a12 = lhs[3]
    val a13 = lhs[6]
    val a21 = lhs[1]
    val a22 = lhs[4]
    val a23 = lhs[7]
    val a31 = lhs[2]
    val a32 = lhs[5]
    val a33 = lhs[8]

    val b11 = rhs[0]
    val b12 = rhs[3]
    val b13 = rhs[6]
    val b21 = rhs[1]
    val b22 = rhs[4]
    val b23 = rhs[7]
    val b31 = rhs[2]
    val b32 = rhs[5]
    val b33 = rhs[8]

    return floatArrayOf(
        a11 * b11 + a12 * b21 + a13 * b31,
        a21 * b11 + a22 * b21 + a23 * b31,
        a31 * b11 + a32 * b21 + a33 * b31,
        a11 * b12 + a12 * b22 + a13 * b32,
        a21 * b12 + a22 * b22 + a23 * b32,
        a31 * b12 + a32 * b22 + a33 * b32,
        a11 * b13 + a12 * b23 + a13 * b33,
        a21 * b13 + a22 * b23 + a23 * b33,
        a31 * b13 + a32 * b23 + a33 * b33
    )
}

// Multiplies the 3x3 column-major matrix lhs with the 3x1 matrix rhs, stores the result
// in rhs and returns it
internal fun transformVectorInPlace(lhs: FloatArray, rhs: FloatArray): FloatArray {
    // Components are read first because rhs is overwritten as the result.
    val r = rhs[0]
    val g = rhs[1]
    val b = rhs[2]

    rhs[0] = lhs[0] * r + lhs[3] * g + lhs[6] * b
    rhs[1] = lhs[1] * r + lhs[4] * g + lhs[7] * b
    rhs[2] = lhs[2] * r + lhs[5] * g + lhs[8] * b

    return rhs
}

// Multiplies the 3x3 column-major matrix rhs with a diagonal matrix specified by the
// column matrix lhs and returns the result
internal fun multiplyDiagonal(lhs: FloatArray, rhs: FloatArray): FloatArray {
    val a0 = rhs[0] * lhs[0]
    val a1 = rhs[1] * lhs[1]
    val a2 = rhs[2] * lhs[2]
    val a3 = rhs[3] * lhs[0]
    val a4 = rhs[4] * lhs[1]
    val a5 = rhs[5] * lhs[2]
    val a6 = rhs[6] * lhs[0]
    val a7 = rhs[7] * lhs[1]
    val a8 = rhs[8] * lhs[2]
    return floatArrayOf(
        a0, a1, a2,
        a3, a4, a5,
        a6, a7, a8
    )
}

/**
 * Evaluates the inverse transfer function of the given transfer parameters
 * with the specified value of `x` and returns the result.
 */
internal fun inverseTransferFunction(
    x: Double,
    a: Double,
    b: Double,
    c: Double,
    d: Double,
    g: Double
): Double {
    // The threshold is d * c because the forward linear segment maps d to d * c. E.g. c = 0.5 and
    // d = 0.1 switch at 0.05.
    return if (x >= d * c) {
        (x.pow(1.0 / g) - b) / a
    } else {
        x / c
    }
}

/**
 * Evaluates the inverse transfer function of the given extended transfer parameters
 * with the specified value of `x` and returns the result.
 *
 * Compared to [inverseTransferFunction], `e` offsets `x` on the curved segment and `f`
 * offsets `x` on the linear segment.
 */
internal fun inverseTransferExtended(
    x: Double,
    a: Double,
    b: Double,
    c: Double,
    d: Double,
    e: Double,
    f: Double,
    g: Double
): Double {
    // Same threshold as inverseTransferFunction; f is not added to it.
    return if (x >= d * c) {
        ((x - e).pow(1.0 / g) - b) / a
    } else {
        (x - f) / c
    }
}

/**
 * Evaluates the transfer function of the given transfer parameters with the
 * specified value of `x` and returns the result.
 */
internal fun transferFunction(
    x: Double,
    a: Double,
    b: Double,
    c: Double,
    d: Double,
    g: Double
): Double {
    // At x equal to d the curved segment is used.
    return if (x >= d) {
        (a * x + b).pow(g)
    } else {
        x * c
    }
}

/**
 * Evaluates the transfer function of the given extended transfer parameters with the
 * specified value of `x` and returns the result.
 *
 * Compared to [transferFunction], `e` is added on the curved segment and `f` is added
 * on the linear segment.
 */
internal fun transferExtended(
    x: Double,
    a: Double,
    b: Double,
    c: Double,
    d: Double,
    e: Double,
    f: Double,
    g: Double
): Double {
    return if (x >= d) {
        (a * x + b).pow(g) + e
    } else {
        c * x + f
    }
}

/**
 * Evaluates [transferFunction] for the absolute value of `x` and returns the result
 * with the sign of `x`.
 */
internal fun transferSigned(
    x: Double,
    a: Double,
    b: Double,
    c: Double,
    d: Double,
    g: Double
): Double =
    Math.copySign(transferFunction(if (x < 0.0) -x else x, a, b, c, d, g), x)

/**
 * Evaluates [inverseTransferFunction] for the absolute value of `x` and returns the result
 * with the sign of `x`.
 */
internal fun inverseTransferSigned(
    x: Double,
    a: Double,
    b: Double,
    c: Double,
    d: Double,
    g: Double
): Double = Math.copySign(inverseTransferFunction(if (x < 0.0) -x else x, a, b, c, d, g), x)

// Computes the matrix that adapts colors from the source white point to the destination white point
internal fun chromaticAdaptationMatrix(
    matrix: FloatArray,
    srcWhitePoint: FloatArray,
    dstWhitePoint: FloatArray
): FloatArray {
    // Both white point arrays are modified and returned as srcAdapted and dstAdapted.
    val srcAdapted = transformVectorInPlace(matrix, srcWhitePoint)
    val dstAdapted = transformVectorInPlace(matrix, dstWhitePoint)
    // A zero source component makes its ratio Infinity or NaN.
    val ratio = floatArrayOf(
        dstAdapted[0] / srcAdapted[0],
        dstAdapted[1] / srcAdapted[1],
        dstAdapted[2] / srcAdapted[2]
    )

    // Builds inverse(M) * diag(ratio) * M, which scales each component of matrix's space by the
    // ratio of the two white points.
    return multiplyMatrices(invertMatrix3x3(matrix), multiplyDiagonal(ratio, matrix))
}
