/*
 * Looks up a keyed item by its string state identifier.
 */
package unnamed

interface StateProvider {
    fun getState(stateIdentifier: String): KeyedItem
}
