package unnamed

import androidx.compose.ui.input.pointer.util.VelocityTracker
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sign
import kotlin.math.sqrt

/**
 * Whether pointer changes are added with their own positions and uptimes, rather than by
 * accumulating the position deltas of their historical entries.
 */
private var useEventStrategy: Boolean = true

var debugEnabled: Boolean = false
    private set

/**
 * Calculates the velocity based on the given [dataPoints].
 */
fun impulseVelocity(
    dataPoints: FloatArray,
    time: FloatArray,
    sampleCount: Int,
    isDataDifferential: Boolean,
): Float {
    // With fewer than two samples the result is 0; a sampleCount of 0 makes time[-1] throw.
    return computeImpulseVelocity(
        dataPoints = dataPoints,
        time = time,
        sampleCount = sampleCount,
        isDataDifferential = isDataDifferential
    )
}

fun addSample(samples: Array<Sd0?>, index: Int, time: Long, dataPoint: Float) {
    recordSample(samples, index, time, dataPoint)
}

fun addPointerEvent(tracker: VelocityTracker, event: c82) {
    // The strategy is fixed by useEventStrategy, which has no setter, so every event takes the
    // same path.
    if (useEventStrategy) {
        addPointerEventImpulse(tracker, event)
    } else {
        addPointerEventHistory(tracker, event)
    }
}

private fun addPointerEventHistory(tracker: VelocityTracker, event: c82) {
    if (Q72.b(event)) {
        tracker.f(event.h())
        tracker.e()
    }
    var lastTime = event.k()
    for (change in event.e()) {
        val timeDelta = aR1.q(change.b(), lastTime)
        lastTime = change.b()
        tracker.f(aR1.r(tracker.c(), timeDelta))
        tracker.a(change.c(), tracker.c())
    }
    val twiceRemainderTime = aR1.q(event.h(), lastTime)
    tracker.f(aR1.r(tracker.c(), twiceRemainderTime))
    tracker.a(event.o(), tracker.c())
}

private fun addPointerEventImpulse(tracker: VelocityTracker, event: c82) {
    if (Q72.b(event)) {
        tracker.e()
    }
    if (!Q72.d(event)) {
        for (change in event.e()) {
            tracker.a(change.c(), change.a())
        }
        tracker.a(event.o(), event.g())
    }
    if (
        Q72.d(event) &&
        event.o() - tracker.d() > 40L
    ) {
        tracker.e()
    }
    tracker.g(event.o())
}

private fun computeImpulseVelocity(
    dataPoints: FloatArray,
    time: FloatArray,
    sampleCount: Int,
    isDataDifferential: Boolean,
): Float {
    // Samples are ordered oldest first; the last index holds the most recent one.
    var v = 0f
    // sampleCount must be at least 1. Samples beyond sampleCount are ignored.
    val lastIndex = sampleCount - 1
    var endTime = time[lastIndex]
    for (i in lastIndex downTo 1) {
        val startTime = time[i - 1]
        // Equal timestamps would divide by zero, so that pair is skipped and endTime stays put.
        if (endTime == startTime) {
            continue
        }
        // For differential data, the point at i - 1 is itself the change, negated.
        val delta = if (isDataDifferential) {
            -dataPoints[i - 1]
        } else {
            dataPoints[i] - dataPoints[i - 1]
        }
        val velocity  = delta / (endTime - startTime)
        // v accumulates energy, and sqrt(2 * |v|) turns it back into a speed. Example: times [0,
        // 10] and points [0, 20] give velocity 2, so v = 2 * 2 = 4, which is halved to 2 and
        // returns sqrt(4) = 2.
        v += (velocity - sign(v) * sqrt(2 * abs(v))) * abs(velocity)
        // Only the newest pair is halved, because it starts from rest.
        if (i == lastIndex) {
            v *= 0.5f
        }
        endTime = startTime
    }
    return sign(v) * sqrt(2 * abs(v))
}

private fun dotProduct(x: FloatArray, y: FloatArray): Float {
    var sum = 0f
    for (i in x.indices) {
        sum += x[i] * y[i]
    }
    return sum
}

/**
 * Solves the linear least squares problem to find the scalar [coefficients] of
 * the polynomial curve fit of [degree] to the function y = f(x) where the values of f(x) at
 * particular values of x are given as a set of [x] and [y] value pairs (whose length is given
 * by [sampleCount]). Returns [coefficients].
 */
fun fitPolynomial(
    x: FloatArray,
    y: FloatArray,
    sampleCount: Int,
    degree: Int,
    coefficients: FloatArray,
): FloatArray {
    if (degree < 1) { V21.a("The degree must be at positive integer") }
    if (sampleCount == 0) { V21.a("At least one point must be provided") }

    // sampleCount points fit at most degree sampleCount - 1. For example, 3 samples at degree 5
    // give deg 2. coefficients needs deg + 1 entries, and higher entries are left untouched.
    val deg = min(degree, sampleCount - 1)

    // The Vandermonde matrix, one array per power of x
    val column = Array(size = deg + 1) { FloatArray(size = sampleCount) }

    // Temporary variables used in the calculations
    val tempVandermonde = Array(size = deg + 1) { FloatArray(size = sampleCount) }
    val tempDotProd = Array(size = deg + 1) { FloatArray(size = deg + 1) }

    for (h in 0 until sampleCount) {
        column[0][h] = 1.0f
        for (i in 1..deg) {
            column[i][h] = column[i - 1][h] * x[h]
        }
    }

    for (m in 0..deg) {
        column[m].copyInto(tempVandermonde[m], endIndex = sampleCount)

        // Modified Gram-Schmidt
        for (j in 0 until m) {
            val scale = dotProduct(tempVandermonde[m], tempVandermonde[j])
            for (h in 0 until sampleCount) {
                tempVandermonde[m][h] -= scale * tempVandermonde[j][h]
            }
        }

        val norm = sqrt(dotProduct(tempVandermonde[m], tempVandermonde[m]))
        // A column that depends linearly on earlier ones has near-zero norm, and no fit exists.
        if (norm < 1e-6f) {
            V21.a("Vectors are linearly dependent or zero so no solution")
        }
        val scale = 1f / norm
        for (h in 0 until sampleCount) {
            tempVandermonde[m][h] *= scale
        }

        for (n in 0..deg) {
            // tempDotProd stays upper triangular, so back substitution below can solve it.
            tempDotProd[m][n] = if (n < m) {
                0f
            } else {
                dotProduct(tempVandermonde[m], column[n])
            }
        }
    }

    // Calculate coefficient for minimized square error
    var n = deg
    // The highest power is solved first, because each lower coefficient subtracts the ones above
    // it.
    while (n >= 0) {
        coefficients[n] = dotProduct(tempVandermonde[n], y)
        for (l in deg downTo (n + 1)) {
            coefficients[n] -= tempDotProd[n][l] * coefficients[l]
        }
        coefficients[n] /= tempDotProd[n][n]

        --n
    }
    return coefficients
}

private fun recordSample(
    samples: Array<Sd0?>,
    index: Int,
    time: Long,
    dataPoint: Float,
) {
    // The slot's existing Sd0 is reused; an object is created only when the slot is null.
    var sample = samples[index]
    if (sample == null) {
        samples[index] = Sd0(time, dataPoint)
    } else {
        sample.d(time)
        sample.c(dataPoint)
    }
}
