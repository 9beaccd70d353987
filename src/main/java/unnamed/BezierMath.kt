/*
 * Finds the extremes and zero crossings of one-dimensional cubic Bezier curves over the parameter
 * range [0, 1]. getBezierBounds solves the curve's derivative through solveQuadraticRoots and
 * addRootIfInRange, writing the parameters into a caller-supplied array, and then evaluates the
 * curve at them to get a packed min and max. findCubicRoot solves the curve's power-basis cubic
 * directly, falling back to the quadratic or linear formula when the leading terms vanish. Every
 * candidate passes the same snap-to-[0, 1] rule, and the object holds no state.
 */
package unnamed

object BezierMath {

    fun addRoot(root: Float, roots: FloatArray, offset: Int): Int {
        return addRootIfInRange(root, roots, offset)
    }

    /**
     * Packs min then max through FloatPacking.packFloats, and overwrites up to three slots of
     * roots from offset. Example: p0 0, p1 1, p2 1, p3 0 gives a 3, b 0, c -3. The derivative root
     * is 0.5. The inflection denominator is 0, so that value is infinite and rejected. The curve
     * at 0.5 is 0.75, so the bounds are 0 and 0.75.
     */
    fun getBezierBounds(
        p0: Float,
        p1: Float,
        p2: Float,
        p3: Float,
        roots: FloatArray,
        offset: Int
    ): Long {
        // a, b and c are the control values of the curve's derivative, a quadratic Bezier, so its
        // zeros in range are the interior extremes.
        val a = 3.0f * (p1 - p0)
        val b = 3.0f * (p2 - p1)
        val c = 3.0f * (p3 - p2)
        val quadraticRoots = solveQuadraticRoots(a, b, c, roots, offset)
        // Also samples where the derivative's own slope is zero. That point lies on the curve, so
        // adding it can never push the bounds past the curve.
        val rootsCount =
            quadraticRoots + addRoot(-(2.0f * (b - a)) / (2.0f * (c - b) - 2.0f * (b - a)), roots, offset + quadraticRoots)
        var min = minOf(p0, p3)
        var max = maxOf(p0, p3)
        for (i in 0 until rootsCount) {
            val cubicBezierPoint = cubicBezierPoint(p0, p1, p2, p3, roots[offset + i])
            min = minOf(min, cubicBezierPoint)
            max = maxOf(max, cubicBezierPoint)
        }
        return FloatPacking.packFloats(min, max)
    }

    /**
     * Evaluates, in nested form, a cubic Bezier whose ends are fixed at 0 and 1, with cp1 and cp2
     * as its inner control values. Example: cp1 0, cp2 1 and x 0.5 give 0.5.
     */
    fun cubicBezierTerm(cp1: Float, cp2: Float, x: Float): Float {
        return (((cp1 - cp2 + 0.33333334f) * x + (cp2 - 2.0f * cp1)) * x + cp1) * 3.0f * x
    }

    /**
     * The four-point cubic Bezier grouped by powers of x, so x 0 gives p0 and x 1 gives p3.
     */
    private fun cubicBezierPoint(p0: Float, p1: Float, p2: Float, p3: Float, x: Float): Float {
        return (((((p3 + (3.0f * (p1 - p2))) - p0) * x) + ((p2 - (2.0f * p1)) + p0) * 3.0f) * x + (p1 - p0) * 3.0f) * x + p0
    }

    // Returns the first root in [0, 1] of the cubic Bezier polynomial, or NaN if there is none
    fun findCubicRoot(x0: Float, cp1: Float, cp2: Float, x3: Float): Float {
        // The equation solved is c t^3 + a t^2 + b t + x1 = 0, the curve's power-basis form with
        // x1 as the constant term.
        val x1 = x0.toDouble()
        val cp13 = cp1.toDouble()
        val cp23 = cp2.toDouble()
        val a = (x1 - cp13 * 2.0 + cp23) * 3.0
        val b = (cp1 - x0) * 3.0
        val c = -x0 + (cp1 - cp2) * 3.0 + x3
        // A near-zero cubic term falls back to the quadratic or linear formula. Example: x0 -0.5,
        // cp1 0, cp2 0.5 and x3 1 give c 0, a 0 and b 1.5, so the root is 0.5 / 1.5, about 0.333.
        if (Math.abs(c - 0.0) < 1.0E-7) {
            if (Math.abs(a - 0.0) < 1.0E-7) {
                return if (Math.abs(b - 0.0) < 1.0E-7) {
                    Float.NaN
                } else {
                    val d = (-(x1 / b)).toFloat()
                    if (d < 0.0f) {
                        if (d >= -8.34465E-7f) 0.0f else Float.NaN
                    } else if (d > 1.0f) {
                        if (d <= 1.0000008f) 1.0f else Float.NaN
                    } else {
                        d
                    }
                }
            }
            val sqrt = Math.sqrt((b * b) - (4.0 * a * x1))
            var sqrt1 =
                ((-b + sqrt) / (2.0 * a)).toFloat()
            sqrt1 = if (sqrt1 < 0.0f) {
                if (sqrt1 >= -8.34465E-7f) 0.0f else Float.NaN
            } else if (sqrt1 > 1.0f) {
                if (sqrt1 <= 1.0000008f) 1.0f else Float.NaN
            } else {
                sqrt1
            }
            if (!java.lang.Float.isNaN(sqrt1)) {
                return sqrt1
            }
            val sqrt2 = ((-b - sqrt) / (2.0 * a)).toFloat()
            return if (sqrt2 < 0.0f) {
                if (sqrt2 >= -8.34465E-7f) 0.0f else Float.NaN
            } else if (sqrt2 > 1.0f) {
                if (sqrt2 <= 1.0000008f) 1.0f else Float.NaN
            } else {
                sqrt2
            }
        }
        // Makes the cubic monic. d5 is p/3 and d6 is q/2 for the depressed cubic y^3 + p y + q, d7
        // = (p/3)^3 + (q/2)^2 is its discriminant, and t = y - d8.
        val d2 = a / c
        val d3 = b / c
        val d4 = x1 / c
        val d5 = (3.0 * d3 - (d2 * d2)) / 9.0
        val d6 = (2.0 * d2 * d2 * d2 - 9.0 * d2 * d3 + 27.0 * d4) / 54.0
        val d7 = (d5 * d5 * d5) + (d6 * d6)
        val d8 = d2 / 3.0
        // A negative discriminant means three real roots, found in trigonometric form. scale is 2
        // sqrt(-p/3), the angles are offset by 2π and 4π, and the first root in range is returned.
        if (d7 < 0.0) {
            val sqrt3 = Math.sqrt(-(d5 * d5 * d5))
            val acos = Math.acos(
                ((-d6) / sqrt3).coerceIn(
                    -1.0,
                    1.0
                )
            )
            val scale = CubeRootMath.cbrt(sqrt3.toFloat()) * 2.0f
            var log2 =
                (scale * Math.cos(acos / 3.0) - d8).toFloat()
            log2 = if (log2 < 0.0f) {
                if (log2 >= -8.34465E-7f) 0.0f else Float.NaN
            } else if (log2 > 1.0f) {
                if (log2 <= 1.0000008f) 1.0f else Float.NaN
            } else {
                log2
            }
            if (!java.lang.Float.isNaN(log2)) {
                return log2
            }
            var cos =
                (scale * Math.cos((6.283185307179586 + acos) / 3.0) - d8).toFloat()
            cos = if (cos < 0.0f) {
                if (cos >= -8.34465E-7f) 0.0f else Float.NaN
            } else if (cos > 1.0f) {
                if (cos <= 1.0000008f) 1.0f else Float.NaN
            } else {
                cos
            }
            if (!java.lang.Float.isNaN(cos)) {
                return cos
            }
            val cos2 =
                (scale * Math.cos((12.566370614359172 + acos) / 3.0) - d8).toFloat()
            return if (cos2 < 0.0f) {
                if (cos2 >= -8.34465E-7f) 0.0f else Float.NaN
            } else if (cos2 > 1.0f) {
                if (cos2 <= 1.0000008f) 1.0f else Float.NaN
            } else {
                cos2
            }
        } else if (d7 == 0.0) {
            // At zero discriminant the single root 2 a2 - d8 is tried before the double root -a2 -
            // d8.
            val a2 = -CubeRootMath.cbrt(d6.toFloat())
            var a3 = (2.0f * a2) - d8.toFloat()
            a3 = if (a3 < 0.0f) {
                if (a3 >= -8.34465E-7f) 0.0f else Float.NaN
            } else if (a3 > 1.0f) {
                if (a3 <= 1.0000008f) 1.0f else Float.NaN
            } else {
                a3
            }
            if (!java.lang.Float.isNaN(a3)) {
                return a3
            }
            val f2 = -a2 - d8.toFloat()
            return if (f2 < 0.0f) {
                if (f2 >= -8.34465E-7f) 0.0f else Float.NaN
            } else if (f2 > 1.0f) {
                if (f2 <= 1.0000008f) 1.0f else Float.NaN
            } else {
                f2
            }
        } else {
            val sqrt2 = Math.sqrt(d7)
            val a4 =
                (CubeRootMath.cbrt(((-d6) + sqrt2).toFloat())
                        - CubeRootMath.cbrt(((d6 + sqrt2)).toFloat())
                        - d8).toFloat()
            return if (a4 < 0.0f) {
                if (a4 >= -8.34465E-7f) 0.0f else Float.NaN
            } else if (a4 > 1.0f) {
                if (a4 <= 1.0000008f) 1.0f else Float.NaN
            } else {
                a4
            }
        }
    }

    /**
     * Writes the zeros in [0, 1] of the quadratic Bezier with control values a, b and c from
     * offset in ascending order, and returns their count.
     */
    private fun solveQuadraticRoots(a: Float, b: Float, c: Float, roots: FloatArray, offset: Int): Int {
        val a2 = a.toDouble()
        val b2 = b.toDouble()
        val c2 = c.toDouble()
        val b3 = 2.0 * b2
        val a3 = (a2 - b3) + c2
        return if (a3 == 0.0) {
            if (b2 == c2) {
                0
            } else {
                // When the t^2 coefficient a3 is zero, the root a / (2(a - b)) is rewritten with a
                // = 2b - c. Example: a 3, b 0, c -3 gives 3 / 6 = 0.5.
                addRootIfInRange(((b3 - c2) / (b3 - (2.0 * c2))).toFloat(), roots, offset)
            }
        } else {
            // The roots are (a - b ± sqrt(b² - ac)) / a3. A negative discriminant yields NaN, so
            // neither root is kept.
            val sqrt = -Math.sqrt((b2 * b2) - (a2 * c2))
            val firstRoots = addRootIfInRange((-((-a2 + b2) + sqrt) / a3).toFloat(), roots, offset)
            val rootsCount = firstRoots + addRootIfInRange(
                ((sqrt - (-a2 + b2)) / a3).toFloat(),
                roots,
                offset + firstRoots
            )
            if (rootsCount > 1 && roots[offset] > roots[offset + 1]) {
                val f = roots[offset]
                val f2 = roots[offset + 1]
                roots[offset] = f2
                roots[offset + 1] = f
                rootsCount
            } else if (rootsCount > 1 && roots[offset] == roots[offset + 1]) {
                rootsCount - 1
            } else {
                rootsCount
            }
        }
    }

    // Stores the root snapped into [0, 1] within a small tolerance, or NaN if outside; returns 1 for a valid root
    private fun addRootIfInRange(root: Float, roots: FloatArray, offset: Int): Int {
        val newRoot = if (root < 0.0f) {
            if (root >= -8.34465E-7f) 0.0f else Float.NaN
        } else if (root > 1.0f) {
            if (root <= 1.0000008f) 1.0f else Float.NaN
        } else {
            root
        }
        // The slot is written even when the value is rejected, so only the first returned-count
        // slots are meaningful.
        roots[offset] = newRoot
        return if (!java.lang.Float.isNaN(newRoot)) 1 else 0
    }
}
