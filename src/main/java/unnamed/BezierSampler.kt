/*
 * Fills two lookup tables from a pair of cubic Bezier curves that run from 0 to 1: one has inner
 * control values 0.175 and 0.35, the other 0.5 and 1.0. For each input i / nbSamples, one
 * bisection finds the parameter where the first curve equals the input and stores the second
 * curve's value in splinePositions. A second bisection does the same with the curves swapped and
 * fills splineTimes. Both arrays need nbSamples + 1 slots. createFlow is separate and only builds
 * a decay spec from a density.
 */
package unnamed

import androidx.compose.ui.unit.Density

object BezierSampler {
    @JvmStatic
    fun sampleBezier(splinePositions: FloatArray, splineTimes: FloatArray, nbSamples: Int) {
        this.fillSamples(splinePositions, splineTimes, nbSamples)
    }

    private fun fillSamples(splinePositions: FloatArray, splineTimes: FloatArray, nbSamples: Int) {
        // The lower bounds of both bisections carry over from one sample to the next
        var start = 0.0f
        var startY = 0.0f

        for(sampleIndex in 0 until nbSamples) {
            // The input runs 0, 0.25, 0.5, 0.75 for nbSamples 4, so it never reaches 1 here; the
            // last slot gets 1 after the loop.
            val currTime = sampleIndex.toFloat() / nbSamples
            var end = 1.0f
            var currX: Float

            var percent: Float
            var inversePercent: Float
            var b1: Float
            var b2: Float
            var b3: Float
            // Bisect for the curve point whose x matches the current time
            do {
                // This is the midpoint of what is left of the interval. end goes back to 1 for
                // each sample, but start keeps the last match, because inputs only grow.
                percent = (end - start) / 2.0f + start
                inversePercent = 1.0F - percent
                b1 = 3.0f * percent * inversePercent
                b2 = percent * percent * percent
                b3 = 0.5f * inversePercent + percent
                val b0 = 0.175f * inversePercent + 0.35000002f * percent
                // Worked value: at percent 0.5, b1 = 0.75, b0 = 0.2625 and b2 = 0.125, so currX =
                // 0.321875.
                currX = b1 * b0 + b2
                // Landing within 1e-5 of the input is the only way out of the loop.
                if (Math.abs(currX - currTime) < 1E-5) {
                    break
                }

                if (currX > currTime) {
                    end = percent
                } else {
                    start = percent
                }
            } while (true)

            // The second curve at the same parameter: at percent 0.5 this is 0.125 + 0.75 * 0.75 =
            // 0.6875.
            splinePositions[sampleIndex] = b2 + b1 * b3

            var percentY: Float
            var end2 = 1.0f

            // Same bisection with the roles of the two control point pairs swapped
            do {
                percentY = (end2 - startY) / 2.0F + startY
                val x = 1.0F - percentY
                val yb1 = 3.0F * percentY * x
                val yb2 = percentY * percentY * percentY
                val yb3 = 0.5F * x + percentY
                // This is the 0.5 / 1.0 curve, and here it is the one matched against the input.
                val y = yb2 + yb1 * yb3
                if (Math.abs(y - currTime) < 1.0E-5) {
                    break
                }

                if (y > currTime) {
                    end2 = percentY
                } else {
                    startY = percentY
                }
            } while (true)

            val inverse = 1.0F - percentY
            val timeB1 = 3.0F * percentY * inverse
            val timeB2 = percentY * percentY * percentY
            val timeB3 = 0.35000002F * percentY + 0.175F * inverse
            // The 0.175 / 0.35 curve, read at the parameter just found.
            val currY = timeB2 + timeB1 * timeB3

            splineTimes[sampleIndex] = currY
        }

        // With nbSamples 0 the loop is skipped, and only slot 0 is written.
        splineTimes[nbSamples] = 1.0F
        splinePositions[nbSamples] = 1.0F
    }

    @JvmStatic
    fun <T> createFlow(density: Density): AnimationSpecProvider<T> {
        // Wraps the density in FlingCalculator, passes it to FloatDecayFactory and returns the
        // result unchanged.
        val splineAnim: AnimationSpecProvider<T> = FloatDecayFactory.create(FlingCalculator(density))
        return splineAnim
    }
}
