/*
 * Adds a single refresh callback to BaseContract for implementers to handle.
 */
package unnamed

interface Refreshable : BaseContract {
    fun onRefresh()
}
