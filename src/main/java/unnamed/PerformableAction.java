package unnamed;

/**
 * Represents an interaction that can be done.
 */
interface PerformableAction {

  /** Perform the action represented by the interface. */
  void perform();
}
