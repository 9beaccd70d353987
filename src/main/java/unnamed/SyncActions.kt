/*
 * Load and reload operations, each returning a ResultFuture with no value.
 */
package unnamed

interface SyncActions {
    fun loadAsync(): ResultFuture<Void?>
    fun reloadAsync(): ResultFuture<Void?>
}
