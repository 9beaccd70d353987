/*
 * Anchorable that resolves its constraint reference by asking the given state for the constraints
 * stored under its id.
 */
package unnamed

import androidx.constraintlayout.core.state.ConstraintReference

internal class ConstraintIdReference(
    private val id: Any,
    index: Int,
    tasks: List<(ConstraintsState) -> Unit>
) : ConstraintAnchorable(tasks, index) {
    override fun getConstraints(state: ConstraintsState): ConstraintReference {
        return state.constraints(id)
    }
}
