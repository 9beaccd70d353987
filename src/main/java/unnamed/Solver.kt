/*
 * Wraps an int, and default always returns the shared instance built with 0.
 */
package unnamed

class Solver(private val solverValue: Int) {

    companion object {
        val default: Solver
            get() {
                return ZERO
            }

        private val ZERO = Solver(0)
        private val FOUR = Solver(4)
        private val EIGHT = Solver(8)
    }
}
