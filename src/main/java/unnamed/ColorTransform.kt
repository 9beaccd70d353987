/*
 * Converts colors packed in a Long from one color space to another. The general path reads the
 * channels, converts them into XYZ through transformSource, optionally scales each XYZ axis by
 * three factors, and writes the result through transformDestination into destination. The
 * secondary constructor picks RGB spaces adapted to D50 and takes the factors from buildMatrix.
 * RgbTransform folds both conversions into one precomputed 3x3 matrix between linear values, and
 * identity returns its input unchanged.
 */
package unnamed

/**
 * transformSource and transformDestination are the spaces actually used for the XYZ round trip,
 * while source and destination are the spaces the caller asked for; a null transformMatrix means
 * no per-axis scaling.
 */
internal open class ColorTransform(
    private val source: ColorSpace,
    private val destination: ColorSpace,
    private val transformSource: ColorSpace,
    private val transformDestination: ColorSpace,
    private val renderIntent: RenderIntent,
    private val transformMatrix: FloatArray?
) {

    /**
     * RGB spaces are adapted to D50 so both sides meet in one XYZ. buildMatrix adds the per-axis
     * white scaling only for absolute intent.
     */
    @Suppress("AutoBoxing")
    constructor(source: ColorSpace, destination: ColorSpace, renderIntent: RenderIntent) : this(
        source,
        destination,
        if (source.model == ColorModel.Rgb) source.adaptToWhitePoint(CieWhitePoints.IlluminantD50)
        else source,
        if (destination.model == ColorModel.Rgb) destination.adaptToWhitePoint(CieWhitePoints.IlluminantD50)
        else destination,
        renderIntent,
        buildMatrix(source, destination, renderIntent)
    )

    open fun transform(color: Long): Long {

        // Move to XYZ space
        val r = color.red
        val g = color.green
        val b = color.blue
        val a = color.alpha

        val xy = transformSource.toXyPacked(r, g, b);
        // toXyPacked returns x's float bits in the upper 32 bits and y's in the lower 32; the mask
        // keeps only y's bits before the Int conversion.
        var x = Float.fromBits((xy shr 32).toInt())
        var y = Float.fromBits((xy and 0xFFFFFFFF).toInt())
        var z = transformSource.toZ(r, g, b)

        // Adapt to destination if required
        transformMatrix?.let {
            // Only three entries are read, one factor per axis, and buildMatrix yields them only
            // for absolute intent with exactly one RGB side.
            x *= it[0]
            y *= it[1]
            z *= it[2]
        }

        // Back to RGB
        return transformDestination.fromXyz(x, y, z, a, destination)
    }

    /**
     * Passes null factors to the parent and overrides transform, so the XYZ path above is never
     * taken; the whole conversion lives in matrix.
     */
    internal class RgbTransform(
        private val source: Rgb,
        private val destination: Rgb,
        renderIntent: RenderIntent
    ) : ColorTransform(source, destination, source, destination, renderIntent, null) {

        private val matrix: FloatArray

        init {
            matrix = computeMatrix(source, destination, renderIntent)
        }

        private fun computeMatrix(
            source: Rgb, destination: Rgb,
            renderIntent: RenderIntent
        ): FloatArray {
            // With equal whites no adaptation or intent scaling applies, so the matrix is just
            // XYZ-to-destination times source-to-XYZ.
            if (source.whitePoint.isSameWhitePoint(destination.whitePoint)) {
                return multiplyMatrices(destination.fromXyzMatrix, source.toXyzMatrix)
            }

            var transform = source.toXyzMatrix
            var inverseTransform = destination.fromXyzMatrix
            val transformSrc = source.whitePoint.toXYZ()
            val transformDst = destination.whitePoint.toXYZ()
            // A source whose white is not D50 gets a Bradford matrix from its white to
            // CieWhitePoints.whitePointXyz, applied after its toXyzMatrix.
            if (!source.whitePoint.isSameWhitePoint(CieWhitePoints.IlluminantD50)) {
                transform = chromaticAdaptationMatrix(
                    ColorAdaptation.Bradford.transform, transformSrc,
                    CieWhitePoints.whitePointXyz.copyOf()
                )
                transform = multiplyMatrices(transform, source.toXyzMatrix)
            }
            // For the destination the adaptation is combined with toXyzMatrix and then inverted,
            // giving a matrix from adapted XYZ back to destination RGB.
            if (!destination.whitePoint.isSameWhitePoint(CieWhitePoints.IlluminantD50)) {
                inverseTransform = chromaticAdaptationMatrix(
                    ColorAdaptation.Bradford.transform,
                    transformDst, CieWhitePoints.whitePointXyz.copyOf()
                )
                inverseTransform =
                    multiplyMatrices(inverseTransform, destination.toXyzMatrix)
                inverseTransform = invertMatrix3x3(inverseTransform)
            }
            // Absolute intent scales each axis by source white over destination white. When both
            // whites are equal, every factor is 1.
            if (renderIntent == RenderIntent.Absolute) {
                val scale = floatArrayOf(
                    transformSrc[0] / transformDst[0],
                    transformSrc[1] / transformDst[1], transformSrc[2] / transformDst[2]
                )
                // Example: whites of (0.95, 1.00, 1.09) and (0.96, 1.00, 0.82) give factors of
                // about 0.99, 1.00 and 1.33.
                transform = multiplyDiagonal(scale, transform)
            }
            // Order matters: source RGB goes to XYZ first, then XYZ goes to destination RGB.
            transform = multiplyMatrices(inverseTransform, transform)
            return transform
        }

        override fun transform(color: Long): Long {
            val r = color.red
            val g = color.green
            val b = color.blue
            val a = color.alpha
            // Channels are linearized with the source's eotf curve first, because the matrix works
            // on linear values.
            val oetf = source.eotf.transform(r.toDouble()).toFloat()
            val oetfG = source.eotf.transform(g.toDouble()).toFloat()
            val oetfB = source.eotf.transform(b.toDouble()).toFloat()
            // matrix is read column-major: indices 0, 3 and 6 form the row that yields red.
            val rPrime = matrix[0] * oetf + matrix[3] * oetfG + matrix[6] * oetfB
            val gPrime = matrix[1] * oetf + matrix[4] * oetfG + matrix[7] * oetfB
            val bPrime = matrix[2] * oetf + matrix[5] * oetfG + matrix[8] * oetfB
            // Re-encodes with the destination's oetf curve; alpha passes through untouched.
            return ColorConverter.pack(
                destination.oetf.transform(rPrime.toDouble()).toFloat(),
                destination.oetf.transform(gPrime.toDouble()).toFloat(),
                destination.oetf.transform(bPrime.toDouble()).toFloat(),
                a,
                destination
            )
        }
    }

    companion object {

        private fun buildMatrix(
            source: ColorSpace,
            destination: ColorSpace,
            renderIntent: RenderIntent
        ): FloatArray? {

            // render intent must be absolute; otherwise no need for the matrix
            if (renderIntent != RenderIntent.Absolute) {
                return null
            }
            val srcRgb = source.model == ColorModel.Rgb
            val dstRgb = destination.model == ColorModel.Rgb
            // the matrix is only needed when exactly one of the color spaces is RGB
            if (srcRgb && dstRgb) {
                return null
            }
            if (!srcRgb && !dstRgb) {
                return null
            }
            // The cast holds because exactly one side is RGB here. Its white is divided by
            // whitePointXyz when RGB is the source, and whitePointXyz is divided by its white when
            // RGB is the destination.
            val rgb = (if (srcRgb) source else destination) as Rgb
            val srcXyz = if (srcRgb) rgb.whitePoint.toXYZ() else CieWhitePoints.whitePointXyz
            val dstXyz = if (dstRgb) rgb.whitePoint.toXYZ() else CieWhitePoints.whitePointXyz
            return floatArrayOf(
                srcXyz[0] / dstXyz[0],
                srcXyz[1] / dstXyz[1],
                srcXyz[2] / dstXyz[2]
            )
        }

        /**
         * The constructor still adapts the spaces and builds factors, but the override returns the
         * color unchanged.
         */
        fun identity(source: ColorSpace) = object : ColorTransform(
            source, source,
            RenderIntent.Perceptual
        ) {
            override fun transform(color: Long): Long {
                return color
            }
        }
    }
}
