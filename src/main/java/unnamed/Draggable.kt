package unnamed

/**
 * Used to indicate a component can be dragged.
 */
interface Draggable {
  /**
   * Called when drag occurs.
   */
  fun dragTo(newOffset: Float, lastKnownVelocity: Float = 0f)
}
