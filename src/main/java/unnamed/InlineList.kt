/*
 * Stores zero, one or many elements in a single holder. The holder is null when empty, the element
 * itself when it holds one, and an ArrayList from the second element on.
 */
package unnamed

@JvmInline
value class InlineList<E>(val holder: Any? = null) {

    operator fun plus(element: E): InlineList<E> {
        val holder =
            when {
                this.holder == null -> element
                // An existing list is appended in place, so earlier InlineList values sharing that
                // holder see the new element too.
                this.holder is ArrayList<*> -> (this.holder as ArrayList<E>).also { it += element }
                else -> ArrayList<Any?>(4).also {
                    it += this.holder
                    it += element
                }
            }
        return InlineList(holder)
    }
}
