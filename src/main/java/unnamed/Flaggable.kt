package unnamed

/**
 * Implemented by anything that can report whether it is currently flagged.
 */
interface Flaggable {
  val isFlagged: Boolean
}
