/*
 * Inline Int wrapper whose companion holds the values 1, 2 and 3 and aliases to them.
 */
package unnamed

@JvmInline
value class IntInline(val value: Int) {
    companion object {
        val first = IntInline(1)
        val second = IntInline(2)
        val firstRef = first
        val secondRef = second
        val third = IntInline(3)
        val firstAlias = firstRef
    }
}
