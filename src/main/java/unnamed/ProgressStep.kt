/*
 * A value class wrapping an Int step index, with named constants for indices 0 to 3.
 */
package unnamed

@JvmInline
value class ProgressStep(val value: Int) {

    companion object {
        val first = ProgressStep(0)
        private val second = ProgressStep(1)
        val third = ProgressStep(2)
        val fourth = ProgressStep(3)
    }
}
