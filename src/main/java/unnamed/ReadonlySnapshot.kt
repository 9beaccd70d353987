/*
 * A read-only snapshot that reports writes instead of applying them. It counts itself and its
 * active nested snapshots, and deactivates when that count reaches zero.
 */
package unnamed

import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.StateRecord
import androidx.compose.runtime.snapshots.SnapshotIdSet

class ReadonlySnapshot(id: Int, invalid: SnapshotIdSet, readObserver: ((Any) -> Unit)?) : Snapshot(id, invalid, null) {
    override val readOnly: Boolean get() = true
    override val writeObserver: ((Any) -> Unit)? get() = null
    override val readObserver: ((Any) -> Unit)? = readObserver

    /**
     * Starts at 1 for this snapshot. One nested activation makes it 2, that nested deactivation
     * makes it 1, and dispose brings it to 0, which triggers deactivate.
     */
    private var nestCount = 1

    override fun nestedActivated(snapshot: Snapshot) {
        nestCount++
    }
    override fun nestedDeactivated(snapshot: Snapshot) {
        nestCount--
        if (nestCount == 0)
            deactivate()
    }

    override fun validateNotDisposed() { }

    override fun overwriteRecord(state: StateRecord) {
        AppContainer.reportReadonlyWrite()
    }

    override fun takeNestedSnapshot(readObserver: ((Any) -> Unit)?): Snapshot {
        AppContainer.checkNotDisposed(this)
        // The nested snapshot shares this id and invalid set. It merges the given read observer
        // with this one.
        return NestedReadSnapshot(
            id, invalid, AppContainer.mergeReadObservers(readObserver, this.readObserver), this
        )
    }

    override fun dispose() {
        // The disposed check stops a repeated dispose from lowering the count twice.
        if (!disposed) {
            nestedDeactivated(this)
            super.dispose()
        }
    }
}
