package unnamed;

/**
 * Listener for getting updates about what values have changed in a range.
 */
public interface RangeChangeListener {

  /**
   * Signals that a range of values have been removed.
   * @param start the initial position of the removal.
   * @param length the number of values removed.
   */
  void onRemoved(int start, int length);

  /**
   * Signals that a range of values have been inserted.
   * @param start the initial position of the insertion.
   * @param length the number of values inserted.
   */
  void onInserted(int start, int length);

}
