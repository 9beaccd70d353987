package unnamed

/**
 * Implemented by anything that can report whether it is currently flagged.
 */
interface Flaggable {
  val isFlagged: Boolean

  /** Whether the item refuses to be closed now (while it sends an answer); the module dialog asks it. */
  val isCloseBlocked: Boolean get() = isFlagged
}
