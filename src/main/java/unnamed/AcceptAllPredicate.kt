/*
 * Singleton predicate over any value, including null, that always returns true.
 */
package unnamed

object AcceptAllPredicate : (Any?) -> Boolean {
    override fun invoke(ignored: Any?): Boolean {
        return true
    }
}
