/*
 * Reference-counted pin handle for one keyed item. The first acquire pins the item in the list and
 * acquires the parent handle. The matching last release unpins it and releases that held handle.
 * The count, the index and both handles live in Compose snapshot state. When the parent handle
 * changes while the item is acquired, updateHandle moves the held acquisition over to the new
 * parent.
 */
package unnamed

private class PinnedItemHandle(
    override val key: Any,
    private val pinnedItemList: PinnedItemList,
) : Placeholder, Placeholder.PinnedHandle, PinnedItemList.Item {
    /**
     * The index starts at -1.
     */
    private val indexState = IntStates.create(-1)
    private val refCountState = IntStates.create(0)
    private val handleState = androidx.compose.runtime.x.j(null, null, 2, null)
    private val pinnedHandleState = androidx.compose.runtime.x.j(null, null, 2, null)

    /**
     * This is the number of acquires not yet released. The item is pinned exactly while it is
     * above zero.
     */
    private var refCount: Int
        get() = refCountState.intValue()
        set(value) {
            refCountState.setIntValue(value)
        }

    private var handle: Placeholder.PinnedHandle?
        get() = handleState.getValue() as Placeholder.PinnedHandle?
        set(value) {
            handleState.setValue(value)
        }

    private var pinnedHandle: Placeholder?
        get() = pinnedHandleState.getValue() as Placeholder?
        set(value) {
            pinnedHandleState.setValue(value)
        }

    override fun release() {
        // Each acquire must be matched by exactly one release. An extra release throws
        // IllegalStateException.
        check(refCount > 0) { "Release should only be called once" }
        refCount--
        if (refCount == 0) {
            pinnedItemList.unpin(this)

            // The parent acquisition is dropped only after the item leaves the pinned list.
            handle?.release()
            handle = null
        }
    }

    /**
     * Returns this object itself, so callers release through it and nested acquires share one pin.
     */
    override fun acquire(): Placeholder.PinnedHandle {
        if (refCount == 0) {
            pinnedItemList.pin(this)
            // With no parent handle set, nothing is held, and handle stays null.
            handle = pinnedHandle?.acquire()
        }
        refCount++
        return this
    }

    fun getPinnedItemHandle(): Placeholder? = pinnedHandle

    fun releaseAll() {
        // refCount is read once, so this releases as many times as there are outstanding acquires.
        // For example, a count of 3 gives three releases, ending at 0 with one unpin.
        repeat(refCount) { release() }
    }

    override var index: Int
        get() {
            return indexState.intValue()
        }
        set(value) {
            indexState.setIntValue(value)
        }

    fun updateHandle(value: Placeholder?) {
        // Runs the update without recording state reads in the current snapshot.
        val snapshots = StateSnapshot.companion
        val previous = snapshots.currentSnapshot()
        val observer = previous?.readObserver()
        val current = snapshots.enterUnobserved(previous)
        try {
            // Setting the same parent again does nothing, so the held acquisition is not churned.
            if (value !== pinnedHandle) {
                pinnedHandle = value
                // Only an acquired item holds a parent acquisition. The old one is released before
                // the new parent is acquired, and a null parent leaves nothing held.
                if (refCount > 0) {
                    handle?.release()
                    handle = value?.acquire()
                }
            }
        } finally {
            snapshots.exitUnobserved(previous, current, observer)
        }
    }
}
