package unnamed

/**
 * Used to indicate a component can be dragged.
 */
interface Draggable {
  /**
   * Called when drag occurs.
   * lastKnownVelocity defaults to zero when the caller has no velocity to pass.
   */
  fun dragTo(newOffset: Float, lastKnownVelocity: Float = 0f)
}
