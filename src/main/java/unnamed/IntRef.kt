package unnamed

/**
 * Mutable holder for a single [Int] value.
 */
public class IntRef(
    /**
     * The current value stored in this ref.
     */
    public var element: Int = 0
) {
    /**
     * Returns the string representation of the [element] an its [hashCode].
     */
    override fun toString(): String = "IntRef(element = $element)@${hashCode().toString(16)}"
}
