package unnamed

import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.sin
import kotlin.math.sqrt
import androidx.compose.ui.util.packFloats

/**
 * Closed-form spring motion that starts with stiffness 50 and damping ratio 1. The solution is
 * picked by damping ratio.
 */
internal class SpringSimulation constructor(finalPosition: Float) {
    // Natural angular frequency of the spring, the square root of its stiffness.
    private var angularFrequency = sqrt(50.0)

    // The values below are only valid while stiffness and damping ratio stay unchanged.
    // They are recalculated before the next update once either of them changes.
    private var valid: Boolean = false

    // Roots of the characteristic equation of an overdamped spring.
    private var dampedRoot1 = 0.0
    private var dampedRoot2 = 0.0
    // Damped frequency of an underdamped spring.
    private var dampedFrequency = 0.0

    /**
     * Sets the actual value of the spring that the simulation will be animating towards.
     */
    var finalPosition: Float = finalPosition

    /**
     * Sets the damping ratio of the spring.
     */
    var dampingRatio: Float = 1f
        set(value) {
            require(value >= 0) { "Damping ratio must be non-negative" }
            field = value
            valid = false
        }

    /**
     * Sets the stiffness of the spring.
     */
    var stiffness: Float
        get() = (angularFrequency * angularFrequency).toFloat()
        set(value) {
            require(value > 0) { "Spring stiffness constant must be positive." }
            angularFrequency = sqrt(value.toDouble())
            valid = false
        }

    /**
     * Updates the position and velocity of the spring after the given time step (in ms) relative
     * to the last position and velocity based on the spring's final position, stiffness and damping.
     *
     *  @param lastDisplacement the spring's last position, relative to the final position
     *  of the spring.
     *  @param lastVelocity the spring's last velocity
     *  @param timeElapsed time elapsed (in millisecond) since the last position and velocity of
     *  the spring
     *
     *  @return a [Long] that contains the updated position of the spring at [timeElapsed], along
     *  with its updated velocity.
     */
    fun updateValues(
        lastDisplacement: Float,
        lastVelocity: Float,
        timeElapsed: Long
    ): Long {
        // Coefficients are solved lazily, so changing both stiffness and damping ratio costs one
        // solve.
        if (!valid) {
            solveCoefficients()
        }

        // Displacement from the resting point. For example, position 120 with finalPosition 100
        // gives 20.
        val displacement = (lastDisplacement - finalPosition)
        // For example, 16 ms becomes 0.016 s.
        val t = timeElapsed / 1000.0 // Seconds.

        val totalDisplacement: Double
        val velocity: Double

        when {
            // Exactly 1 takes the critical branch. Ratios from 0 up to but not including 1 fall to
            // the underdamped branch.
            dampingRatio > 1 -> {
                // Overdamped.

                val c1 = displacement - (dampedRoot2 * displacement - lastVelocity) / (dampedRoot2 - dampedRoot1)
                // c1 + c2 equals displacement, so at t = 0 the position is unchanged.
                val c2 = (displacement * dampedRoot2 - lastVelocity) / (dampedRoot2 - dampedRoot1)

                // Total displacement (final position + displacement) is the sum of two
                // decaying exponential function.
                totalDisplacement = exp(dampedRoot2 * t) * c1 + exp(dampedRoot1 * t) * c2
                velocity = c1 * dampedRoot2 * exp(dampedRoot2 * t) + c2 * dampedRoot1 * exp(dampedRoot1 * t)
            }
            dampingRatio == 1f -> {
                // Critically damped: the solution to this second order ODE is:
                // x = (C1 + C2 * t) * e ^ (-M * t)

                val coeff2 = angularFrequency * displacement + lastVelocity

                // Total displacement (final position + displacement) is the product of the linear
                // function and an exponential function.
                totalDisplacement = exp(-angularFrequency * t) * (displacement + coeff2 * t)

                // Velocity is the derivative of that product.
                val coeffVel = -angularFrequency * totalDisplacement
                // At t = 0 this reduces to lastVelocity.
                velocity = (exp(-angularFrequency * t) * coeff2) + coeffVel
            }
            else -> {
                // Underdamped Vibration.

                val dr = 1 / dampedFrequency

                // Coefficient of sin(wd * t)
                val c2 = dr * (dampingRatio * angularFrequency * displacement + lastVelocity)

                // Total displacement (final position + displacement) is:
                // (C1 * cos(wd * t) + c2 * sin(wd * t)) e^(-df * t)
                val coeffEnv = exp(-dampingRatio * angularFrequency * t)
                val displacementCos = cos(dampedFrequency * t) * displacement + sin(dampedFrequency * t) * c2
                totalDisplacement = coeffEnv * displacementCos

                // Velocity is the derivative of that product.
                val coeffVel = coeffEnv * (-dampedFrequency * displacement * sin(dampedFrequency * t) +
                        c2 * dampedFrequency * cos(dampedFrequency * t))
                // At t = 0 the two damping terms cancel and this equals lastVelocity.
                velocity = -angularFrequency * totalDisplacement * dampingRatio + coeffVel
            }
        }
        // Returns the absolute position, not the displacement, together with the velocity.
        return packFloats((totalDisplacement + finalPosition).toFloat(), velocity.toFloat())
    }

    private fun solveCoefficients() {
        if (valid) {
            return
        }

        if (finalPosition == UnspecifiedFloat) {
            error("Error: Final position of the spring must be set before the " +
                "animation starts")
        }

        val dampingRatioSquared = dampingRatio * dampingRatio.toDouble()

        // A ratio of exactly 1 needs no coefficients here. The critical branch uses only
        // angularFrequency.
        if (dampingRatio > 1) {
            // Overdamped spring

            // Solution of the characteristic equation when dampingRatio > 1
            dampedRoot1 = (-dampingRatio * angularFrequency) +
                    angularFrequency * sqrt(dampingRatioSquared - 1)
            // Both roots are negative because sqrt(ratio² - 1) is below the ratio, so both
            // exponentials decay.
            dampedRoot2 = (-dampingRatio * angularFrequency) -
                    angularFrequency * sqrt(dampingRatioSquared - 1)
        } else if (dampingRatio >= 0 && dampingRatio < 1) {
            // Underdamped spring.

            // Damped frequency (wd) of the spring.
            dampedFrequency = angularFrequency * sqrt(1 - dampingRatioSquared)
        }
        valid = true
    }
}
