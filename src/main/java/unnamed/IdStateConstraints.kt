package unnamed

/**
 * Resolves its constraint reference from the state by id.
 */

internal class IdStateConstraints(
    private val constraintId: Any,
    index: Int,
    tasks: List<(ConstraintsState) -> Unit>
) : ConstraintTaskBase(tasks, index) {

    /**
     * Looks up the constraint by constraintId on every call.
     */
    override fun constraints(state: ConstraintsState) = state.constraints(constraintId)
}
