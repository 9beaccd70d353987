package unnamed

/**
 * Base class for sets implementations that use object arrays for the
 * underlying data.
 *
 * @param E the type of elements in the set
 * @param initialCapacity How large the [elements] array should initially be
 */
public abstract class ObjectArraySet<E>(initialCapacity: Int) {
    /**
     * The number of elements in the set.
     */
    @JvmField
    public var size: Int = 0

    /**
     * The backing for data in the [ObjectArraySet]. All of the actual values are in the
     * first [size] elements of the array.
     */
    @JvmField
    public var elements: Array<Any?> =
            if (initialCapacity == 0) CollectionFactory.getEmptyArray() else arrayOfNulls(
                    initialCapacity
            )

    /**
     * Returns `true` or `false` based on whether the set already contains
     * some specific [element].
     *
     * @param element Element to look for.
     */
    public fun contains(element: E): Boolean = indexOf(element) >= 0

    /**
     * Find the position of a given [element] in the set. Returns `-1` if not present.
     */
    public fun indexOf(element: E): Int {
        // Null is matched on its own, so the other branch always calls equals on the searched
        // element and never on a stored value.
        if (element == null) {
            var i = 0
            while (i < size) {
                if (elements[i] == null) return i
                i++
            }
        } else {
            var i = 0
            while (i < size) {
                if (element == elements[i]) return i
                i++
            }
        }
        // Also the result for an empty set.
        return -1
    }

    /**
     * Whether the set is empty.
     */
    public fun isEmpty(): Boolean = size == 0

    /**
     * Whether the set is not empty.
     */
    public fun isNotEmpty(): Boolean = size != 0

    override fun equals(other: Any?): Boolean {
        // Any ObjectArraySet subtype with the same size and elements counts as equal.
        if (other !is ObjectArraySet<*>) {
            return false
        }
        if (other.size != size) {
            return false // different sizes implies not equal
        }

        val ourArray = elements // use local variables for faster access
        val theirArray: Array<Any?> = other.elements // use local variables for faster access
        var ci = 0

        // Only the first size slots are compared; slots past size are ignored.
        while (ci < size) {
            if (ourArray[ci] != theirArray[ci]) {
                return false
            }
            ++ci
        }

        return true // if all entries are equal, we are the same
    }

    override fun hashCode(): Int {
        val a: Array<Any?> = elements
        var result = 0
        var i = 0
        while (i < size) {
            // A null element contributes 0, and the sum does not depend on order. Example: hashes
            // 1 and 2 give 31 + 62 = 93.
            result += 31 * a[i].hashCode()
            i++
        }
        return result
    }

    public override fun toString(): String {
        // A set that contains itself prints "(this)" instead of recursing without end.
        return joinToString(
            prefix = "[",
            postfix = "]",
            transform = { element -> if (element === this) "(this)" else element.toString() },
        )
    }

    /**
     * Concatenate [elements] into a nice [String].
     */
    @JvmOverloads
    public fun joinToString(
        separator: CharSequence = ", ",
        prefix: CharSequence = "",
        postfix: CharSequence = "",
        limit: Int = -1,
        truncated: CharSequence = "...",
        transform: ((E) -> CharSequence)? = null,
    ): String {
        val buffer = StringBuilder()
        buffer.append(prefix)
        @Suppress("UNCHECKED_CAST")
        val a = elements as Array<E>
        for (i in 0 until size) {
            val element = a[i]
            // The default limit of -1 never matches. Example: limit 2 with elements a, b, c gives
            // "[a, b...", with no postfix.
            if (i == limit) {
                buffer.append(truncated)
                // the postfix is not appended after truncation
                return buffer.toString()
            }
            if (i != 0) buffer.append(separator)
            if (transform == null) {
                // Null elements are written as "null".
                buffer.append(element) // toString
            } else {
                buffer.append(transform(element))
            }
        }
        buffer.append(postfix)
        return buffer.toString()
    }

}
