package unnamed

/**
 * Instance of Stack wrapping on an Array List Object
 * @param <T> instance type
 */
public class ListStack<T : Any?> {
    /**
     * Stack data storage
     */
    private val items: ArrayList<T> = ArrayList()

    /**
     * Removes all of the elements from this [ListStack]
     */
    public fun clear() = items.clear()

    /**
     * Returns the size of this stack.
     *
     * @return Integer value of the number of elements in the collection
     */
    public fun size(): Int = items.size

    /**
     * Checks whether this [ListStack] is empty or contains elements
     *
     * @return `true` if this [ListStack] is empty
     */
    public fun isEmpty(): Boolean = items.isEmpty()

    /**
     * Checks whether this [ListStack] is not empty or contains elements
     *
     * @return `true` if this [ListStack] is not empty
     */
    public fun isNotEmpty(): Boolean = !isEmpty()

    /**
     * Gets the last element added to this stack
     *
     * @return `T`
     */
    public fun peek(): T = items[size() - 1]

    /**
     * Gets the element from a specific [index] in the Stack
     *
     * @return `T`
     */
    public operator fun get(index: Int): T {
        // Index 0 is the oldest element and size() - 1 the top used by peek and pop. An index
        // outside 0 until size() throws IndexOutOfBoundsException, as peek and pop do on an empty
        // stack.
        return items[index]
    }


    /**
     * Removes the last element added to this stack
     *
     * @return `T`
     */
    public fun pop(): T = items.removeAt(size() - 1)

    /**
     * Pushes an [value] to this [ListStack]
     *
     */
    public fun push(value: T): Boolean = items.add(value)

    /**
     * Copies the elements of this [ListStack] to an Array of [Object]
     * @return array of Objects with this [ListStack] elements
     */
    @Suppress("UNCHECKED_CAST")
    public fun toArray(): Array<T> = Array<Any?>(items.size) { index: Int -> items[index] } as Array<T>
}
