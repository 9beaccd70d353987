/*
 * Defines how a page size is derived from available space and spacing, within a Density receiver.
 */
package unnamed

import androidx.compose.ui.unit.Density
internal interface PageSizeCalculator {
    fun Density.calculatePageSize(availableSpace: Int, pageSpacing: Int): Int

    /**
     * Ignores spacing and density and returns the full available space; the private constructor
     * leaves Instance as the only instance.
     */
    class Unconstrained private constructor() : PageSizeCalculator {
        override fun Density.calculatePageSize(availableSpace: Int, pageSpacing: Int): Int {
            return availableSpace
        }

        companion object {
            val Instance = Unconstrained()
        }
    }
}
