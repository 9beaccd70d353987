/*
 * A functional interface whose getNumber supplies an Int on demand, so a lambda can implement it.
 */
package unnamed

fun interface NumberProvider {
    fun getNumber(): Int
}
