package unnamed;

/**
 * An object with a method to return the current time as a {@link Timestamp2}.
 */
public interface TimeSource {
  /**
   * Returns the current time as an instance of {@link Timestamp2}.
   */
  Timestamp2 now();
}
