package unnamed

import androidx.compose.runtime.snapshots.MutableSnapshot
import androidx.compose.ui.unit.size
import androidx.compose.runtime.snapshots.SnapshotIdSet

/**
 * A mutable snapshot nested in [parent]. Applying it merges its changes into [parent].
 */
internal class NestedMutableSnapshot(
  id: Int,
  invalid: SnapshotIdSet,
  readObserver: ((Any) -> Unit),
  writeObserver: ((Any) -> Unit),
  private val parent: MutableSnapshot
) : MutableSnapshot(id, invalid, readObserver, writeObserver) {
  private var registered = false

  init {
    parent.addNested(this)
  }

  private fun notifyParent() {
    // Guards removeNested so it runs once even when both apply and dispose reach here.
    if (!registered) {
      registered = true
      parent.removeNested(this)
    }
  }

  override fun apply(): ApplyResult {
    // A read-only or disposed parent cannot take changes, so apply fails.
    if (!parent.readOnly &&
        !parent.disposed) {
      val modified = modified()

      val id = id
      val previousModified = if (modified != null) AppContainer.takeNestedSnapshot(parent, this, parent.invalid) else null

      synchronized(AppContainer.lock) {
        AppContainer.registerNested(this)
        // With no changes there is nothing to merge, so this snapshot is rolled back.
        if (modified == null || modified.size == 0) {
          rollback()
        } else {
          val applyResult = applyNested(parent.id, previousModified, parent.invalid)
          // Returning here skips markApplied and notifyParent, so a failed apply leaves this
          // snapshot registered with the parent.
          if (applyResult != ApplyResult.Success) return applyResult
          val parentModified = parent.modified()
          if (parentModified != null) {
            parentModified.merge(modified)
          } else {
            // Since there was no parent modified list we can take the current modified list of this
            // nested snapshot as the modified list for the parent.
            parent.setModified(modified)
            // Cleared so this snapshot and its parent do not share one modified set.
            setModified(null)
          }
        }
        // Keeps the parent's id at least as high as this snapshot's.
        if (parent.id < id) {
          parent.advance()
        }
        // Remove this snapshot's id from the parent's invalid set, along with the deactivated ids.
        parent.setInvalid(parent.invalid.clear(id).andNot(deactivated()))
        parent.setNextId(id)

        // The parent takes over this snapshot's state.
        parent.setPinned(pinned())
        parent.setDeactivated(deactivated())
        parent.setModifiedCount(modifiedCount())
      }
      markApplied(true)
      notifyParent()
      return ApplyResult.Success
    }
    return ApplyResult.Failure(this)
  }

  override fun dispose() {
    if (!disposed) {
      super.dispose()
      notifyParent()
    }
  }
}
