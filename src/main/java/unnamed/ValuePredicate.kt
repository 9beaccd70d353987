/*
 * Single-method interface, so a lambda can test any nullable value.
 */
package unnamed

fun interface ValuePredicate {
    fun test(value: Any?): Boolean
}
