package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified

/** The state of the context menu whether it's open or closed. */
class ContextMenuState
@JvmOverloads
constructor(initialStatus: Status = Status.Closed) {
  private val status: MutableState<Status> = mutableStateOf(initialStatus)

  /** Represents a state of the [ContextMenuState]. */
  sealed class Status {

    /** The context menu is closed. */
    object Closed : Status() {
      override fun toString(): String {
        return "Closed"
      }
    }

    /**
     * The context menu is open.
     *
     * @property offset The offset to open the context menu at.
     */
    class Open(val offset: Offset) : Status() {
      init {
        // An open menu must have a real position. An unspecified offset has to be expressed as
        // Closed.
        check(offset.isSpecified) {
          "ContextMenuState.Status should never be open with an unspecified offset. " +
            "Use ContextMenuState.Status.Closed instead."
        }
      }

      /**
       * Open is not a data class, so equality is spelled out here. Two Open values at the same
       * offset are equal.
       */
      override fun equals(other: Any?): Boolean {
        if (other === this) return true

        if (other !is Open) return false

        return offset == other.offset
      }

      override fun hashCode(): Int {
        return offset.hashCode()
      }

      override fun toString(): String {
        return "Open(offset=$offset)"
      }
    }
  }

  /**
   * Modifies the state of the context menu.
   *
   * @param status The new status for the context menu
   */
  fun setStatus(status: Status) {
    // mutableStateOf compares values structurally by default. Setting an Open equal to the current
    // one does not notify readers.
    this.status.value = status
  }

  /**
   * The state of the context menu, open or closed, and the offset to open it at.
   *
   * @return The current status of the context menu
   */
  fun getStatus(): Status {
    return status.value
  }

  // Equality and hash follow the current mutable status. The hash changes whenever setStatus is
  // called, so it is unstable as a map key.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true

    if (other !is ContextMenuState) return false

    return other.getStatus() == getStatus()
  }

  override fun hashCode(): Int {
    return getStatus().hashCode()
  }

  override fun toString(): String {
    return "ContextMenuState(status=${getStatus()})"
  }
}
