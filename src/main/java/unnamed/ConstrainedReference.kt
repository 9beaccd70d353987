/*
 * Wraps a positions reference with a constraint block and exposes the reference's id as its value;
 * two instances are equal only when their ids match and their blocks compare equal.
 */
package unnamed

internal class ConstrainedReference(
    ref: IdKeyedPositions,
    constrain: ConstrainScope.() -> Unit
) : ValueProvider {

    val reference: IdKeyedPositions = ref
    val constrainBlock: (ConstrainScope) -> Unit = constrain
    override val value: Any = ref.id

    override fun equals(other: Any?): Boolean = (other is ConstrainedReference) &&
        (reference.id == other.reference.id) && constrainBlock == other.constrainBlock

    override fun hashCode(): Int = reference.id.hashCode() * 31 + constrainBlock.hashCode()
}
