package unnamed

import kotlin.math.abs
import kotlin.math.sqrt

// Square root of a real number; a negative input gives a purely imaginary result.
fun complexSqrt(num: Double): Complex {
    // -4.0 gives (0.0, 2.0); -0.0 and NaN take the real branch.
    return if (num < 0.0) {
        Complex(0.0, sqrt(abs(num)))
    } else {
        Complex(sqrt(num), 0.0)
    }
}
