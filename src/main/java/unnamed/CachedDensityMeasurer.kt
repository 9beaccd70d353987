/*
 * Memoizes a measuring calculation: measure returns the stored result while the constraints and
 * density.density match the previous call, and otherwise runs the calculation again and caches
 * what it returns.
 */
package unnamed

import androidx.compose.ui.unit.Density

internal class CachedDensityMeasurer(
    private val calculation: (Density, ConstraintUtils) -> MeasuredResult,
) : DensityMeasurer {
    private var cachedResult: MeasuredResult? = null
    private var lastConstraints = ConstraintsFactory.create()
    private var lastDensity = 0f
    override fun measure(density: Density, constraints: ConstraintUtils): MeasuredResult {
        val cached = this.cachedResult
        // A null cache forces the first computation whatever lastDensity holds, and Density
        // properties other than density are not compared.
        if (cached != null && lastConstraints == constraints &&
            this.lastDensity == density.density
        ) {
            return cached
        }
        lastConstraints = constraints
        lastDensity = density.density
        val result = calculation(density, constraints)

        cachedResult = result
        return result
    }
}
