package unnamed;

/**
 * Redeclares poll from SimpleQueue for callers typed against this interface.
 */
public interface PollableQueue<T> extends SimpleQueue<T> {
  @Override
  T poll();
}
