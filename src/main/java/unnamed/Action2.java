package unnamed;

/**
 * Represents an interaction that can be done.
 */
interface Action2 {

  /** Perform the action represented by the interface. */
  void perform();
}
