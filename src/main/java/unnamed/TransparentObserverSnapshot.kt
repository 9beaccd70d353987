package unnamed

import androidx.compose.runtime.snapshots.StateRecord
import androidx.compose.runtime.snapshots.SnapshotIdSet

/**
 * A snapshot that delegates to the previous snapshot, or to the global snapshot when there is
 * none, and installs a merged read observer for nested snapshots.
 */
class TransparentObserverSnapshot(
    private val previousSnapshot: SyncManager?,
    specifiedReadObserver: ((Any) -> Unit)?,
    private val mergeParentObservers: Boolean,
    private val ownsPreviousSnapshot: Boolean,
) : SyncManager(0, SnapshotIdSet.empty()) {
    /**
     * This is never assigned, so writeObserver() always returns null.
     */
    private var writeObserver: ((Any) -> Unit)? = null

    private var readObserver: ((Any) -> Unit)?

    val threadId: Long

    private val selfSnapshot = this

    /**
     * This is resolved on each call, so with no previous snapshot it follows whichever global
     * snapshot is current.
     */
    private fun resolveParent() = previousSnapshot
        ?: AppContainer.globalSnapshot().get() as SyncManager

    /** Return the read observer to be added to all nested snapshots on creation. */
    fun getReadObserver(): ((Any) -> Unit)? = readObserver

    override fun recordState(state: StateRecord) {
        resolveParent().recordState(state)
    }

    /**
     * The previous snapshot is disposed only when this snapshot owns it.
     */
    override fun dispose() {
        setDisposed(true)
        if (ownsPreviousSnapshot) previousSnapshot?.dispose()
    }

    /**
     * Attaching and detaching nested snapshots always throws.
     */
    override fun attachNested(p: SyncManager) {
        unsupportedApply(p)
    }

    override fun detachNested(p: SyncManager) {
        unsupportedApplyNested(p)
    }

    /**
     * Nested snapshots get this snapshot's read observer merged into the one provided. Without
     * parent observer merging, the nested snapshot is wrapped in a new transparent snapshot.
     */
    override fun takeNestedSnapshot(readObserver: ((Any) -> Unit)?): SyncManager {
        val nestedReadObserver = AppContainer.mergedReadObserver(readObserver, getReadObserver())
        // Without merging, the parent's nested snapshot gets no observer; the wrapper carries the
        // merged one instead.
        return if (!mergeParentObservers) {
            AppContainer.createTransparentSnapshot(
                resolveParent().takeNestedSnapshot(null),
                nestedReadObserver,
                true,
            )
        } else {
            resolveParent().takeNestedSnapshot(nestedReadObserver)
        }
    }

    override fun notifyInitialized() {
        resolveParent().notifyInitialized()
    }

    override fun snapshotId(): Int = resolveParent().snapshotId()

    override fun invalid(): SnapshotIdSet = resolveParent().invalid()

    override fun isValid(): Boolean = resolveParent().isValid()

    override fun readObserver(): ((Any) -> Unit)? = getReadObserver()

    override fun writeObserver(): ((Any) -> Unit)? = writeObserver


    fun setReadObserver(readObserver: ((Any) -> Unit)?) {
        this.readObserver = readObserver
    }

    fun unsupportedApply(snapshot: SyncManager): Nothing = SnapshotErrors.unsupported()

    fun unsupportedApplyNested(snapshot: SyncManager): Nothing = SnapshotErrors.unsupported()

    /**
     * The parent observer comes from the previous snapshot, or else from the global snapshot's
     * read observer.
     */
    init {
        // A transparent snapshot delegates to whatever snapshot is active for any requested data
        // but sets the read observer for any nested snapshots. If the previous snapshot is null
        // then the current global snapshot is used.
        readObserver =
            AppContainer.mergedReadObserver(
                specifiedReadObserver,
                previousSnapshot?.readObserver()
                    ?: (AppContainer.globalSnapshot().get() as GlobalSyncManager).globalReadObserver(),
                mergeParentObservers,
            )
        // This records the id of the thread that creates the snapshot.
        threadId = Threads.currentId()
    }
}
