/*
 * Wraps Math.random to give a uniform double in [0, 1).
 */
package unnamed

class RandomSource {

    @Suppress("FunctionOnlyReturningConstant")
    fun nextRandom(): Double {
        return Math.random()
    }
}
